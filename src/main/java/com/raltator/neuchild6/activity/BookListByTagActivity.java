/*
 * Lists the books filed under one tag. start packs a Book's target id and description plus a type
 * into the intent. loadBooks sends them to "neubooks/search_tags" and hands the reply to
 * showBooks, using the server's target name as the title.
 */
package com.raltator.neuchild6.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.raltator.neuchild6.model.Book;
import com.raltator.neuchild6.model.Books;
import com.raltator.neuchild6.model.User;
import com.raltator.neuchild6.net.http.HttpManager;
import com.raltator.neuchild6.net.http.base.Request;
import com.raltator.neuchild6.utils.BaseLoadingPresenter;
import com.raltator.neuchild6.utils.UserStorage;

public class BookListByTagActivity extends AbsBookListActivity {

    public static void start(Context context, Book book, String type, boolean... directlyOpen) {
        Intent starter = new Intent(context, BookListByTagActivity.class);
        starter.putExtra("book", book);
        // True only when the first vararg is true; calling start without one gives false.
        starter.putExtra("directly_open_book", directlyOpen != null && directlyOpen.length > 0 && directlyOpen[0]);
        // The book's description serves as the title only until a successful reply replaces it
        // with the target name.
        starter.putExtra("title", book.getDesc());
        starter.putExtra("target", book.getTargetId());
        starter.putExtra("type", type);
        context.startActivity(starter);
    }

    @Override
    protected void loadBooks() {
        String type = getIntent().getStringExtra("type");
        // Falls back to -1 when the extra is missing, which is then sent as "-1".
        int target = getIntent().getIntExtra("target", -1);

        Request<Books> request = HttpManager.get("neubooks/search_tags", Books.class);
        request.addParam("target", target + "");
        request.addParam("type", type);
        User user = UserStorage.getUser(this);
        if (user != null) {
            request.addParam("user", user.getUserId());
        }
        request.execute(new BaseLoadingPresenter<Books>(this) {
            @Override
            public void onSuccess(@NonNull Books model, @Nullable Object extra) {
                setTitle(model.getTargetName());
                showBooks(model.getTargetName(), model.getBooks());
            }

            @Override
            public void onFailure(int code, @Nullable String message, @Nullable Object extra) {

            }
        });
    }
}
