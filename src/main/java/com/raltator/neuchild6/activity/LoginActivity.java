/*
 * Signs a user in either with an account and password or with a mobile number and an SMS code. One
 * button switches between the two forms, and its text also records the current mode. Every edit to
 * the three text fields recomputes whether the OK and SMS buttons are enabled. Requesting a code
 * takes two calls: the first returns a check value that appendCheckBit turns into extra digits on
 * the number, and the second sends the code and starts a 60 s countdown. A successful login stores
 * the user, broadcasts a home page refresh and closes the screen.
 */
package com.raltator.neuchild6.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.Group;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.raltator.neuchild6.R;
import com.raltator.neuchild6.model.BaseModel;
import com.raltator.neuchild6.model.SmsCodeBit;
import com.raltator.neuchild6.model.User;
import com.raltator.neuchild6.net.http.HttpManager;
import com.raltator.neuchild6.net.http.base.Request;
import com.raltator.neuchild6.utils.BaseLoadingPresenter;
import com.raltator.neuchild6.utils.StringUtils;
import com.raltator.neuchild6.utils.UserStorage;
import com.raltator.neuchild6.utils.Validator;
import com.raltator.neuchild6.utils.ToastUtils;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity implements TextWatcher {

	@BindView(R.id.nameText) EditText mNameText;
	@BindView(R.id.passwdText) EditText mPasswdText;
	@BindView(R.id.visiblePasswdBtn) ImageButton mVisiblePasswdBtn;

	@BindView(R.id.methodSwitchBtn) Button mMethodSwitchBtn;

	@BindView(R.id.passwdGroup) Group mPasswdGroup;

	@BindView(R.id.smsGroup) Group mSmsGroup;

	@BindView(R.id.smsText) EditText mSmsText;
	@BindView(R.id.smsBtn) Button mSmsBtn;

	@BindView(R.id.okBtn) Button mOkBtn;

	public static void start(Context context) {
		Intent i = new Intent(context, LoginActivity.class);
		context.startActivity(i);
	}

	/**
	 * 请求验证码后，等待短信返回之前，等待网络通讯，此时不断请求按钮会重复发送请求
	 */
	private boolean sendingSms = false;

	/**
	 * Counts 60 s in 1 s ticks and shows the seconds left, for example "59s". onFinish is also
	 * called directly when a request fails, to restore the button early.
	 */
	private CountDownTimer smsCountDownTimer = new CountDownTimer(60 * 1000, 1000) {
		@Override
		public void onTick(long millisUntilFinished) {
			sendingSms = true;
			mSmsBtn.setText(millisUntilFinished / 1000 + "s");
		}

		@Override
		public void onFinish() {
			sendingSms = false;
			mSmsBtn.setText(R.string.get_sms_code);
			updateSmsButton();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		mPasswdText.addTextChangedListener(this);
		mSmsText.addTextChangedListener(this);
		mNameText.addTextChangedListener(this);

		updateOkButton();
		updateSmsButton();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the countdown so its callbacks never touch views after the activity is gone.
		smsCountDownTimer.cancel();
	}

	@OnClick({R.id.visiblePasswdBtn, R.id.methodSwitchBtn, R.id.smsBtn, R.id.okBtn, R.id.userProtocolBtn})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.methodSwitchBtn:
				// The mode is read before the switch button's text changes, so each branch below
				// flips to the other mode.
				boolean isPasswordLoginMode = isPasswordLoginMode();
				mPasswdGroup.setVisibility(isPasswordLoginMode ? View.GONE : View.VISIBLE);
				mSmsGroup.setVisibility(isPasswordLoginMode ? View.VISIBLE : View.GONE);
				mNameText.setText("");// 清空输入
				mNameText.setHint(isPasswordLoginMode ? R.string.login_mobile_hint : R.string.login_account_hint);
				mMethodSwitchBtn.setText(isPasswordLoginMode ? R.string.login_by_pwd : R.string.login_by_sms);
				break;
			case R.id.smsBtn:
				requestSmsCode();
				break;
			case R.id.okBtn:
				submitLogin();
				break;
			case R.id.userProtocolBtn:
				HtmlActivity.start(this, R.string.user_protocol, "http://downloads.vendor.example/downloads/user_agreement.html");
				break;
			case R.id.visiblePasswdBtn:
				mVisiblePasswdBtn.setSelected(!mVisiblePasswdBtn.isSelected());
				mPasswdText.setInputType(mVisiblePasswdBtn.isSelected() ? (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) :
						(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD));
				mPasswdText.setSelection(mPasswdText.getText().length());
				break;
		}
	}

	/**
	 * 切换按钮显示“验证码登录”时返回true，此时为密码登录
	 */
	private boolean isPasswordLoginMode() {
		return mMethodSwitchBtn.getText().toString().equals(getString(R.string.login_by_sms));
	}

	private void updateOkButton() {
		// An empty name always disables OK. In SMS mode the name must also pass isMobileNumber,
		// and the code field must pass isPostalCode.
		boolean enable = !StringUtils.isEmpty(mNameText.getText().toString());
		if (isPasswordLoginMode()) {
			// 验证密码
			enable &= !StringUtils.isEmpty(mPasswdText.getText().toString());
		} else {
			// 验证手机号和邀请码
			enable &= Validator.isMobileNumber(mNameText.getText().toString()) && Validator.isPostalCode(mSmsText.getText().toString());
		}
		mOkBtn.setEnabled(enable);
	}

	private void updateSmsButton() {
		// The button is disabled while a request or countdown runs, in password mode, or when the
		// name is not a mobile number.
		mSmsBtn.setEnabled(!sendingSms && !isPasswordLoginMode() && Validator.isMobileNumber(mNameText.getText().toString()));
	}

	/**
	 * 根据服务端返回的校验位，在手机号后追加两位校验码
	 *
	 * @param mobile    要追加验证码的手机号
	 * @param checkCode 校验位，对6取余后决定计算方式
	 * @return 返回结果
	 */
	private String appendCheckBit(String mobile, int checkCode) throws NumberFormatException {
		int append = -1;
		// Worked example with mobile 13812345678 and checkCode 6: code is 0, d1=3, d2=138, d3=234
		// and d4=678. 138*234=32292 gives the tens digit 2, and 32292*3=96876 gives the unit digit
		// 6, so "1381234567826" is returned.
		int code = checkCode % 6;
		// The digits at indices 3 and 7 are never used. A number shorter than 11 characters, or
		// one containing non-digits, throws here.
		int d1 = Integer.parseInt(mobile.substring(1, 2));
		int d2 = Integer.parseInt(mobile.substring(0, 3));
		int d3 = Integer.parseInt(mobile.substring(4, 7));
		int d4 = Integer.parseInt(mobile.substring(8, 11));
		switch (code) {
			case 0:
				append = d2 * d3 % 10 * 10 + d2 * d3 * d1 % 10;
				break;
			case 1:
				append = d3 * d4 % 10 * 10 + d3 * d4 / d1 % 10;
				break;
			case 2:
				append = d2 * d4 % 10 * 10 + d2 * d4 * d1 % 10;
				break;
			case 3:
				append = (d2 + d3) % 10 * 10 + (d2 + d3) / d1 % 10;
				break;
			case 4:
				append = (d3 + d4) % 10 * 10 + (d3 + d4) * d1 % 10;
				break;
			case 5:
				append = (d2 + d4) % 10 * 10 + (d2 + d4) / d1 % 10;
				break;
		}

		// A negative checkCode leaves a negative remainder that matches no case, so the number is
		// returned unchanged. Results under 10 append only one character, because there is no zero
		// padding.
		if (append < 0) {
			return mobile;
		} else {
			return mobile + append;
		}
	}

	private void requestSmsCode() {
		// Set before the request so the button is disabled at once. Both failure callbacks reset
		// it through onFinish, and a successful send keeps it set through the countdown ticks.
		sendingSms = true;
		updateSmsButton();
		HttpManager.get("vipofflinesales/getMobileCheckBit", SmsCodeBit.class)
				.addParam("mobile", mNameText.getText().toString())
				.execute(new BaseLoadingPresenter<SmsCodeBit>(this) {
					@Override
					public void onFailure(int code, @Nullable String message, @Nullable Object extraData) {
						smsCountDownTimer.onFinish();
						if (!StringUtils.isEmpty(message)) {
							ToastUtils.showToast(self, message);
						}
					}

					@Override
					public void onSuccess(@NonNull SmsCodeBit data, @Nullable Object extraData) {
						// Any exception from appendCheckBit or the send is caught and ignored.
						// This includes an ArithmeticException when the second digit is 0 in cases
						// 1, 3 and 5.
						try {
							String mobile = appendCheckBit(data.getMobile(), data.getBit());
							HttpManager.get("vipofflinesales/sendMobileCheckCode", BaseModel.class)
									.addParam("mobile", mobile)
									.execute(new BaseLoadingPresenter<BaseModel>(LoginActivity.this) {
										@Override
										public void onFailure(int code, @Nullable String message, @Nullable Object extraData) {
											smsCountDownTimer.onFinish();
											if (!StringUtils.isEmpty(message)) {
												ToastUtils.showToast(self, message);
											}
										}

										@Override
										public void onSuccess(@NonNull BaseModel data, @Nullable Object extraData) {
											smsCountDownTimer.start();
										}
									});
						} catch (Throwable ignore) {
						}
					}
				});
	}

	private void submitLogin() {
		boolean passwordMode = isPasswordLoginMode();
		// The mode picks both the endpoint and the parameter names: username and password, or
		// mobile and code.
		Request<User> request = HttpManager.get(passwordMode ? "userserver/userLogin" : "users/login_by_invite_code", User.class);
		if (passwordMode) {
			request.addParam("username", mNameText.getText().toString());
			request.addParam("password", mPasswdText.getText().toString());
		} else {
			request.addParam("mobile", mNameText.getText().toString());
			request.addParam("code", mSmsText.getText().toString());
		}
		request.execute(new BaseLoadingPresenter<User>(this) {
			@Override
			public void onFailure(int code, @Nullable String message, @Nullable Object extraData) {
				if (!StringUtils.isEmpty(message)) {
					ToastUtils.showToast(self, message);
				}
			}

			@Override
			public void onSuccess(@NonNull User data, @Nullable Object extraData) {
				UserStorage.saveUser(self, data);

				// Tells MainActivity, through a local broadcast, to refresh its home page for the
				// new user before this screen closes.
				Intent intent = new Intent(MainActivity.REFRESH_HOME_PAGE_ACTION);
				LocalBroadcastManager.getInstance(LoginActivity.this).sendBroadcast(intent);

				finish();
			}
		});
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Runs after every edit to any of the three watched fields.
		updateOkButton();
		updateSmsButton();
	}
}
