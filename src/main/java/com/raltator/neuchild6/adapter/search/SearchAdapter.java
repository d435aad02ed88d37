package com.raltator.neuchild6.adapter.search;

import com.a.a.g;
import com.raltator.neuchild6.adapter.HomeEmptyAdapter;
import com.raltator.neuchild6.adapter.home.EndingItemDelegate;
import com.raltator.neuchild6.adapter.home.PublisherDelegate;
import com.raltator.neuchild6.adapter.home.RecommendDelegate;
import com.raltator.neuchild6.adapter.home.SeriesDelegate;
import com.raltator.neuchild6.adapter.home.TagDelegate;
import com.raltator.neuchild6.model.HomeData;

import java.util.List;

/**
 * Each delegate is registered under a fixed number from 0 to 6. Only the header at 0 takes the
 * query; the others are the home-page delegates.
 */
public class SearchAdapter extends g<List<HomeData.HomeItem>> {
    public SearchAdapter(String query) {
        a.a(0, new SearchHeaderDelegate(query));
        a.a(1, new PublisherDelegate());
        a.a(2, new SeriesDelegate());
        a.a(3, new TagDelegate());
        a.a(4, new RecommendDelegate());
        a.a(5, new EndingItemDelegate());
        a.a(6, new HomeEmptyAdapter());
    }
}
