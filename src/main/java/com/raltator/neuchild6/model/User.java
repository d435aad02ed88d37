/*
 * User account model, returned either directly or wrapped in a nested user field, with VIP status
 * mapped from several JSON keys. Gender and VIP are kept as ints and read as booleans only for one
 * exact value. save hands the whole object to UserStorage, and update copies the editable profile
 * fields from another User into this one.
 */
package com.raltator.neuchild6.model;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.raltator.neuchild6.utils.UserStorage;

public class User extends BaseModel {

	@interface Gender {}
	public static final int GENDER_BOY = 1;
	public static final int GENDER_GIRL = 2;
	
	/**
	 * A response may wrap the account in this nested object of the same type; getUser returns it,
	 * or null when absent.
	 */
	private User user; // 用户信息

	private String userid; // 用户ID
	/**
	 * Filled from "is_vip", "is_vip_user" or "isVip"; isVip() treats only 1 as VIP.
	 */
	@SerializedName(value = "is_vip", alternate = {"is_vip_user", "isVip"})
	private int isVip; // 0=>非VIP 1=>VIP
	private String userTruename; // 用户名
	private int userGender; // 性别
	private String userBirthday; // 生日
	private String userIcon; // 头像
	private String expire_date; // VIP 过期时间
	private String md5pw;


	public User getUser() {
		return user;
	}
	
	public void setUser(User user) {
		this.user = user;
	}
	
	public String getUserId() {
		return userid;
	}
	
	public String getUserTruename() {
		return userTruename;
	}
	
	public void setUserTruename(String userTruename) {
		this.userTruename = userTruename;
	}
	
	public String getUserIcon() {
		return userIcon;
	}

	public void setUserIcon(String icon) {
		this.userIcon = icon;
	}

	/**
	 * Only GENDER_GIRL counts as girl. Zero, one and any other value read false.
	 */
	public boolean isGirl() {
		return userGender == GENDER_GIRL;
	}

	public void setUserGender(@Gender int userGender) {
		this.userGender = userGender;
	}
	
	public int getUserGender() {
		return userGender;
	}
	
	public String getUserBirthday() {
		return userBirthday;
	}
	
	public void setUserBirthday(String userBirthday) {
		this.userBirthday = userBirthday;
	}

	public String getExpire_date() {
		return expire_date;
	}

	public void setExpire_date(String expire_date) {
		this.expire_date = expire_date;
	}

	public boolean isVip() {
		return isVip == 1;
	}

	public void setIsVip(int isVip) {
		this.isVip = isVip;
	}

	public String getMd5pw() {
		return md5pw;
	}

	public void setMd5pw(String md5pw) {
		this.md5pw = md5pw;
	}

	public void save(Context context) {
		UserStorage.saveUser(context, this);
	}

	/**
	 * Copies name, gender, birthday and VIP status only; userid, icon, expiry date and md5pw keep
	 * their current values. VIP goes through isVip(), so a source value of 2 is stored here as 0.
	 */
	public void update(User user) {
		this.setUserTruename(user.getUserTruename());
		this.setUserGender(user.getUserGender());
		this.setUserBirthday(user.getUserBirthday());
		this.setIsVip(user.isVip() ? 1 : 0);
	}
}
