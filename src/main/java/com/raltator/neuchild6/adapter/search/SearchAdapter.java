/*
 * Shows search results as a RecyclerView list of HomeData.HomeItem rows. Each row is drawn by the
 * registered delegate that claims it, starting with a header that shows the search query.
 */
package com.raltator.neuchild6.adapter.search;

import com.hannesdorfmann.adapterdelegates3.ListDelegationAdapter;
import com.raltator.neuchild6.adapter.HomeEmptyAdapter;
import com.raltator.neuchild6.adapter.home.EndingItemDelegate;
import com.raltator.neuchild6.adapter.home.PublisherDelegate;
import com.raltator.neuchild6.adapter.home.RecommendDelegate;
import com.raltator.neuchild6.adapter.home.SeriesDelegate;
import com.raltator.neuchild6.adapter.home.TagDelegate;
import com.raltator.neuchild6.model.HomeData;

import java.util.List;

public class SearchAdapter extends ListDelegationAdapter<List<HomeData.HomeItem>> {
    public SearchAdapter(String query) {
        // The first argument of each call is the view type that the delegate serves, from 0 to 6.
        // The header delegate receives the query so its search field starts filled with that text.
        delegatesManager.addDelegate(0, new SearchHeaderDelegate(query));
        delegatesManager.addDelegate(1, new PublisherDelegate());
        delegatesManager.addDelegate(2, new SeriesDelegate());
        delegatesManager.addDelegate(3, new TagDelegate());
        delegatesManager.addDelegate(4, new RecommendDelegate());
        delegatesManager.addDelegate(5, new EndingItemDelegate());
        delegatesManager.addDelegate(6, new HomeEmptyAdapter());
    }
}
