/*
 * Redeems a coupon code that is typed into couponText or filled in from a scan. The exchange
 * button passes the logged-in user's id and the raw text to CouponPresenter.exchangeCoupon, and
 * loadData, the Contract.View2 callback, closes the screen. The scan button asks for the camera
 * permission through CouponPermissionsDispatcher, and the scanned text comes back in
 * onActivityResult. The history button opens CouponHistoryActivity.
 */
package com.raltator.neuchild6.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

import com.google.zxing.client.android.CaptureActivity;
import com.raltator.neuchild6.R;
import com.raltator.neuchild6.mvp.Contract;
import com.raltator.neuchild6.presenter.CouponPresenter;
import com.raltator.neuchild6.model.User;
import com.raltator.neuchild6.utils.ToastUtils;
import com.raltator.neuchild6.utils.UserStorage;

@RuntimePermissions
public class CouponActivity extends BaseActivity implements Contract.View2<CouponPresenter> {

    @BindView(R.id.exchangeBtn)
    Button exchangeBtn;

    @BindView(R.id.couponText)
    EditText couponText;

    private CouponPresenter presenter;

    public static void start(Context context) {
        Intent starter = new Intent(context, CouponActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        // Created here with this activity as its view; attachPresenter can later replace it.
        presenter = new CouponPresenter(this);
    }

    /**
     * Only results with the scanner's request code, RESULT_OK and non-null data are treated as
     * scans. The scanned text fills the field with the cursor placed at the end.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Fill in the code returned by the scanner
        if (requestCode == CaptureActivity.REQUEST_CODE &&
                resultCode == RESULT_OK && data != null) {
            couponText.setText(data.getStringExtra("SCAN_RESULT"));
            couponText.setSelection(couponText.getText().length());
        }
    }

    @Override
    public void attachPresenter(CouponPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadData() {
        // loadData loads nothing here: any call through Contract.View2 finishes the activity and
        // returns to the previous screen.
        finish();
    }

    @SuppressWarnings("unused")
    @OnClick({R.id.exchangeBtn, R.id.scanBtn, R.id.historyBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.exchangeBtn:
                User user = UserStorage.getUser(this);
                if(user == null){
                    // Without a user no request is made and the entered code stays in the field.
                    ToastUtils.showToast(this, "请重新登录后再试");
                    return;
                }
                // Sent exactly as typed; this class does no trimming or empty check.
                String coupon = couponText.getText().toString();
                presenter.exchangeCoupon(this, user.getUserId(), coupon);
                break;
            case R.id.historyBtn:
                CouponHistoryActivity.start(this);
                break;
            case R.id.scanBtn:
                // Goes through the dispatcher so openCamera runs only after the camera permission
                // is held.
                CouponPermissionsDispatcher.openCameraWithPermissionCheck(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets the dispatcher call openCamera once the camera permission is
        // granted.
        CouponPermissionsDispatcher.handlePermissionResult(this, requestCode, grantResults);
    }

    /**
     * Reached only through CouponPermissionsDispatcher after CAMERA is granted, never called
     * directly in this class.
     */
    @NeedsPermission(Manifest.permission.CAMERA)
    public void openCamera() {
        CaptureActivity.a(this);
    }
}
