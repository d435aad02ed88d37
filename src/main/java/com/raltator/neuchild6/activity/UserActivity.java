/*
 * Account screen for the signed-in user. It shows the cached user from UserStorage at once, then
 * fetches fresh details from the server and merges them into the stored user. It opens the
 * profile, coupon, favorites, FAQ, about and VIP pages, and signs the user out after confirmation.
 * A local broadcast receiver, registered in onCreate and removed in onDestroy, reloads the details
 * when UserInfoActivity reports a saved edit.
 */
package com.raltator.neuchild6.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Space;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.raltator.neuchild6.R;
import com.raltator.neuchild6.model.User;
import com.raltator.neuchild6.utils.BaseLoadingPresenter;
import com.raltator.neuchild6.utils.BookUtils;
import com.raltator.neuchild6.utils.ScreenUtils;
import com.raltator.neuchild6.utils.ToastUtils;
import com.raltator.neuchild6.utils.UserStorage;
import com.raltator.neuchild6.net.http.HttpManager;
import com.raltator.neuchild6.widget.ConfirmDialog;

public class UserActivity extends BaseActivity {

    /**
     * Chooses the target by whether a user is stored, so callers of start reach this screen only
     * while signed in; with no stored user LoginActivity opens instead.
     */
    public static void start(Context context) {
        User user = UserStorage.getUser(context);
        Intent intent = new Intent();
        if (user == null) {
            intent.setClass(context, LoginActivity.class);
        } else {
            intent.setClass(context, UserActivity.class);
        }
        context.startActivity(intent);
    }

    @BindView(R.id.topSpace)
    Space mTopSpace;

    @BindView(R.id.navBtn)
    ImageButton mNavBtn;

    @BindView(R.id.avatarBtn)
    ImageButton mAvatarBtn;

    @BindView(R.id.couponLayout)
    ConstraintLayout mCouponLayout;

    @BindView(R.id.favLayout)
    ConstraintLayout mFavLayout;

    @BindView(R.id.faqLayout)
    ConstraintLayout mFaqLayout;

    @BindView(R.id.usLayout)
    ConstraintLayout mUsLayout;

    @BindView(R.id.signOutBtn)
    Button mSignOutBtn;

    @BindView(R.id.nameView)
    TextView mNameView;

    /**
     * Set only in onCreate from the stored user; loadUserInfo treats null as signed out.
     */
    private String userId;

