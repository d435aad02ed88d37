/*
 * Shows one book's detail followed by recommended books in a grid, loaded from "neubooks/book" for
 * the Book passed under BOOK_EXTRA_KEY. onCreate sets up span sizes, item spacing and a
 * scroll-driven header fade, registers a local refresh receiver, then calls loadDetail. loadDetail
 * fills bookDetail and bookList, which the span lookup, item decoration, click handler and
 * updateOpenButton all read. A refresh broadcast reloads the detail but updates only item 0 and
 * the title-bar buttons, and toggling the favorite calls "neubooks/add_collection" and then
 * broadcasts FavoritesActivity.ACTION_FILTER_DATA_CHANGED.
 */
package com.raltator.neuchild6.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raltator.neuchild6.R;
import com.raltator.neuchild6.adapter.book.BookDelegateAdapter;
import com.raltator.neuchild6.model.BaseModel;
import com.raltator.neuchild6.model.Book;
import com.raltator.neuchild6.model.BookDetail;
import com.raltator.neuchild6.model.User;
import com.raltator.neuchild6.net.http.HttpManager;
import com.raltator.neuchild6.net.http.base.Request;
import com.raltator.neuchild6.utils.AppConstants;
import com.raltator.neuchild6.utils.BaseLoadingPresenter;
import com.raltator.neuchild6.utils.BookUtils;
import com.raltator.neuchild6.utils.DensityUtils;
import com.raltator.neuchild6.utils.ShareHelper;
import com.raltator.neuchild6.utils.StringUtils;
import com.raltator.neuchild6.utils.ToastUtils;
import com.raltator.neuchild6.utils.UserStorage;

import java.util.ArrayList;
import java.util.List;

public class BookActivity extends BaseActivity {

    /**
     * start puts the Book under this key and loadDetail reads it back on every call, so both must
     * use the same key.
     */
    public static final String BOOK_EXTRA_KEY = "book";

    /**
     * Action the refresh receiver listens for through LocalBroadcastManager; sending it makes this
     * screen run loadDetail(true).
     */
    public static final String ACTION_REFRESH_HOME_PAGE = "refresh_home_page";

