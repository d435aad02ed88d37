/*
 * Gson-mapped book or goods item whose JSON keys differ between responses, covered by the
 * SerializedName alternates. Beyond the raw fields it derives values: the audio URL by swapping
 * the file extension, a clock-style duration from the audio length in seconds, and fallbacks for
 * target id and description when the type is "tags". Int flags from the server read as booleans
 * where only 1 means true. The price check prefers the nested features object over the fields
 * inherited from HomeItemFeatures.
 */
package com.raltator.neuchild6.model;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.raltator.neuchild6.utils.StringUtils;

public class Book extends HomeItemFeatures {
	/**
	 * Whichever of the listed keys appears in the JSON fills the field, so one class maps
	 * responses from different endpoints.
	 */
	@SerializedName(value = "goods_id", alternate = {"id", "item_id"})
	private int goodsId;
	@SerializedName(value = "goods_name", alternate = {"name", "title"})
	private String goodsName;
	@SerializedName(value = "goods_thumb", alternate = {"img_url", "img", "logo", "item_thumb", "image_url"})
	private String goodsThumb;
	@SerializedName(value = "book_url", alternate = {"goods_url", "file_url"})
	private String bookUrl;
	/**
	 * A nested set of price and flag fields; isFree reads its price before the inherited one.
	 */
	private HomeItemFeatures features;
	
	private String fileUrlAudio;
	private String fileExtAudio;
	private int fileSizeAudio;
	
	private int isPurchase;
	private int targetId;
	@SerializedName(value = "desc", alternate = "goods_intro")
	private String desc;
	
	/***
	 * 专辑显示的字段
	 */
	private String publish; // 出版商
	private double score; // 评分
	private int size; // 全书大小
	private int isCollection; // 是否收藏
	
	private int hasGot;

	private String type;

	public int getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(int goodsId) {
		this.goodsId = goodsId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public String getGoodsThumb() {
		return goodsThumb;
	}
	
	public String getBookUrl() {
		return bookUrl;
	}
	
	// Replaces the last three characters of the file URL (its extension) with the audio extension
	public String getAudioUrl() {
		// Example: fileUrlAudio "a/book.pdf" with fileExtAudio "mp3" gives "a/book.mp3". A null
		// URL or one shorter than three characters yields an empty string.
		if (fileUrlAudio != null && fileUrlAudio.length() >= 3)
			return fileUrlAudio.substring(0, fileUrlAudio.length() - 3) + fileExtAudio;
		else
			return "";
	}
	
	/**
	 * The audio length in seconds is held in fileSizeAudio, and getFormatDuration reads it the
	 * same way.
	 */
	public int getDurationSec() {
		return fileSizeAudio;
	}
	
	/**
	 * Hours appear only when non-zero. Example: 3725 gives "01:02:05", while 125 gives "02:05".
	 */
	public String getFormatDuration() {
		String duration = "";
		int hours = fileSizeAudio / 3600;
		if (hours > 0) {
			duration += formatTimeUnit(hours) + ":";
		}
		duration += formatTimeUnit(fileSizeAudio / 60 % 60) + ":";
		duration += formatTimeUnit(fileSizeAudio % 60);
		return duration;
	}
	
	/**
	 * Adds a leading zero below 10, so 5 becomes "05" and 12 stays "12".
	 */
	private static String formatTimeUnit(int n) {
		return n < 10 ? ("0" + n) : (n + "");
	}
	
	public boolean isPurchase() {
		return isPurchase == 1;
	}

	/**
	 * For "tags" items a zero targetId falls back to goodsId; any other type returns targetId as
	 * is, including 0.
	 */
	public int getTargetId() {
		if (getType() != null && getType().equals("tags"))
			return targetId == 0 ? goodsId : targetId;
		else
			return targetId;
	}

	public String getDesc() {
		// For "tags" items a description that StringUtils.isEmpty rejects falls back to the goods
		// name.
		if (getType() != null && getType().equals("tags"))
			return StringUtils.isEmpty(desc) ? goodsName : desc;
		else
			return desc;
	}

	public double getScore() {
		return score;
	}

	public String getPublish() {
		return publish;
	}

	public int getSize() {
		return size;
	}

	public void setFavorite(boolean favorite) {
		isCollection = favorite ? 1 : 0;
	}

	public boolean isFavorite() {
		return isCollection == 1;
	}

	/**
	 * Reads the same flag as isPurchase.
	 */
	public boolean isPurchased() {
		return isPurchase == 1;
	}

	public HomeItemFeatures getFeatures() {
		return features;
	}

	@Nullable
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setTargetId(int targetId) {
		this.targetId = targetId;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	/**
	 * True only when hasGot is 1, a flag separate from isPurchase.
	 */
	public boolean hasPaid() {
		return hasGot == 1;
	}

	public boolean isFree() {
		// Only the exact string "0.00" counts as free; "0", "0.0" or a null price read as not
		// free.
		String price = features != null ? features.getGoodsPrice() : getGoodsPrice();
		return price != null && price.equals("0.00");
	}
}
