/*
 * Drives the home screen's list of HomeData items by handing each row to one of nine delegates.
 * Each delegate claims the items it matches, then creates and binds their views.
 */
package com.raltator.neuchild6.adapter.home;

import com.hannesdorfmann.adapterdelegates3.ListDelegationAdapter;
import com.raltator.neuchild6.adapter.HomeEmptyAdapter;
import com.raltator.neuchild6.model.HomeData;

import java.util.List;

public class HomeItemAdapter extends ListDelegationAdapter<List<HomeData.HomeItem>> {

  // One delegate per home item view type.
  {
    // The first argument is the view type that RecyclerView uses to recycle holders, so no two
    // delegates may share a number.
    delegatesManager.addDelegate(0, new HeaderDelegate());
    delegatesManager.addDelegate(1, new PublisherDelegate());
    delegatesManager.addDelegate(2, new SeriesDelegate());
    delegatesManager.addDelegate(3, new TagDelegate());
    delegatesManager.addDelegate(4, new RecommendDelegate());
    delegatesManager.addDelegate(5, new EndingItemDelegate());
    delegatesManager.addDelegate(6, new BannerItemDelegate());
    delegatesManager.addDelegate(7, new AudioItemDelegate());
    delegatesManager.addDelegate(8, new HomeEmptyAdapter());
  }
}
