package com.raltator.neuchild6.adapter.home;

import com.raltator.neuchild6.adapter.HomeEmptyAdapter;
import com.raltator.neuchild6.model.HomeData;

import java.util.List;

public class HomeItemAdapter extends com.a.a.g<List<HomeData.HomeItem>> {

  // One delegate per home item view type.
  {
    // Each delegate has its own key, 0 to 8. A new delegate should take a key not yet used.
    a.a(0, new HeaderDelegate());
    a.a(1, new PublisherDelegate());
    a.a(2, new SeriesDelegate());
    a.a(3, new TagDelegate());
    a.a(4, new RecommendDelegate());
    a.a(5, new EndingItemDelegate());
    a.a(6, new BannerItemDelegate());
    a.a(7, new AudioItemDelegate());
    a.a(8, new HomeEmptyAdapter());
  }
}
