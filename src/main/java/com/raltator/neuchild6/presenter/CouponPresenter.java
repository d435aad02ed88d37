/*
 * Presenter that redeems a coupon code through the HTTP layer and, on success, asks its view to
 * reload its data. exchangeCoupon sends a GET to coupon/exchange_code with the user and code. The
 * response callback either calls detach, which triggers the reload, or shows the server message as
 * a toast.
 */
package com.raltator.neuchild6.presenter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.raltator.neuchild6.model.BaseModel;
import com.raltator.neuchild6.mvp.Contract;
import com.raltator.neuchild6.net.http.HttpManager;
import com.raltator.neuchild6.utils.BaseLoadingPresenter;
import com.raltator.neuchild6.utils.ToastUtils;

public class CouponPresenter extends Contract.BasePresenter<Contract.View> {
	private String couponCode;
	
	public CouponPresenter(Contract.View view) {
		super(view);
	}
	
	@Override
	public void detach() {
		// Here detach only reloads the view's data, and does nothing once the view is gone.
		if (getView() != null) getView().loadData();
	}
	
	public void exchangeCoupon(final Context context, String user, String code) {
		couponCode = code;
		HttpManager.get("coupon/exchange_code", BaseModel.class)
				.addParam("user", user)
				.addParam("coupon", code)
				.execute(new BaseLoadingPresenter<BaseModel>(context) {
					@Override
					public void onSuccess(@NonNull BaseModel response, @Nullable Object tag) {
						// Success reaches the reload through detach rather than a direct loadData
						// call.
						CouponPresenter.this.detach();
					}
					
					@Override
					public void onFailure(int statusCode, @Nullable String message, @Nullable Object tag) {
						// The message may be null, as the callback's annotation allows.
						ToastUtils.showToast(context, message);
					}
				});
	}
}
