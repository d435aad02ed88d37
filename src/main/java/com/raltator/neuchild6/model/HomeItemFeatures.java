/*
 * Price and flag fields for a goods item, serializable and used as the base of Book. Each int flag
 * reads true only when it equals 1; 0, any other value or an absent field read false.
 */
package com.raltator.neuchild6.model;

import java.io.Serializable;

public class HomeItemFeatures implements Serializable {
	private String goodsPrice;
	private int isVipGoods;
	private int isLimit;
	private int isDiscount;
	
	public String getGoodsPrice() {
		return goodsPrice;
	}
	
	public boolean isVipGoods() {
		return isVipGoods == 1;
	}
	
	public boolean isLimit() {
		return isLimit == 1;
	}
	
	public boolean isDiscount() {
		return isDiscount == 1;
	}
}
