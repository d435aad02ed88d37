/*
 * Binds the home page header item: the recently-read strip, the search box, the user button and
 * the VIP button. Login state comes from UserStorage on each bind. It decides whether the strip
 * shows the login placeholder, the blank placeholder or the shared HeaderBookAdapter. A horizontal
 * layout manager and an overlapping item decoration are attached once, when the holder is created.
 * Binding then only swaps data and listeners.
 */
package com.raltator.neuchild6.adapter.home;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.raltator.neuchild6.R;
import com.raltator.neuchild6.activity.HtmlActivity;
import com.raltator.neuchild6.activity.SearchActivity;
import com.raltator.neuchild6.activity.UserActivity;
import com.raltator.neuchild6.model.HomeData;
import com.raltator.neuchild6.model.User;
import com.raltator.neuchild6.utils.KeyboardUtils;
import com.raltator.neuchild6.utils.StringUtils;
import com.raltator.neuchild6.utils.UserStorage;

import java.util.List;

/**
 * 首页头部
 */
class HeaderDelegate extends HomeItemDelegate {

    /**
     * One adapter instance is reused across every bind of this delegate; each logged-in bind
     * replaces its list before attaching it.
     */
    private HeaderBookAdapter bookAdapter = new HeaderBookAdapter();

    public HeaderDelegate() {
    }

    @Override
    protected boolean matchesItem(@NonNull Object item, @NonNull List items, int position) {
        return isReadingItem((HomeData.HomeItem) item, items, position);
    }

    // 最近阅读，登录
    protected boolean isReadingItem(@NonNull HomeData.HomeItem homeItem, @NonNull List<HomeData.HomeItem> items, int position) {
        // Only the exact type string "reading" matches; a null type would throw here.
        return homeItem.getType().equals("reading");
    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return createHeaderHolder(parent);
    }

    @NonNull
    protected ItemHeaderViewHolder createHeaderHolder(@NonNull ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_item_header, parent, false);
        ItemHeaderViewHolder holder = new ItemHeaderViewHolder(itemView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(parent.getContext(), LinearLayoutManager
                .HORIZONTAL, false);
        holder.recyclerView.setLayoutManager(layoutManager);

        // A positive pixel size. The decoration negates it, so with 12px each cover after the
        // first starts 12px left of where it would otherwise sit.
        final int localLeft = itemView.getResources().getDimensionPixelOffset(R.dimen
                .home_item_header_book_left_margin_minus);

        // Decoration that overlaps every item after the first one.
        holder.recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // An adapter position of -1, used for a view without a position, fails the > 0
                // test and gets no shift, just like position 0.
                int itemPosition = parent.getChildAdapterPosition(view);
                if (itemPosition > 0) {
                    outRect.left = -localLeft;
                }
            }
        });

        return holder;
    }

    @Override
    protected void bindItem(@NonNull Object item, @NonNull RecyclerView.ViewHolder holder, @NonNull List payloads) {
        bindHeaderHolder((HomeData.HomeItem) item, (ItemHeaderViewHolder) holder, payloads);
    }

    protected void bindHeaderHolder(@NonNull HomeData.HomeItem homeItem, @NonNull ItemHeaderViewHolder holder, @NonNull List<Object>
            payloads) {
        // Read on every bind, so a login or logout shows up the next time the header is rebound.
        User user = UserStorage.getUser(holder.recyclerView.getContext());


        if (user == null) { // 没登录
            holder.historyEmptyImgView.setImageResource(R.drawable.main_place_holder_login_history3x);
            holder.historyEmptyImgView.setVisibility(View.VISIBLE);
            // Detaching the adapter clears any covers left from an earlier logged-in bind of this
            // holder.
            holder.recyclerView.setAdapter(null);
        } else { // 已登录
            // When logged in with empty data, the blank placeholder shows, and the adapter is
            // still attached below with that same data. With books, the placeholder is hidden.
            if (StringUtils.isEmpty(homeItem.getData())) {
                holder.historyEmptyImgView.setImageResource(R.drawable.main_place_holder_blank_history3x);
                holder.historyEmptyImgView.setVisibility(View.VISIBLE);
            } else {
                holder.historyEmptyImgView.setVisibility(View.GONE);
            }
            // The list is set before the adapter is attached, so the item count the strip reads on
            // attach already belongs to the new data.
            bookAdapter.setBooks(homeItem.getData());
            holder.recyclerView.setAdapter(bookAdapter);
        }

        holder.searchEditText.setHint("\u5927\u5934\u513f\u5b50\u548c\u5c0f\u5934\u7238\u7238");
        holder.searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // An empty text field falls back to the hint, so submitting with nothing typed
                    // searches for the hint text.
                    String keywords = (TextUtils.isEmpty(v.getText()) ? v.getHint() : v.getText())
                        .toString();
                    // If both text and hint are empty, no search starts.
                    if (TextUtils.isEmpty(keywords)) {
                        return false;
                    }
                    KeyboardUtils.hideKeyboard(v);
                    SearchActivity.start(v.getContext(), keywords);
                }
                // Returns false even after starting a search, leaving the editor action
                // unconsumed.
                return false;
            }
        });
        holder.userBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserActivity.start(v.getContext());
            }
        });

        // INVISIBLE rather than GONE keeps the button's space in the layout when logged out.
        holder.vipBtn.setVisibility(user == null ? View.INVISIBLE : View.VISIBLE);
        holder.vipBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user is read again at click time rather than taken from the bind, so the
                // stored user at the moment of the tap decides whether the page opens.
                User user = UserStorage.getUser(v.getContext());
                if (user != null) {
                    HtmlActivity.start(v.getContext(), R.string.changdu_vip, "http://www.vip-store" +
                        ".example/store/web/online/CD_VIP.html?platform=android&u=" +
                        user.getUserId());
                }
            }
        });
    }
}
