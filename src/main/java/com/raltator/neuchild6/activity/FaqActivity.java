/*
 * Collects feedback text and a contact and submits them with the user id to "neubooks/feedback".
 * One TextWatcher watches both fields and enables the OK button only while neither is empty. A
 * successful submit leaves the screen, and a failed one keeps the form as it is.
 */
package com.raltator.neuchild6.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.raltator.neuchild6.R;
import com.raltator.neuchild6.model.BaseModel;
import com.raltator.neuchild6.model.User;
import com.raltator.neuchild6.net.http.HttpManager;
import com.raltator.neuchild6.net.http.base.Request;
import com.raltator.neuchild6.utils.BaseLoadingPresenter;
import com.raltator.neuchild6.utils.StringUtils;
import com.raltator.neuchild6.utils.ToastUtils;
import com.raltator.neuchild6.utils.UserStorage;

public class FaqActivity extends BaseActivity implements TextWatcher {

    public static void start(Context context) {
        Intent starter = new Intent(context, FaqActivity.class);
        context.startActivity(starter);
    }

    @BindView(R.id.contentText)
    EditText mContentText;

    @BindView(R.id.contactText)
    EditText mContactText;

    @BindView(R.id.okBtn)
    Button mOkBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
        // Starts disabled; only afterTextChanged enables it, once both fields have text.
        mOkBtn.setEnabled(false);
        // One watcher serves both fields, which is why afterTextChanged reads the two fields
        // rather than its argument.
        mContentText.addTextChangedListener(this);
        mContactText.addTextChangedListener(this);
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.okBtn)
    public void onClick(View view) {
        submitFeedback();
    }

    private void submitFeedback() {
        User user = UserStorage.getUser(this);
        if (user == null) {
            ToastUtils.showToast(this, "请重新登录后再试");
            // No user: a toast and no request, with the typed text kept for another try.
            return;
        }
        Request<BaseModel> request = HttpManager.get("neubooks/feedback", BaseModel.class);
        // Both texts are sent as typed; the only check on them is the empty rule that enables the
        // button.
        request.addParam("content", mContentText.getText().toString());
        request.addParam("contact", mContactText.getText().toString());
        request.addParam("user", user.getUserId());
        request.execute(new BaseLoadingPresenter<BaseModel>(this) {
            @Override
            public void onSuccess(@NonNull BaseModel model, @Nullable Object extra) {
                // Closes the form once the server accepts the feedback.
                onBackPressed();
            }

            @Override
            public void onFailure(int code, @Nullable String message, @Nullable Object extra) {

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
        // Submitting needs both a contact and some content
        String contact = mContactText.getText().toString();
        String content = mContentText.getText().toString();
        // Example: contact "x" with empty content keeps the button disabled; typing any content
        // enables it, and clearing either field disables it again.
        mOkBtn.setEnabled(!StringUtils.isEmpty(contact) && !StringUtils.isEmpty(content));
    }
}
