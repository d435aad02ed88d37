/*
 * Response model for a single book: the book itself in result plus a list of recommended books.
 */
package com.raltator.neuchild6.model;

import java.util.List;

public class BookDetail extends BaseModel {
	private Book result;
	private List<Book> recommend;
	
	public Book getResult() {
		return result;
	}
	
	public List<Book> getRecommend() {
		return recommend;
	}
}
