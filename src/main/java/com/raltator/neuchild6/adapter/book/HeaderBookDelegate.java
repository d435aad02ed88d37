/*
 * Builds the top row of a book's screen from the Book at position 0: back button, title, rating,
 * cover, publisher, size, description and a favorite toggle. A full bind fills every view and sets
 * the click listeners. A bind with a Book payload only refreshes the favorite state. Toggling the
 * favorite calls the add_collection endpoint. On success it flips the button, stores the flag on
 * the Book and sends FavoritesActivity.ACTION_FILTER_DATA_CHANGED as a local broadcast.
 */
package com.raltator.neuchild6.adapter.book;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raltator.neuchild6.R;
import com.raltator.neuchild6.activity.FavoritesActivity;
import com.raltator.neuchild6.activity.LoginActivity;
import com.raltator.neuchild6.model.BaseModel;
import com.raltator.neuchild6.model.Book;
import com.raltator.neuchild6.model.User;
import com.raltator.neuchild6.utils.ActivityUtils;
import com.raltator.neuchild6.utils.BaseLoadingPresenter;
import com.raltator.neuchild6.utils.ImageLoader;
import com.raltator.neuchild6.utils.ToastUtils;
import com.raltator.neuchild6.utils.UserStorage;
import com.raltator.neuchild6.net.http.HttpManager;

import java.util.List;
import java.util.Locale;

class HeaderBookDelegate extends BookDelegate {
    public HeaderBookDelegate() {}

    @Override
    protected boolean isForItem(@NonNull Book item, @NonNull List books, int position) {
        // Matches by position alone, whatever the book's type.
        return position == 0;
    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return createHeaderViewHolder(parent);
    }

    @Override
    protected void onBindItem(@NonNull Book item, @NonNull RecyclerView.ViewHolder holder, @NonNull List payloads) {
        bindHeader(item, (ItemHeaderViewHolder) holder, payloads);
    }

    @NonNull
    protected ItemHeaderViewHolder createHeaderViewHolder(@NonNull ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.book_item_header, parent, false);
        return new ItemHeaderViewHolder(v);
    }

    protected void bindHeader(@NonNull final Book item, @NonNull final ItemHeaderViewHolder holder, @NonNull List<Object> payloads) {
        // Partial rebind: only the first payload is read, and if it is a Book its favorite flag is
        // copied onto the bound item. The method returns for any non-empty payload list, so text,
        // image and listeners keep what the last full bind set.
        if (!payloads.isEmpty()) {
            Object o = payloads.get(0);
            if (o instanceof Book) {
                item.setFavorite(((Book) o).isFavorite());
                holder.favBtn.setSelected(item.isFavorite());
            }
            return;
        }
        holder.navBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context may not resolve to an Activity; in that case the click does nothing.
                Activity activity = ActivityUtils.getActivity(v.getContext());
                if (activity != null) {
                    activity.onBackPressed();
                }
            }
        });
        holder.titleView.setText(item.getGoodsName());
        // The cast truncates the score, so a score of 4.7 shows as 4.
        holder.ratingBar.setRating((int) item.getScore());
        ImageLoader.loadImage(holder.coverView, item.getGoodsThumb(), 0);
        holder.copyrightView.setText(item.getPublish());
        // Converts bytes to megabytes with two decimals: 3,145,728 bytes gives 3.00MB.
        // Locale.CHINA fixes the decimal separator to a dot.
        String size = String.format("%sMB", String.format(Locale.CHINA, "%.2f", item.getSize() * 1.0f / 1024 / 1024));
        holder.sizeView.setText(size);
        holder.descView.setText(item.getDesc());
        holder.favBtn.setSelected(item.isFavorite());
        holder.favBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final Context context = v.getContext();
                User user = UserStorage.getUser(context);
                // Without a logged-in user the request is skipped and the login screen opens
                // instead.
                if (user == null) {
                    LoginActivity.start(context);
                    return;
                }
                HttpManager.get("neubooks/add_collection", BaseModel.class)
                        .addParam("user", user.getUserId())
                        .addParam("status", v.isSelected() ? "0" : "1")
                        .addParam("goods", item.getGoodsId() + "")
                        .execute(new BaseLoadingPresenter<BaseModel>(context) {
                            @Override
                            public void onSuccess(@NonNull BaseModel data, @Nullable Object ext) {
                                // The message is chosen before the toggle below, so it describes
                                // the action just completed.
                                ToastUtils.showToast(context, v.isSelected() ? "取消收藏成功" : "收藏成功");
                                holder.favBtn.setSelected(!v.isSelected());
                                item.setFavorite(holder.favBtn.isSelected());
                                // Lets screens listening on the local broadcast manager reload
                                // their favorites.
                                Intent intent = new Intent(FavoritesActivity.ACTION_FILTER_DATA_CHANGED);
                                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                            }

                            @Override
                            public void onFailure(int code, @Nullable String msg, @Nullable Object ext) {

                            }
                        });
            }
        });
    }
}
