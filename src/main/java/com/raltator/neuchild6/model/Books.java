/*
 * Response model for book lists, holding the list, an optional single book and a target name. Each
 * is mapped from several possible JSON keys so one class serves different list responses.
 */
package com.raltator.neuchild6.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Books extends BaseModel {
	/**
	 * The list arrives under "result", "books" or "goods" and is returned by getBooks.
	 */
	@SerializedName(value = "result", alternate = {"books", "goods"})
	private List<Book> result;
	@SerializedName(value = "book", alternate = {"series"})
	private Book book;
	
	@SerializedName(value = "target_name", alternate = {"name"})
	private String targetName;

	public List<Book> getBooks() {
		return result;
	}

	public String getTargetName() {
		return targetName;
	}

	public Book getBook() {
		return book;
	}
}
