/*
 * An adapter for one book's screen that registers the header, item, ending and empty delegates
 * under view types 0, 1, 2 and 5.
 */
package com.raltator.neuchild6.adapter.book;

import com.hannesdorfmann.adapterdelegates3.ListDelegationAdapter;
import com.raltator.neuchild6.model.Book;

import java.util.List;

public class BookDelegateAdapter extends ListDelegationAdapter<List<Book>> {
    public BookDelegateAdapter() {
        delegatesManager.addDelegate(0, new HeaderBookDelegate());
        delegatesManager.addDelegate(1, new ItemBookDelegate());
        delegatesManager.addDelegate(2, new EndingBookDelegate());
        delegatesManager.addDelegate(5, new EmptyBookDelegate());
    }
}
