/*
 * Shows the home screen: a list filled from the "neubooks/index" request, a header whose
 * background fades with scrolling, a button that jumps back to the top, a search box, and user and
 * member buttons. onCreate first shows a one-item "reading" list and then calls loadData. Each
 * successful reply replaces homeData and goes through updateAdapter, which appends a single
 * "__ending" row and hands the list to the adapter. scrollOffset is shared by the scroll listener,
 * the top button and the load callback, and it sets the header alpha. A local refresh broadcast
 * reloads the data, and onDestroy releases the receiver, the audio binding and the splash service.
 */
package com.raltator.neuchild6.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raltator.neuchild6.R;
import com.raltator.neuchild6.adapter.home.HomeItemAdapter;
import com.raltator.neuchild6.audio.AudioController;
import com.raltator.neuchild6.model.HomeData;
import com.raltator.neuchild6.model.User;
import com.raltator.neuchild6.net.http.HttpManager;
import com.raltator.neuchild6.net.http.base.Request;
import com.raltator.neuchild6.service.SplashService;
import com.raltator.neuchild6.utils.AppConstants;
import com.raltator.neuchild6.utils.BaseLoadingPresenter;
import com.raltator.neuchild6.utils.DensityUtils;
import com.raltator.neuchild6.utils.KeyboardUtils;
import com.raltator.neuchild6.utils.StringUtils;
import com.raltator.neuchild6.utils.UserStorage;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {
    /**
     * Action of the local broadcast that makes refreshReceiver call loadData again. It is
     * registered through LocalBroadcastManager, so only senders in this process reach it.
     */
    public static final String REFRESH_HOME_PAGE_ACTION = "refresh_home_page";

    /**
     * Opens the home screen from any context and adds no extras.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, MainActivity.class);
        context.startActivity(starter);
    }

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.scrollTopBtn)
    FloatingActionButton scrollTopBtn;

    @BindView(R.id.headerLayout)
    ConstraintLayout headerLayout;

    @BindView(R.id.searchEditText)
    EditText searchEditText;

    @BindView(R.id.userBtn)
    ImageButton userBtn;

    @BindView(R.id.vipBtn)
    ImageButton vipBtn;

    private HomeItemAdapter homeAdapter;
    private HomeData homeData;
    /**
     * Sum of every vertical scroll delta since the list was last reset to its top. It sets the
     * header alpha, and the top button and each successful reply reset it to 0.
     */
    private int scrollOffset;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Started here and stopped in onDestroy, so the service runs for as long as this screen
        // exists.
        SplashService.startSplashService(this);

        // 初始化列表布局
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // 设置divider
        final int itemMargin = getResources().getDimensionPixelOffset(R.dimen.home_item_divider);
        final int bookHeaderMargin = getResources().getDimensionPixelOffset(R.dimen.home_item_header_book_left_margin);
        // The decoration reads homeData on every layout, so it uses whichever list is currently
        // shown. Row 0 gets no top gap. Row 1 gets itemMargin minus bookHeaderMargin, so 16px and
        // 10px give 6px. Every later row gets itemMargin.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent, final RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // A view that is being removed reports -1, and the checks below then give it no
                // gap.
                int position = parent.getChildAdapterPosition(view);
                // __ending不设置间距
                if (position == homeData.getResult().size() - 1) {
                    return;
                }
                if (position == 1) {
                    outRect.top = itemMargin - bookHeaderMargin;
                } else if (position > 0) {
                    outRect.top = itemMargin;
                }
                if (position == homeData.getResult().size() - 1) {
                    outRect.bottom = itemMargin;
                }
            }
        });
        // 设置滚动到top按钮显示
        final int top = (int) DensityUtils.dp2px(this, 50);
        // headerLayout背景间距
        final int alphaDistance = (int) DensityUtils.dp2px(this, 250);
        // top is 50dp in pixels. The button appears once the first row's top has moved above -top,
        // or once any later row is the first one visible.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy is positive when the content moves up, so scrollOffset grows while scrolling
                // down and falls again while scrolling back.
                scrollOffset += dy;
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstPos = linearLayoutManager.findFirstVisibleItemPosition();
                if (firstPos == 0) {
                    View firstVisibleView = linearLayoutManager.findViewByPosition(firstPos);
                    // With top at 150px, a first row at -200px shows the button and one at -100px
                    // hides it.
                    if (firstVisibleView.getTop() < -top) {
                        scrollTopBtn.show();
                    } else {
                        scrollTopBtn.hide();
                    }
                } else {
                    scrollTopBtn.show();
                }

                // mutate() keeps this alpha change off other views that share the same background
                // drawable. Alpha grows linearly over 250dp of scroll and is capped at 255. For
                // example, 125dp of scroll gives 255 / 250 * 125 = about 127. At the top it is opaque
                // and covers the first row's own header, so a person sees one.
                headerLayout.getBackground()
                        .mutate()
                        .setAlpha(scrollOffset <= 0 ? (int) AppConstants.MAX_ALPHA
                                : Math.abs((int) Math.min(AppConstants.MAX_ALPHA, AppConstants.MAX_ALPHA / alphaDistance * scrollOffset)));
            }
        });

        // 初始化首页adapter
        homeAdapter = new HomeItemAdapter();
        // The placeholder gives the list a row to show before the request answers, and
        // updateAdapter adds the "__ending" row after it.
        homeData = new HomeData();
        List<HomeData.HomeItem> homeItems = new ArrayList<>();
        HomeData.HomeItem homeItem = new HomeData.HomeItem();
        homeItem.setType("reading");
        homeItems.add(homeItem);
        homeData.setResult(homeItems);
        updateAdapter();
        // loadData runs after the placeholder is set, so its reply replaces the placeholder in
        // homeData.
        loadData();

        // 注册接收刷新通知
        IntentFilter filter = new IntentFilter(REFRESH_HOME_PAGE_ACTION);
        // The receiver field is set by its initializer before onCreate runs, so it exists here;
        // onDestroy unregisters it.
        LocalBroadcastManager.getInstance(this).registerReceiver(refreshReceiver, filter);

        // 搜索图标
        searchEditText.setHint("\u5927\u5934\u513f\u5b50\u548c\u5c0f\u5934\u7238\u7238");
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(final TextView view, final int actionId, final KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Empty text falls back to the hint, so pressing search with a blank box
                    // searches for the hint itself. If both are empty, nothing happens.
                    String keyword = (TextUtils.isEmpty(view.getText()) ? view.getHint() : view.getText()).toString();
                    if (!TextUtils.isEmpty(keyword)) {
                        KeyboardUtils.hideKeyboard(view);
                        SearchActivity.start(view.getContext(), keyword);
                    }
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });

        // 用户按钮
        userBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                UserActivity.start(v.getContext());
            }
        });
        // 会员按钮
        User user = UserStorage.getUser(this);
        // INVISIBLE rather than GONE keeps the button's space in the header. loadData sets the
        // visibility again on every reload.
        vipBtn.setVisibility(user == null ? View.INVISIBLE : View.VISIBLE);
        vipBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The user is read again at click time, not taken from onCreate, so if no user is
                // stored now, the click opens nothing.
                User user = UserStorage.getUser(v.getContext());
                if (user != null) {
                    // The page address carries the user id as its u parameter, and the title comes
                    // from a string resource.
                    HtmlActivity.start(v.getContext(), R.string.changdu_vip, "http://www.store.example/store/web/online/CD_VIP.html?platform=android&u=" + user.getUserId());
                }
            }
        });

        // Bound with this activity here and unbound with the same activity in onDestroy.
        AudioController.bindActivity(this, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases happen in reverse order of setup in onCreate: audio, then the refresh receiver,
        // then the splash service.
        AudioController.unbindActivity(this);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshReceiver);
        SplashService.stopSplashService(this);
    }

    @OnClick(R.id.scrollTopBtn)
    public void onClick(final View view) {
        // Stopping any fling first keeps it from carrying the list away again after the jump.
        recyclerView.stopScroll();
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        linearLayoutManager.scrollToPositionWithOffset(0, 0);
        // The list is back at row 0, so the offset restarts and the next alpha is computed from 0.
        scrollOffset = 0;
    }

    private void loadData() {
        // Each call builds a new request, and the user id is added only when a user is stored.
        Request<HomeData> request = HttpManager.get("neubooks/index", HomeData.class);
        User user = UserStorage.getUser(this);
        vipBtn.setVisibility(user == null ? View.INVISIBLE : View.VISIBLE);
        if (user != null) {
            request.addParam("user", user.getUserId());
        }
        // On success the reply replaces homeData as a whole, which drops the placeholder or the
        // previous list.
        request.execute(new BaseLoadingPresenter<HomeData>(this) {
            @Override
            public void onSuccess(@NonNull final HomeData response, @Nullable final Object rawResponse) {
                homeData = response;
                // The new adapter content starts at the top, so the offset starts again at 0.
                scrollOffset = 0;
                updateAdapter();
            }

            @Override
            public void onFailure(final int code, @Nullable final String message, @Nullable final Object rawResponse) {
            }
        });
    }

    /**
     * Calling setAdapter on every update makes the RecyclerView drop its current views and bind
     * all rows again.
     */
    private void updateAdapter() {
        appendEndingItem();
        homeAdapter.setItems(homeData.getResult());
        recyclerView.setAdapter(this.homeAdapter);
    }

    private void appendEndingItem() {
        // When last is null, no ending row is added. For example, [reading] becomes [reading,
        // __ending], and a second call leaves it unchanged.
        HomeData.HomeItem last = StringUtils.getLast(homeData.getResult());
        // 不要重复添加
        if (last != null && !last.getType().equals("__ending")) {
            HomeData.HomeItem homeItem = new HomeData.HomeItem();
            homeItem.setType("__ending");
            homeData.getResult().add(homeItem);
        }
    }

    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            // The action is checked again even though the filter names only this one action.
            if (intent.getAction() != null && intent.getAction().equals(REFRESH_HOME_PAGE_ACTION)) {
                loadData();
            }
        }
    };
}
