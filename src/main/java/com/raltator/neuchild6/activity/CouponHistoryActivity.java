/*
 * Lists the books the logged-in user has obtained by exchanging coupons, fetched from
 * "coupon/exchanged_books" and shown through AbsBookListActivity.showBooks.
 */
package com.raltator.neuchild6.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.raltator.neuchild6.R;
import com.raltator.neuchild6.model.Books;
import com.raltator.neuchild6.model.User;
import com.raltator.neuchild6.net.http.HttpManager;
import com.raltator.neuchild6.net.http.base.Request;
import com.raltator.neuchild6.utils.BaseLoadingPresenter;
import com.raltator.neuchild6.utils.ToastUtils;
import com.raltator.neuchild6.utils.UserStorage;

public class CouponHistoryActivity extends AbsBookListActivity {

    public static void start(Context context) {
        Intent starter = new Intent(context, CouponHistoryActivity.class);
        // Fixed to false; unlike the other list screens, this start takes no flag.
        starter.putExtra("directly_open_book", false);
        context.startActivity(starter);
    }

    @Override
    protected void loadBooks() {
        // Set first so getTitle in both callbacks returns this string.
        setTitle(R.string.exchange_history);
        User user = UserStorage.getUser(this);
        if (user == null) {
            ToastUtils.showToast(this, "请重新登录后再试");
            // Without a user showBooks is never called, so no list is shown.
            return;
        }
        Request<Books> request = HttpManager.get("coupon/exchanged_books", Books.class);
        request.addParam("user", user.getUserId());
        request.execute(new BaseLoadingPresenter<Books>(this) {
            @Override
            public void onSuccess(@NonNull Books model, @Nullable Object extra) {
                showBooks(getTitle().toString(), model.getBooks());
            }

            @Override
            public void onFailure(int code, @Nullable String message, @Nullable Object extra) {
                // Unlike the other list screens, a failure still calls showBooks, passing null as
                // the books.
                showBooks(getTitle().toString(), null);
            }
        });
    }
}
