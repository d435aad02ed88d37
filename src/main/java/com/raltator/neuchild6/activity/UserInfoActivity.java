/*
 * Profile editor for the stored user. It fills the name, birthday and gender controls from
 * UserStorage, keeps the OK button enabled only while name and birthday are both filled, and sends
 * the edited values to the server. After a successful update it broadcasts
 * REFRESH_USER_INFO_ACTION so UserActivity reloads, then closes.
 */
package com.raltator.neuchild6.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raltator.neuchild6.R;
import com.raltator.neuchild6.model.BaseModel;
import com.raltator.neuchild6.model.User;
import com.raltator.neuchild6.net.http.HttpManager;
import com.raltator.neuchild6.utils.BaseLoadingPresenter;
import com.raltator.neuchild6.utils.StringUtils;
import com.raltator.neuchild6.utils.ToastUtils;
import com.raltator.neuchild6.utils.UserStorage;

import java.util.Calendar;

public class UserInfoActivity extends BaseActivity implements TextWatcher {

    public static void start(Context context) {
        Intent intent = new Intent(context, UserInfoActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.birthdayText)
    TextView mBirthdayText;

    @BindView(R.id.boyBtn)
    ImageButton mBoyBtn;

    @BindView(R.id.nameText)
    EditText mNameText;

    @BindView(R.id.girlBtn)
    ImageButton mGirlBtn;

    @BindView(R.id.okBtn)
    Button mOkBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);

        // With no stored user the screen leaves at once through onBackPressed.
        final User user = UserStorage.getUser(this);
        if (user != null) {
            // Exactly one gender button is selected from the start, and the click cases below keep
            // it that way.
            mBoyBtn.setSelected(!user.isGirl());
            mGirlBtn.setSelected(user.isGirl());

            mNameText.setText(user.getUserTruename());
            mBirthdayText.setText(user.getUserBirthday());
            // The watcher is attached after the name is filled in, so the initial text does not
            // trigger it; that is why the button state is computed once by hand here.
            mNameText.addTextChangedListener(this);
            updateOkButtonState();
        } else {
            onBackPressed();
        }
    }

    @OnClick({R.id.birthdayText, R.id.boyBtn, R.id.girlBtn, R.id.okBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.birthdayText:
                showDatePicker();
                break;

            case R.id.boyBtn:
                mBoyBtn.setSelected(true);
                mGirlBtn.setSelected(false);
                break;

            case R.id.girlBtn:
                mGirlBtn.setSelected(true);
                mBoyBtn.setSelected(false);
                break;

            case R.id.okBtn:
                submitUserInfo();
                break;
        }
    }

    private void showDatePicker() {
        // Start from today when no birthday is set, otherwise from the stored birthday
        int year;
        int month;
        int day;

        // The text is expected as year-month-day joined by '-'; 2000, 1 and 1 are passed as the
        // fallbacks for the three parts.
        String birthdayString = mBirthdayText.getText().toString();
        if (StringUtils.isEmpty(birthdayString)) {
            final Calendar c = Calendar.getInstance();
            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH);
            day = c.get(Calendar.DATE);
        } else {
            String[] datePart = birthdayString.split("-");

            year = StringUtils.toInt(datePart[0], 2000);
            // Calendar and DatePickerDialog count months from 0, so "2015-03-09" opens on year
            // 2015, month 2, day 9; the today branch already yields a 0-based month.
            month = StringUtils.toInt(datePart[1], 1) - 1;
            day = StringUtils.toInt(datePart[2], 1);
        }

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // The picker's 0-based month is turned back into a 1-based month before
                // formatting, so picking March writes month 3.
                mBirthdayText.setText(getString(R.string.birthday_format, year, month + 1, day));
                updateOkButtonState();
            }
        }, year, month, day);
        datePickerDialog.show();
    }

    private void submitUserInfo() {
        final User user = UserStorage.getUser(this);
        // onCreate's check does not cover a user cleared later, so the stored user is read again
        // here.
        if (user == null) {
            ToastUtils.showToast(this, "请重新登录后再试");
            finish();
            return;
        }
        // Sends the edited fields with the stored user's id; sex is "1" when the boy button is
        // selected and "2" otherwise.
        HttpManager.get("neubooks/update_user", BaseModel.class)
                .addParam("birthday", mBirthdayText.getText().toString())
                .addParam("user_name", mNameText.getText().toString())
                .addParam("sex", mBoyBtn.isSelected() ? "1" : "2")
                .addParam("user", user.getUserId())
                .execute(new BaseLoadingPresenter<BaseModel>(this) {
                    @Override
                    public void onSuccess(@NonNull BaseModel model, @Nullable Object extra) {
                        // UserActivity's receiver reloads from the server on this action, so the
                        // account screen shows the saved values once this one finishes. A failure
                        // leaves this screen open with the edits still in place.
                        Intent intent = new Intent(UserActivity.REFRESH_USER_INFO_ACTION);
                        LocalBroadcastManager.getInstance(self)
                                .sendBroadcast(intent);
                        finish();
                    }

                    @Override
                    public void onFailure(int code, @Nullable String error, @Nullable Object extra) {

                    }
                });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Only this callback of the watcher does anything, and it re-evaluates the OK button after
     * every edit to the name.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        updateOkButtonState();
    }

    private void updateOkButtonState() {
        String birthdayString = mBirthdayText.getText().toString();
        String userTruenameString = mNameText.getText().toString();
        // For example, a filled name with an empty birthday keeps the button disabled until a date
        // is picked.
        mOkBtn.setEnabled(!StringUtils.isEmpty(birthdayString) && !StringUtils.isEmpty(userTruenameString));
    }
}
