/*
 * Shows search results for the keyword passed in EXTRA_KEYWORD. onCreate sets up the list, shows a
 * one-item "record" placeholder, sends the "neubooks/search_keyword" request and fills the search
 * box. The reply replaces searchResult and is shown through updateAdapter, which switches the
 * empty image and appends one "__ending" row. A new search from the box opens a fresh
 * SearchActivity without animation and closes this one. scrollOffset drives the header alpha in
 * the same way as on the home screen.
 */
package com.raltator.neuchild6.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.raltator.neuchild6.R;
import com.raltator.neuchild6.adapter.search.SearchAdapter;
import com.raltator.neuchild6.model.HomeData;
import com.raltator.neuchild6.model.User;
import com.raltator.neuchild6.net.http.HttpManager;
import com.raltator.neuchild6.net.http.base.Request;
import com.raltator.neuchild6.utils.ActivityUtils;
import com.raltator.neuchild6.utils.AppConstants;
import com.raltator.neuchild6.utils.BaseLoadingPresenter;
import com.raltator.neuchild6.utils.DensityUtils;
import com.raltator.neuchild6.utils.StringUtils;
import com.raltator.neuchild6.utils.UserStorage;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity {
    /**
     * Intent key for the keyword. start always sets it, and onCreate reads it.
     */
    public static final String EXTRA_KEYWORD = "keyword";

    public static void start(Context context, String keyword) {
        Intent starter = new Intent(context, SearchActivity.class);
        starter.putExtra(EXTRA_KEYWORD, keyword);
        context.startActivity(starter);
    }

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.emptyImgView)
    ImageView emptyImgView;

    @BindView(R.id.searchEditText)
    EditText searchEditText;

    @BindView(R.id.cancelBtn)
    ImageButton cancelBtn;

    @BindView(R.id.headerLayout)
    ConstraintLayout headerLayout;

    private SearchAdapter searchAdapter;
    private HomeData searchResult;
    /**
     * Running total of scroll deltas since this screen opened; its only use is the header alpha.
     */
    private int scrollOffset;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search);

        // 初始化列表布局
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // 设置divider
        final int itemMargin = getResources().getDimensionPixelOffset(R.dimen.home_item_divider);
        final int bookHeaderMargin = getResources().getDimensionPixelOffset(R.dimen.home_item_header_book_left_margin);
        // The gap rules match the home list's, except that the last row also gets itemMargin below
        // it. For [books, goods, __ending], the "__ending" row at position 2 gets the bottom gap.
        recyclerView.addItemDecoration(
                new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent, final RecyclerView.State state) {
                        super.getItemOffsets(outRect, view, parent, state);
                        int position = parent.getChildAdapterPosition(view);
                        if (position == 1) {
                            outRect.top = itemMargin - bookHeaderMargin;
                        } else if (position > 0) {
                            outRect.top = itemMargin;
                        }
                        if (position == searchResult.getResult().size() - 1) {
                            outRect.bottom = itemMargin;
                        }
                    }
                });

        // headerLayout背景间距
        final int alphaDistance = (int) DensityUtils.dp2px(this, 250);
        recyclerView.addOnScrollListener(
                new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        scrollOffset += dy;
                        // mutate() keeps this alpha change off other views sharing the drawable.
                        // For example, 125dp of scroll over the 250dp range gives an alpha of
                        // about 127, capped at 255. At the top it is opaque and covers the
                        // first row's own header, so a person sees one.
                        headerLayout.getBackground()
                                .mutate()
                                .setAlpha(scrollOffset <= 0 ? (int) AppConstants.MAX_ALPHA
                                        : Math.abs((int) Math.min(AppConstants.MAX_ALPHA, AppConstants.MAX_ALPHA / alphaDistance * scrollOffset)));
                    }
                });

        // The same keyword goes to the adapter, into the request and into the search box.
        String keyword = getIntent().getStringExtra(EXTRA_KEYWORD);
        searchAdapter = new SearchAdapter(keyword);
        // Placeholder list with a single "record" item, shown by updateAdapter until the search
        // reply arrives.
        searchResult = new HomeData();
        List<HomeData.HomeItem> homeItems = new ArrayList<>();
        HomeData.HomeItem homeItem = new HomeData.HomeItem();
        homeItem.setType("record");
        homeItems.add(homeItem);
        searchResult.setResult(homeItems);
        // With one placeholder item, updateAdapter hides the empty image and appends an ending
        // row.
        updateAdapter();

        // The request is sent once per activity. A new keyword opens a new SearchActivity instead
        // of sending it again.
        Request<HomeData> request = HttpManager.get("neubooks/search_keyword", HomeData.class);
        User user = UserStorage.getUser(this);
        if (user != null) {
            request.addParam("user", user.getUserId());
        }
        request.addParam("keyword", keyword);
        request.execute(new BaseLoadingPresenter<HomeData>(this) {
            @Override
            public void onSuccess(@NonNull final HomeData response, @Nullable final Object rawResponse) {
                boolean nothingFound;
                // A result counts as found only if at least one item has data or goods. A list
                // whose items carry neither still shows the empty image.
                if (StringUtils.isEmpty(response.getResult())) {
                    nothingFound = true;
                } else {
                    nothingFound = true;
                    for (HomeData.HomeItem item : response.getResult()) {
                        if (!StringUtils.isEmpty(item.getData()) || !StringUtils.isEmpty(item.getGoods())) {
                            nothingFound = false;
                            break;
                        }
                    }
                }
                if (nothingFound) {
                    // updateAdapter below sets the image again, based on whether the result list
                    // is empty.
                    emptyImgView.setVisibility(View.VISIBLE);
                }
                // The reply replaces the placeholder, so the "record" row is gone after the next
                // update.
                SearchActivity.this.searchResult = response;
                // A reply with no result list is shown as an empty one.
                if (response.getResult() == null) {
                    response.setResult(new ArrayList<HomeData.HomeItem>());
                }
                // Only the first "books" item is retitled, and null items are skipped.
                for (HomeData.HomeItem item : SearchActivity.this.searchResult.getResult()) {
                    if (item != null && item.getType().equals("books")) {
                        item.setTitle(SearchActivity.this.getString(R.string.related_books));
                        break;
                    }
                }
                updateAdapter();
            }

            @Override
            public void onFailure(final int code, @Nullable final String message, @Nullable final Object rawResponse) {
            }
        });

        searchEditText.setText(keyword);
        // The cursor is placed after the last character, which needs keyword to be non-null.
        searchEditText.setSelection(keyword.length());
        searchEditText.setOnEditorActionListener(
                new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(final TextView view, final int actionId, final KeyEvent keyEvent) {
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            // getActivity resolves the view's context to its activity. Without an
                            // activity, nothing happens.
                            Activity activity = ActivityUtils.getActivity(view.getContext());
                            if (activity != null) {
                                // The new screen starts before this one finishes, and zero
                                // transitions make the swap look like an in-place refresh.
                                SearchActivity.start(view.getContext(), view.getText().toString());
                                activity.overridePendingTransition(0, 0);
                                activity.finish();
                            }
                        }
                        // Returning false leaves the action unconsumed for the editor's default
                        // handling.
                        return false;
                    }
                });

        // 取消按钮
        cancelBtn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        Activity activity = ActivityUtils.getActivity(v.getContext());
                        if (activity != null) {
                            // Uses onBackPressed so that cancel behaves like the back key.
                            activity.onBackPressed();
                        }
                    }
                });
    }

    /**
     * Shows the empty image when there is no result or the result list is empty, and appends the
     * ending row only otherwise, so an empty list stays empty.
     */
    private void updateAdapter() {
        if (searchResult == null || StringUtils.isEmpty(searchResult.getResult())) {
            emptyImgView.setVisibility(View.VISIBLE);
        } else {
            emptyImgView.setVisibility(View.INVISIBLE);
            appendEndingItem();
        }
        searchAdapter.setItems(searchResult.getResult());
        recyclerView.setAdapter(searchAdapter);
    }

    private void appendEndingItem() {
        // For [books], this gives [books, __ending]. A list that already ends in "__ending" is
        // left as it is.
        HomeData.HomeItem last = StringUtils.getLast(searchResult.getResult());
        // 不要重复添加
        if (last != null && !last.getType().equals("__ending")) {
            HomeData.HomeItem homeItem = new HomeData.HomeItem();
            homeItem.setType("__ending");
            searchResult.getResult().add(homeItem);
        }
    }
}
