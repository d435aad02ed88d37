/*
 * Base screen for book grids. onCreate sets up a three-column grid whose span sizes and spacing
 * depend on each row's type, builds the adapter and then calls the subclass's loadBooks(). A
 * subclass answers, at once or later, through showBooks(), which rebuilds the shared rows list
 * around a title row and an ending row and hands it to the adapter. The span lookup and the
 * adapter both read that list, so it must stay in step with what the adapter was last notified of.
 */
package com.raltator.neuchild6.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.raltator.neuchild6.R;
import com.raltator.neuchild6.adapter.books.BooksAdapter;
import com.raltator.neuchild6.model.Book;

import java.util.ArrayList;
import java.util.List;

/**
 * A titled grid of books. Subclasses fetch the books in loadBooks(), which runs once when the
 * screen is created, and hand them to showBooks().
 */
public abstract class AbsBookListActivity extends BaseActivity {

    /**
     * Used both for the grid and for the spacing arithmetic below, so the edge and gap widths
     * follow it.
     */
    private static final int SPAN_COUNT = 3;

    private BooksAdapter booksAdapter;

    /**
     * The rows as BooksAdapter sees them: the "__title" row, the books, then the "__ending" row.
     */
    private final List<Book> rows = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_list);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        final GridLayoutManager layoutManager = new GridLayoutManager(this, SPAN_COUNT);
        // The title and ending rows span the whole row; each book takes one cell.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Looks rows up by adapter position, so the result is right only while rows is the
                // list the adapter shows.
                String type = rows.get(position).getType();
                return "__title".equals(type) || "__ending".equals(type) ? layoutManager.getSpanCount() : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        // Books are spaced as BookActivity's grid: 12dp at the screen's edges, 6dp between covers.
        final int dividerWidth = getResources().getDimensionPixelOffset(R.dimen.book_list_item_divider);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
                // Only book cells get offsets; the full-width title and ending rows keep zero
                // insets.
                if (params.getSpanSize() == 1) {
                    int column = params.getSpanIndex();
                    // Left shrinks and right grows with the column. With dividerWidth 24px,
                    // columns 0, 1 and 2 get left/right 24/0, 12/12 and 0/24, so both outer edges
                    // get 24 and each gap gets 0+12 or 12+0 = 12; every cell also gets 12 above.
                    outRect.set(dividerWidth * (SPAN_COUNT - 1 - column) / (SPAN_COUNT - 1), dividerWidth / 2,
                            dividerWidth * column / (SPAN_COUNT - 1), 0);
                }
            }
        });

        // true opens books straight in the reader, false in the detail screen.
        booksAdapter = new BooksAdapter(getIntent().getBooleanExtra("directly_open_book", false));
        recyclerView.setAdapter(booksAdapter);

        // Called last, after the adapter is set, so a subclass may call showBooks() straight from
        // loadBooks().
        loadBooks();
    }

    /**
     * Runs once from onCreate. Implementations hand their result to showBooks(), which needs the
     * adapter that onCreate builds.
     */
    protected abstract void loadBooks();

    /**
     * Shows the title row, the books and the ending row; a null list shows the two rows alone.
     */
    protected void showBooks(String title, List<Book> books) {
        // Cleared and refilled in place, because the span lookup reads this field and the adapter
        // is given this same list. For example, 5 books give 7 rows, and positions 0 and 6 span
        // all 3 columns.
        rows.clear();
        Book titleRow = new Book();
        titleRow.setType("__title");
        rows.add(titleRow);
        if (books != null) {
            rows.addAll(books);
        }
        Book endingRow = new Book();
        endingRow.setType("__ending");
        rows.add(endingRow);

        booksAdapter.setData(title, rows);
        // A full refresh, since any part of the list may have changed.
        booksAdapter.notifyDataSetChanged();
    }
}
