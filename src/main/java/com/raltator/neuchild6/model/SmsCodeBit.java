/*
 * Response model carrying a mobile number and an int bit value along with the base status and
 * message.
 */
package com.raltator.neuchild6.model;

public class SmsCodeBit extends BaseModel {
	private String mobile;
	private int bit;
	
	public String getMobile() {
		return mobile;
	}
	
	public int getBit() {
		return bit;
	}
}