    public static void start(Context context, Book book) {
        Intent starter = new Intent(context, BookActivity.class);
        starter.putExtra(BOOK_EXTRA_KEY, book);
        context.startActivity(starter);
    }

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.openBtn)
    ImageButton mOpenBook;

    @BindView(R.id.shareBtn)
    ImageButton mShareBook;

    @BindView(R.id.headerLayout)
    ConstraintLayout headerLayout;

    @BindView(R.id.titleView)
    TextView titleView;

    @BindView(R.id.favoriteBtn)
    ImageButton favoriteBtn;

    /**
     * Rebuilt on each full load; being non-null is what lets loadDetail(true) update item 0
     * instead of rebuilding the list.
     */
    private BookDelegateAdapter bookAdapter;
    /**
     * Holds the detail result at index 0, then the recommendations, then one "__ending" item; the
     * span lookup and decoration index into it by adapter position.
     */
    private List<Book> bookList;
    /**
     * Last successful response; null until the first load succeeds.
     */
    private BookDetail bookDetail;
    /**
     * Running sum of every dy from the scroll listener, so it is the scroll distance from the top
     * in pixels and falls back toward 0 when scrolling up.
     */
    private int scrollOffset;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book);

        // The cast requires the layout to give the RecyclerView a GridLayoutManager; any other
        // manager throws ClassCastException here.
        GridLayoutManager layoutManager = (GridLayoutManager) mRecyclerView.getLayoutManager();

        // The first item (book detail) and the last item span the whole row
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Example: detail, four recommendations and the ending item give size 6, so
                // positions 0 and 5 take getSpanCount columns and positions 1 to 4 take one each.
                // The lookup only runs once an adapter is set, which happens after bookList is
                // filled.
                return position == 0 || position == bookList.size() - 1 ? layoutManager.getSpanCount() : 1;
            }
        });

        final int dividerWidth = getResources().getDimensionPixelOffset(R.dimen.book_list_item_divider);
        final int bottomSpaceHeight = getResources().getDimensionPixelOffset(R.dimen.book_detail_bottom_space_height);

        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                int position = parent.getChildAdapterPosition(view);
                int count = bookList.size();
                // Excludes position 0 (the detail) and NO_POSITION (-1) for views being removed;
                // the last, "__ending" item is included.
                if (0 < position && position < count) {
                    int columnIndex = ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
                    int spanCount = layoutManager.getSpanCount();
                    outRect.top = dividerWidth / 2;
                    // Each column's left and right offsets add up to dividerWidth, with left
                    // shrinking and right growing as the column index rises. Example with
                    // spanCount 3 and dividerWidth 12: column 0 gets left 12, right 0; column 1
                    // gets 6 and 6; column 2 gets 0 and 12.
                    outRect.left = dividerWidth * (spanCount - 1 - columnIndex) / (spanCount - 1);
                    outRect.right = dividerWidth * columnIndex / (spanCount - 1);
                    // The ending item gets bottomSpaceHeight plus one divider below it, giving the
                    // bottom of the list extra room.
                    if ("__ending".equals(bookList.get(position).getType())) {
                        outRect.bottom = bottomSpaceHeight + dividerWidth;
                    }
                }
            }
        });

        // 250dp in pixels; the header and title reach full opacity once scrollOffset reaches this
        // distance.
        final int scrollDistance = (int) DensityUtils.dp2px(this, 250f);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                scrollOffset += dy;

                // Fade in the header background and title while scrolling down
                Drawable background = headerLayout.getBackground().mutate();
                // The background is mutated first so the alpha change does not reach other users
                // of the same drawable. Alpha grows linearly with scrollOffset and is capped at
                // MAX_ALPHA, and Math.abs below stops a negative offset from giving a negative
                // alpha.
                int alpha = (int) Math.min(AppConstants.MAX_ALPHA, AppConstants.MAX_ALPHA / scrollDistance * scrollOffset);
                background.setAlpha(Math.abs(alpha));

                // Example: with scrollDistance 500 px, scrollOffset 250 gives a title alpha of
                // 0.5, and 500 or more gives 1.
                float titleAlpha = Math.min(1, 1f / scrollDistance * scrollOffset);
                titleView.setAlpha(Math.abs(titleAlpha));
            }
        });

        // Re-enabled only at the end of a full load, the first point where bookDetail is set, so
        // onClick's share branch never sees it null.
        mShareBook.setEnabled(false);

        // Registered here and unregistered in onDestroy. A refresh broadcast reloads the detail,
        // updating the title bar's buttons and the first item.
        IntentFilter intentFilter = new IntentFilter(ACTION_REFRESH_HOME_PAGE);
        LocalBroadcastManager.getInstance(this).registerReceiver(refreshReceiver, intentFilter);

        loadDetail(false);
    }

    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null && intent.getAction().equals(ACTION_REFRESH_HOME_PAGE)) {
                loadDetail(true);
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to ShareHelper. ShareHelper.release in onDestroy pairs with this.
        ShareHelper.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so broadcasts stop reaching this activity once
        // it is destroyed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshReceiver);
        ShareHelper.release(this);
    }

    /**
     * With updateOpenButton true and a list already shown, the favorite state, open button and
     * item 0 are refreshed from the new detail. Otherwise the favorite state, open button, share
     * button and whole list are rebuilt from the response.
     */
    private void loadDetail(final boolean updateOpenButton) {
        Book book = (Book) getIntent().getSerializableExtra(BOOK_EXTRA_KEY);
        if (book == null) {
            // Without the extra no request is made and the screen stays empty.
            return;
        }

        // Shows the intent's name while the request runs; a full load later replaces it with the
        // server's name.
        titleView.setText(book.getGoodsName());

        Request<BookDetail> request = HttpManager.get("neubooks/book", BookDetail.class);
        request.addParam("goods", book.getGoodsId() + "");
        User user = UserStorage.getUser(BookActivity.this);
        if (user != null) {
            request.addParam("user", user.getUserId());
            // Runs before the reply arrives: on the first load bookDetail is still null, so the
            // open button is hidden; on a refresh it redraws from the previous detail with the
            // current user.
            updateOpenButton();
        }
        request.execute(new BaseLoadingPresenter<BookDetail>(BookActivity.this) {
            @Override
            public void onSuccess(@NonNull BookDetail model, @Nullable Object extra) {
                bookDetail = model;
                // Overwrites the result's goods id with the intent's, so the favorite request and
                // sharing use the id the screen was opened with.
                bookDetail.getResult().setGoodsId(book.getGoodsId());

                // Only a refresh with an adapter already in place takes this light path; a refresh
                // that arrives before the first load has finished falls through to the full
                // rebuild.
                if (updateOpenButton && bookAdapter != null) {
                    favoriteBtn.setSelected(bookDetail.getResult().isFavorite());
                    updateOpenButton();
                    bookAdapter.notifyItemChanged(0, bookDetail.getResult());
                } else {
                    favoriteBtn.setSelected(bookDetail.getResult().isFavorite());
                    updateOpenButton();
                    mShareBook.setEnabled(true);

                    if (bookList != null) {
                        // The same list object is cleared and refilled, so the span lookup and
                        // decoration always read current contents.
                        bookList.clear();
                    } else {
                        bookList = new ArrayList<>();
                    }

                    titleView.setText(bookDetail.getResult().getGoodsName());

                    // The detail must be at index 0: the span lookup, the decoration's skip of
                    // position 0 and every notifyItemChanged(0) rely on it.
                    bookList.add(bookDetail.getResult());
                    bookList.addAll(bookDetail.getRecommend());
                    // Ensures the final item is "__ending", which the span lookup makes full width
                    // and the decoration pads at the bottom.
                    addEndingItem(bookList);

                    bookAdapter = new BookDelegateAdapter();
                    bookAdapter.setItems(bookList);
                    mRecyclerView.setAdapter(bookAdapter);
                }
            }

            @Override
            public void onFailure(int code, @Nullable String message, @Nullable Object extra) {
            }

        });


    }

    @SuppressWarnings("unused")
    @OnClick({R.id.openBtn, R.id.shareBtn, R.id.favoriteBtn})
    public void onClick(final View view) {
        User user = UserStorage.getUser(view.getContext());

        switch (view.getId()) {
            case R.id.shareBtn:
                BookUtils.shareBook(this, bookDetail.getResult());
                break;
            case R.id.openBtn:
                H5BookReaderActivity.openBook(view.getContext(), bookDetail.getResult());
                break;
            case R.id.favoriteBtn:
                // Not logged in: opens the login screen and sends no request.
                if (user == null) {
                    LoginActivity.start(view.getContext());
                    return;
                }
                HttpManager.get("neubooks/add_collection", BaseModel.class)
                        .addParam("user", user.getUserId())
                        .addParam("status", view.isSelected() ? "0" : "1")
                        .addParam("goods", bookDetail.getResult().getGoodsId() + "")
                        .execute(new BaseLoadingPresenter<BaseModel>(view.getContext()) {
                            @Override
                            public void onSuccess(@NonNull BaseModel model, @Nullable Object extra) {
                                // view.isSelected still holds the state from before the request,
                                // so the toast matches the action that was sent.
                                ToastUtils.showToast(view.getContext(), view.isSelected() ? "取消收藏成功" : "收藏成功");
                                // view is favoriteBtn here, since only that button reaches this
                                // case.
                                favoriteBtn.setSelected(!view.isSelected());
                                // Copies the new state into the model so item 0 and
                                // updateOpenButton's payload agree with the button.
                                bookDetail.getResult().setFavorite(favoriteBtn.isSelected());
                                bookAdapter.notifyItemChanged(0, bookDetail.getResult());
                                // Tells other screens listening for ACTION_FILTER_DATA_CHANGED that
                                // the favorites changed.
                                Intent intent = new Intent(FavoritesActivity.ACTION_FILTER_DATA_CHANGED);
                                LocalBroadcastManager.getInstance(view.getContext())
                                        .sendBroadcast(intent);
                            }

                            @Override
                            public void onFailure(int code, @Nullable String message, @Nullable Object extra) {
                            }
                        });
                break;
            default:
                break;
        }
    }

    /**
     * Appends an "__ending" item when the last item is not already one. An empty list
     * returns null from getLast and is left unchanged.
     */
    private void addEndingItem(List<Book> books) {
        Book lastBook = StringUtils.getLast(books);
        if (lastBook != null && StringUtils.notEquals(lastBook.getType(), "__ending")) {
            Book endingItem = new Book();
            endingItem.setType("__ending");
            books.add(endingItem);
        }
    }

    private void updateOpenButton() {
        if (mOpenBook == null) {
            return;
        }
        if (bookDetail == null) {
            // INVISIBLE hides the button but keeps its space in the title bar until a detail
            // arrives.
            mOpenBook.setVisibility(View.INVISIBLE);
            return;
        }

        if (bookAdapter != null) {
            // Whenever a list is shown, item 0 is rebound with the current favorite state as
            // payload.
            bookAdapter.notifyItemChanged(0, favoriteBtn.isSelected());
        }
        mOpenBook.setVisibility(View.VISIBLE);
        User user = UserStorage.getUser(this);
        // A non-free book with a logged-in VIP user shows the VIP image; otherwise hasPaid picks
        // open or purchase. Example: non-free, non-VIP, unpaid gives purchase; a free book always
        // takes the else branch.
        if (!bookDetail.getResult().isFree() && user != null && user.isVip()) {
            mOpenBook.setBackgroundResource(R.drawable.img_detail_btn_vip2x);
        } else {
            if (bookDetail.getResult().hasPaid()) {
                mOpenBook.setBackgroundResource(R.drawable.img_detail_btn_open2x);
            } else {
                mOpenBook.setBackgroundResource(R.drawable.img_detail_btn_purchase2x);
            }
        }
    }
}