    @BindView(R.id.beingVipBtn)
    View beingVipBtn;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user);

        // Shift the top views below the status bar
        int statusBarHeight = ScreenUtils.getStatusBarHeight(this);
        ConstraintLayout.LayoutParams lp;
        // The margins are raised in place before the first layout pass. For example, a 16 px top
        // margin becomes 40 px with a 24 px status bar, which keeps the top views below the
        // transparent bar that BaseActivity sets up.
        lp = (ConstraintLayout.LayoutParams) mTopSpace.getLayoutParams();
        lp.topMargin += statusBarHeight;
        lp = (ConstraintLayout.LayoutParams) mNavBtn.getLayoutParams();
        lp.topMargin += statusBarHeight;

        User user = UserStorage.getUser(this);
        if (user != null) {
            this.userId = user.getUserId();
            showUserInfo(user);
        }
        // Runs even when no user was stored; in that case userId is null, and loadUserInfo clears
        // the account and closes this screen.
        loadUserInfo();

        IntentFilter intentFilter = new IntentFilter(REFRESH_USER_INFO_ACTION);
        LocalBroadcastManager.getInstance(this).registerReceiver(refreshReceiver, intentFilter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        User user = UserStorage.getUser(this);
        // Checked on every resume, so the button follows the stored user's VIP flag each time the
        // screen returns. INVISIBLE keeps the button's space in the layout, and on tablets the
        // visibility set by the layout is left alone.
        if (!BookUtils.isTablet()) {
            beingVipBtn.setVisibility(user != null && user.isVip() ? View.INVISIBLE : View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshReceiver);
    }

    @Optional
    @OnClick({R.id.infoLayout, R.id.couponLayout, R.id.favLayout, R.id.faqLayout, R.id.usLayout, R.id.signOutBtn,
            R.id.beingVipBtn, R.id.avatarBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.infoLayout:
            case R.id.avatarBtn:
                UserInfoActivity.start(view.getContext());
                break;

            case R.id.faqLayout:
                FaqActivity.start(view.getContext());
                break;

            case R.id.favLayout:
                FavoritesActivity.start(view.getContext());
                break;

            case R.id.couponLayout:
                CouponActivity.start(view.getContext());
                break;

            case R.id.usLayout:
                AboutUsActivity.start(view.getContext());
                break;

            case R.id.beingVipBtn:
                // Without a stored user the click does nothing; otherwise the user id is appended
                // to the VIP page query.
                User user = UserStorage.getUser(this);
                if (user != null) {
                    HtmlActivity.start(view.getContext(),
                            R.string.changdu_vip,
                            "http://www.vendor.example/store/web/online/CD_VIP.html?platform=android&u=" + user.getUserId());
                }
                break;

            case R.id.signOutBtn:
                final ConfirmDialog dialog = new ConfirmDialog();
                Bundle args = new Bundle();
                args.putString("message", "确定退出登录吗？");
                args.putString("positive", "退出登录");
                args.putString("negative", "取消");
                dialog.setArguments(args);
                dialog.show(getSupportFragmentManager(), "signOut");
                // The listener is attached after show and reacts only to the tag "positive", so
                // any other tag leaves the user signed in.
                dialog.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
                    @Override
                    public void onButtonClick(String tag) {
                        if (tag.equals("positive")) {
                            // The stored user is cleared before the broadcast, so the home page
                            // reload already sees the signed-out state.
                            UserStorage.clearUser(UserActivity.this);
                            // The home page reloads, so it stops showing the signed-in state.
                            Intent intent = new Intent(MainActivity.REFRESH_HOME_PAGE_ACTION);
                            LocalBroadcastManager.getInstance(self)
                                    .sendBroadcast(intent);

                            finish();
                        }
                    }
                });
                break;
        }

    }

    public final static String REFRESH_USER_INFO_ACTION = "refresh_user_info";

    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // UserInfoActivity sends this action after a successful update; the check ignores any
            // other intent delivered to the receiver.
            if (action != null && action.equals(REFRESH_USER_INFO_ACTION)) {
                loadUserInfo();
            }
        }
    };

    private void loadUserInfo() {
        if (userId == null) {
            UserStorage.clearUser(this);
            ToastUtils.showToast(this, "请重新登录后再试");
            finish();
            return;
        }

        // The response's nested user is merged into the stored user with update and then saved,
        // after which the screen shows the fetched user. If either user is null nothing changes,
        // and a failed request leaves the cached details on screen.
        HttpManager.get("neubooks/user_info", User.class)
                .addParam("user", userId)
                .execute(new BaseLoadingPresenter<User>(this) {
                    @Override
                    public void onSuccess(@NonNull User model, @Nullable Object extra) {
                        User user = model.getUser();
                        if (user == null) {
                            return;
                        }
                        final User currentUser = UserStorage.getUser(self);
                        if (currentUser == null) {
                            return;
                        }
                        currentUser.update(user);
                        currentUser.save(UserActivity.this);
                        showUserInfo(user);
                    }

                    @Override
                    public void onFailure(int code, @Nullable String error, @Nullable Object extra) {

                    }
                });
    }

    /**
     * The avatar shows the girl icon when isGirl is true and the boy icon otherwise.
     */
    private void showUserInfo(User user) {
        mNameView.setText(user.getUserTruename());
        mAvatarBtn.setImageResource(user.isGirl() ? R.drawable.common_icon_girl2x : R.drawable.common_icon_boy2x);
    }
}
