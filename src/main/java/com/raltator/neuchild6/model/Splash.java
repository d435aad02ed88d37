/*
 * Response model for splash screen content: a list of SplashImage entries. Each entry holds
 * separate image URLs for phones and tablets, a description URL, a share title and intro, a name,
 * a type, a display flag, a time window and an id. All fields are plain strings or ints with
 * getters and setters. No parsing or validation happens here, so the time strings and isPass keep
 * exactly what the JSON carried.
 */
package com.raltator.neuchild6.model;

import java.util.List;

public class Splash extends BaseModel {
	
	public static class SplashImage {
		/**
		 * Phone and tablet images are kept apart; nothing in this class chooses between them.
		 */
		private String imgMobile;
		private String imgPad;
		private String activityDesUrl;
		
		private String shareActiveTitle;
		private String shareActiveIntro;
		private String activeName;
		private String type;
		private String activeShow;
		
		/**
		 * The time window is held as raw strings and never compared or parsed here.
		 */
		private String timeFrom;
		private String timeTo;
		/**
		 * Kept as a raw int; no boolean reading is offered, unlike the flags on Book.
		 */
		private int isPass;
		private int id;
		
		public String getImgMobile() {
			return imgMobile;
		}
		
		public void setImgMobile(String imgMobile) {
			this.imgMobile = imgMobile;
		}
		
		public String getImgPad() {
			return imgPad;
		}
		
		public void setImgPad(String imgPad) {
			this.imgPad = imgPad;
		}
		
		public int getId() {
			return id;
		}
		
		public void setId(int id) {
			this.id = id;
		}
		
		public String getTimeFrom() {
			return timeFrom;
		}
		
		public void setTimeFrom(String timeFrom) {
			this.timeFrom = timeFrom;
		}
		
		public String getTimeTo() {
			return timeTo;
		}
		
		public void setTimeTo(String timeTo) {
			this.timeTo = timeTo;
		}
		
		public int getIsPass() {
			return isPass;
		}
		
		public void setIsPass(int isPass) {
			this.isPass = isPass;
		}
		
		public String getActivityDesUrl() {
			return activityDesUrl;
		}
		
		public void setActivityDesUrl(String activityDesUrl) {
			this.activityDesUrl = activityDesUrl;
		}
		
		public String getActiveShow() {
			return activeShow;
		}
		
		public void setActiveShow(String activeShow) {
			this.activeShow = activeShow;
		}
		
		public String getShareActiveTitle() {
			return shareActiveTitle;
		}
		
		public void setShareActiveTitle(String shareActiveTitle) {
			this.shareActiveTitle = shareActiveTitle;
		}
		
		public String getShareActiveIntro() {
			return shareActiveIntro;
		}
		
		public void setShareActiveIntro(String shareActiveIntro) {
			this.shareActiveIntro = shareActiveIntro;
		}
		
		public String getActiveName() {
			return activeName;
		}
		
		public void setActiveName(String activeName) {
			this.activeName = activeName;
		}
		
		public String getType() {
			return type;
		}
		
		public void setType(String type) {
			this.type = type;
		}
	}
	
	/**
	 * Exposed as getImages; Gson leaves it null when the JSON carries no such list.
	 */
	private List<SplashImage> imgsInfo;
	
	public List<SplashImage> getImages() {
		return imgsInfo;
	}
}
