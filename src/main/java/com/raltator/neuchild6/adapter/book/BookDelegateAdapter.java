package com.raltator.neuchild6.adapter.book;

import com.a.a.g;
import com.raltator.neuchild6.model.Book;

import java.util.List;

/**
 * HeaderBookDelegate takes position 0, ItemBookDelegate later non-ending rows, EndingBookDelegate
 * rows typed "__ending", and EmptyBookDelegate every item.
 */
public class BookDelegateAdapter extends g<List<Book>> {
    public BookDelegateAdapter() {
        a.a(0, new HeaderBookDelegate());
        a.a(1, new ItemBookDelegate());
        a.a(2, new EndingBookDelegate());
        a.a(5, new EmptyBookDelegate());
    }
}
