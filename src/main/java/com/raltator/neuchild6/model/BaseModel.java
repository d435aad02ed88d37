/*
 * Common base for server response models, exposing a status code and message through the Response
 * interface from the HTTP package.
 */
package com.raltator.neuchild6.model;

import com.google.gson.annotations.SerializedName;
import com.raltator.neuchild6.net.http.base.Response;

public class BaseModel implements Response {
	private int statuscode;
	/**
	 * Filled from either a "message" or an "error" key in the JSON.
	 */
	@SerializedName(value = "message", alternate = "error")
	private String message;
	
	@Override
	public boolean isSuccessful() {
		// A status code of 0 means success, which is also the value when the field is absent from
		// the JSON.
		return statusCode() == 0;
	}
	
	@Override
	public int statusCode() {
		return statuscode;
	}
	
	@Override
	public String message() {
		return message;
	}
}
