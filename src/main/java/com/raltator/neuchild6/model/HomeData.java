/*
 * Response model for the home screen: a list of HomeItem sections, each with a type string, an
 * optional title and a list of books. The string constants name the section kinds and two search
 * item kinds; HomeItem.getType returns a type string of this same kind.
 */
package com.raltator.neuchild6.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeData extends BaseModel {
	
	/**
	 * Title, ending and banner item types; HomeItem's setType, setTitle and setData let code build
	 * such items in memory as well as read them from JSON.
	 */
	public static final String HOME_ITEM_TYPE_TITLE = "__title";
	public static final String HOME_ITEM_TYPE_ENDING = "__ending";
	public static final String HOME_ITEM_TYPE_BANNER = "banner";
	
	public static final String HOME_ITEM_TYPE_RECOMMEND = "recommend";
	public static final String HOME_ITEM_TYPE_SERIES = "series";
	public static final String HOME_ITEM_TYPE_AUDIO = "audio";
	public static final String HOME_ITEM_TYPE_READ = "reading";
	public static final String HOME_ITEM_TYPE_PUBLISHER = "publisher";
	public static final String HOME_ITEM_TYPE_GOODS = "goods";
	/**
	 * The same string that Book checks in getTargetId and getDesc.
	 */
	public static final String HOME_ITEM_TYPE_TAG = "tags";
	
	public static final String SEARCH_ITEM_TYPE_BOOKS = "books";
	public static final String SEARCH_ITEM_TYPE_RECORD = "record";
	
	/**
	 * One home section; its book list can come under either the "data" or the "goods" key.
	 */
	public static class HomeItem {
		private String type;
		
		@SerializedName(value = "data", alternate = "goods")
		private List<Book> data;
		private String title;
		
		public String getType() {
			// Never returns null, so callers can call equals on the result directly; a missing
			// type reads as the empty string.
			if (type == null) {
				return "";
			} else {
				return type;
			}
		}
		
		public List<Book> getData() {
			return data;
		}
		
		public String getTitle() {
			return title;
		}
		
		public void setTitle(String title) {
			this.title = title;
		}

		/**
		 * Returns the same list as getData.
		 */
		public List<Book> getGoods() {
			return data;
		}

		public void setType(String type) {
			this.type = type;
		}

		public void setData(List<Book> data) {
			this.data = data;
		}
	}
	
	private List<HomeItem> result;
	
	public List<HomeItem> getResult() {
		return result;
	}

	public void setResult(List<HomeItem> result) {
		this.result = result;
	}
}
