package com.raltator.neuchild6.activity;

import android.content.Context;
import android.content.Intent;

import com.raltator.neuchild6.model.Book;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a list of books that the caller supplies in memory rather than through the intent.
 */
public class BookListActivity extends AbsBookListActivity {

    /**
     * Holds the books between start and loadBooks. onDestroy nulls it when the screen that shows
     * them finishes, so a screen that is recreated, or a newer one, still finds its books.
     */
    private static List<Book> pendingBooks;

    private List<Book> books;

    public static void start(Context context, String title, List<Book> books, boolean... directlyOpen) {
        // A copy is stored, so later changes to the caller's list do not show here.
        pendingBooks = new ArrayList<>();
        pendingBooks.addAll(books);

        Intent starter = new Intent(context, BookListActivity.class);
        starter.putExtra("title", title);
        // Defaults to false when no directlyOpen argument is given.
        starter.putExtra("directly_open_book", directlyOpen != null && directlyOpen.length > 0 && directlyOpen[0]);
        context.startActivity(starter);
    }

    @Override
    protected void loadBooks() {
        String title = getIntent().getStringExtra("title");
        setTitle(title);
        books = pendingBooks;
        showBooks(title, books);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isFinishing() && pendingBooks == books) {
            pendingBooks = null;
        }
    }
}
