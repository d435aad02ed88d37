/*
 * Draws the search header row: a search field filled with the query, a cancel button and, when the
 * item carries data, a horizontal strip of recent books. The base-class hooks forward to typed
 * helpers. matchesItem claims rows whose type is "record", onCreateViewHolder inflates the row and
 * sets up the strip, and bindItem fills it. Submitting a search starts SearchActivity with the
 * typed text and finishes the current screen without a transition.
 */
package com.raltator.neuchild6.adapter.search;

import android.app.Activity;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.raltator.neuchild6.R;
import com.raltator.neuchild6.activity.SearchActivity;
import com.raltator.neuchild6.adapter.home.HeaderBookAdapter;
import com.raltator.neuchild6.adapter.home.HomeItemDelegate;
import com.raltator.neuchild6.model.HomeData;
import com.raltator.neuchild6.utils.ActivityUtils;
import com.raltator.neuchild6.utils.StringUtils;

import java.util.List;

class SearchHeaderDelegate extends HomeItemDelegate {
    private String query;
    private HeaderBookAdapter recentAdapter;
    /**
     * Set once from the query length and reused on every bind, so the caret always goes to the end
     * of the original query.
     */
    private int cursorPosition;

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return createHolder(parent);
    }

    @Override
    protected void bindItem(@NonNull Object item, @NonNull RecyclerView.ViewHolder holder, @NonNull List payloads) {
        bindHolder((HomeData.HomeItem) item, (ItemHeaderViewHolder) holder, payloads);
    }

    @Override
    protected boolean matchesItem(@NonNull Object item, @NonNull List items, int position) {
        return isSearchHeaderItem((HomeData.HomeItem) item, items, position);
    }

    public SearchHeaderDelegate(String query) {
        this.query = query;
        // One adapter is shared by every holder this delegate binds, so each bind replaces its
        // books.
        recentAdapter = new HeaderBookAdapter();
        // query must not be null, because its length is read here.
        cursorPosition = this.query.length();
    }

    protected boolean isSearchHeaderItem(@NonNull HomeData.HomeItem item, @NonNull List<HomeData.HomeItem> items, int position) {
        // Only the item's type decides; items and position are not read.
        return item.getType().equals("record");
    }

    @NonNull
    protected ItemHeaderViewHolder createHolder(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_item_header, parent, false);
        ItemHeaderViewHolder holder = new ItemHeaderViewHolder(view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(parent.getContext(), LinearLayoutManager.HORIZONTAL, false);
        holder.recyclerView.setLayoutManager(layoutManager);
        // Read once here and captured by the decoration below.
        final int leftMargin = view.getResources().getDimensionPixelOffset(R.dimen.home_item_header_book_left_margin);
        holder.recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Overlap every book after the first one
                if (parent.getChildAdapterPosition(view) > 0) {
                    // Position 0 keeps the offset that super set, so the first cover sits in its
                    // normal place. With a 20 px dimen, every later cover gets outRect.left = -20
                    // and is drawn 20 px over the one before it.
                    outRect.left = -leftMargin;
                }
            }
        });
        return holder;
    }

    protected void bindHolder(@NonNull HomeData.HomeItem item, @NonNull ItemHeaderViewHolder holder, @NonNull List<Object> payloads) {
        // The same data value is tested here and handed to setBooks. When it is empty, the
        // recent-books group is hidden and no adapter is set.
        if (!StringUtils.isEmpty(item.getData())) {
            holder.recentlyGroup.setVisibility(View.VISIBLE);
            recentAdapter.setBooks(item.getData());
            holder.recyclerView.setAdapter(recentAdapter);
            // Both branches set the bottom margin, so a recycled holder never keeps the value from
            // an earlier bind.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) holder.bgImageView.getLayoutParams();
            layoutParams.bottomMargin = holder.recyclerView.getResources().getDimensionPixelOffset(R.dimen.home_item_header_book_bottom_margin);
        } else {
            holder.recentlyGroup.setVisibility(View.GONE);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) holder.bgImageView.getLayoutParams();
            layoutParams.bottomMargin = 0;
        }

        holder.searchEditText.setText(query);
        // cursorPosition equals the query length, so the caret lands after the last character of
        // the text just set.
        holder.searchEditText.setSelection(cursorPosition);
        holder.searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled. When the context yields no Activity, nothing
                // happens.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Activity activity = ActivityUtils.getActivity(v.getContext());
                    if (activity != null) {
                        // The new search screen is started before this one finishes.
                        // overridePendingTransition(0, 0) turns off the transition animation, so
                        // the results appear to reload in place.
                        SearchActivity.start(v.getContext(), v.getText().toString());
                        activity.overridePendingTransition(0, 0);
                        activity.finish();
                    }
                }
                // Returning false leaves the action to the default handling, even after a search
                // has started.
                return false;
            }
        });

        holder.cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = ActivityUtils.getActivity(v.getContext());
                if (activity != null) {
                    // Cancel acts like the back key on the hosting Activity.
                    activity.onBackPressed();
                }
            }
        });
    }
}
