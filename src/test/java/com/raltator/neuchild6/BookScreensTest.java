/*
 * Walks the book detail, book list, tag list and reader screens against the server. It checks the
 * detail layout, the open button's image and target for unpaid, purchased and VIP users, sharing,
 * favourites, and the reading time the reader reports. Screens are chained through recorded
 * intents: a screen's static start method records an intent on the launching activity, started()
 * takes and checks it, and open() builds the next activity from it. Every wait goes through
 * until(), which also moves the looper clock on between checks.
 */
package com.raltator.neuchild6;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.raltator.neuchild6.activity.BookActivity;
import com.raltator.neuchild6.activity.BookListActivity;
import com.raltator.neuchild6.activity.BookListByTagActivity;
import com.raltator.neuchild6.activity.H5BookReaderActivity;
import com.raltator.neuchild6.activity.HtmlActivity;
import com.raltator.neuchild6.activity.LoginActivity;
import com.raltator.neuchild6.model.Book;
import com.raltator.neuchild6.model.HomeData;
import com.raltator.neuchild6.net.http.base.GsonCreator;
import com.raltator.neuchild6.utils.BookUtils;
import com.raltator.neuchild6.utils.JsonUtils;
import com.raltator.neuchild6.utils.UserStorage;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.raltator.neuchild6.TestHost.click;
import static com.raltator.neuchild6.TestHost.signIn;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
// The reader times its session with System.currentTimeMillis, which follows the looper clock only in instrumented classes.
@Config(qualifiers = "w400dp-h2400dp", instrumentedPackages = "com.raltator.neuchild6.activity.H5BookReaderActivity")
public class BookScreensTest {

    @BeforeClass
    public static void startServer() {
        TestHost.server();
    }

    /**
     * Each poll first runs 100 ms of main-looper time, so replies posted to the main thread and
     * delayed posts can run before the condition is checked again.
     */
    private static void until(BooleanSupplier condition) {
        TestHost.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    private static Book book(String json) {
        return JsonUtils.fromJson(json, Book.class);
    }

    private static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static Intent started(Activity from, Class<?> type) {
        // Takes the next recorded start off this activity's queue, so each start is checked once
        // and a later call sees the start that follows it.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    private static <T extends Activity> T open(Activity from, Class<T> type) {
        return Robolectric.buildActivity(type, started(from, type)).setup().get();
    }

    /**
     * The book passed in carries only goods_id; the rest of the detail comes from the server and
     * is awaited until the list has bound a row.
     */
    private static BookActivity detail(Activity from, int goodsId) {
        BookActivity.start(from, book("{\"goods_id\":" + goodsId + "}"));
        BookActivity a = open(from, BookActivity.class);
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        until(() -> rv.getAdapter() != null && rv.getChildCount() > 0);
        return a;
    }

    private static View cell(Activity a, int position, int id) {
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        rv.scrollToPosition(position);
        until(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static int openButtonImage(BookActivity a) {
        // The resource the button's background was created from shows which state image is
        // displayed.
        return shadowOf(a.findViewById(R.id.openBtn).getBackground()).getCreatedFromResId();
    }

    @Test
    public void detailShowsBookThenRecommendationGridThenEnding() {
        BookActivity a = detail(host(), 101);
        assertTrue(TestHost.visibleTexts(a).containsAll(Arrays.asList("大头儿子一家搬进了新家。", "童趣出版社", "3.00MB", "森林童话：小熊的蜂蜜")));
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        GridLayoutManager grid = (GridLayoutManager) rv.getLayoutManager();
        int n = rv.getAdapter().getItemCount();
        // Book 101's detail has 8 items: the last is the full-width ending, and the one before it
        // is a single-span recommendation cell.
        assertEquals(8, n);
        assertEquals(1, grid.getSpanSizeLookup().getSpanSize(n - 2));
        assertEquals(grid.getSpanCount(), grid.getSpanSizeLookup().getSpanSize(n - 1));
        assertTrue(cell(a, n - 1, R.id.endingView).isShown());
    }

    @Test
    public void openButtonFollowsPaidFreeAndVipState() {
        Activity host = host();
        signIn("1002");
        BookActivity unpaid = detail(host, 108);
        // For user 1002, book 108 shows the purchase image, and the button opens the purchase page
        // with the user id at the end of its URL.
        assertEquals(R.drawable.img_detail_btn_purchase2x, openButtonImage(unpaid));
        click(unpaid.findViewById(R.id.openBtn));
        assertTrue(started(unpaid, HtmlActivity.class).getStringExtra("url").endsWith("u=1002"));

        TestHost.server().setPurchased("1001", "109");
        // Book 109 is marked bought by 1001 on the server, but with no one signed in the detail
        // still offers purchase.
        UserStorage.clearUser(host);
        BookActivity paid = detail(host, 109);
        assertEquals(R.drawable.img_detail_btn_purchase2x, openButtonImage(paid));
        signIn("1001");
        // The refresh broadcast makes the open detail reload as 1001 and switch to the open image;
        // clicking the button then goes straight to the reader.
        LocalBroadcastManager.getInstance(host).sendBroadcast(new Intent(BookActivity.ACTION_REFRESH_HOME_PAGE));
        until(() -> openButtonImage(paid) == R.drawable.img_detail_btn_open2x);
        click(paid.findViewById(R.id.openBtn));
        started(paid, H5BookReaderActivity.class);

        // Signed in as 1002 with the VIP flag, book 106 shows the VIP image and also opens the
        // reader.
        signIn("1002", true);
        BookActivity vip = detail(host, 106);
        assertEquals(R.drawable.img_detail_btn_vip2x, openButtonImage(vip));
        click(vip.findViewById(R.id.openBtn));
        started(vip, H5BookReaderActivity.class);
    }

    @Test
    public void shareOpensChooserWithBookText() {
        BookActivity a = detail(host(), 101);
        click(a.findViewById(R.id.shareBtn));
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The shared text is the title in 《》, a colon, the description, then SHARE_URL with the
        // goods id appended.
        assertEquals("《大头儿子和小头爸爸：新家》:大头儿子一家搬进了新家。" + BookUtils.SHARE_URL + 101, text);
    }

    @Test
    public void favouriteNeedsLoginThenTogglesFromTitleBarAndDetailRow() {
        Activity host = host();
        BookActivity guest = detail(host, 111);
        click(guest.findViewById(R.id.favoriteBtn));
        // A guest's favourite tap opens the login screen.
        started(guest, LoginActivity.class);

        signIn("1002");
        BookActivity a = detail(host, 111);
        View bar = a.findViewById(R.id.favoriteBtn);
        // The test starts from whatever state the server reports and only checks that each tap
        // flips it.
        boolean before = bar.isSelected();
        click(bar);
        until(() -> bar.isSelected() != before);
        // A newly loaded detail of the same book shows the new state, so the toggle was stored on
        // the server and not only in the view.
        assertEquals(!before, detail(host, 111).findViewById(R.id.favoriteBtn).isSelected());

        // Position 0 is the detail row, whose own favourite button shows the same state as the
        // title bar's button.
        View row = cell(a, 0, R.id.favBtn);
        assertEquals(!before, row.isSelected());
        click(row);
        until(() -> row.isSelected() == before);
        assertEquals(before, detail(host, 111).findViewById(R.id.favoriteBtn).isSelected());
        ((RecyclerView) a.findViewById(R.id.recyclerView)).getAdapter().notifyDataSetChanged();
        // Rebinding the rows keeps the row's state, so the state is held in the adapter's data and
        // not only in the button.
        assertEquals(before, cell(a, 0, R.id.favBtn).isSelected());
    }

    @Test
    public void recentlyReadListShowsRowsAndOpensReaderDirectly() {
        Activity host = host();
        signIn("1002");
        // An older list is opened first; after it is closed, the newer list is recreated and must
        // still show its own title and books.
        BookListActivity.start(host, "更多", Arrays.asList(book("{\"goods_id\":101}")));
        ActivityController<BookListActivity> older = Robolectric.buildActivity(BookListActivity.class, started(host, BookListActivity.class)).setup();
        BookListActivity.start(host, "最近阅读", Arrays.asList(
                book("{\"goods_id\":104,\"goods_name\":\"森林童话：小熊的蜂蜜\",\"goods_price\":\"0.00\",\"book_url\":\"http://h/104.html\"}"),
                book("{\"goods_id\":105,\"goods_name\":\"森林童话：兔子搬家\",\"goods_price\":\"4.00\"}")), true);
        ActivityController<BookListActivity> list = Robolectric.buildActivity(BookListActivity.class, started(host, BookListActivity.class)).setup();
        older.get().finish();
        older.destroy();
        list.recreate();
        BookListActivity a = list.get();
        until(() -> TestHost.visibleTexts(a).containsAll(Arrays.asList("最近阅读", "森林童话：小熊的蜂蜜", "森林童话：兔子搬家")));
        // Position 3 is the ending view, after the two books at positions 1 and 2.
        cell(a, 3, R.id.endingView);
        // The free book with a URL at position 1 opens straight in the reader and skips the detail
        // screen.
        click(cell(a, 1, R.id.coverView));
        started(a, H5BookReaderActivity.class);
    }

    @Test
    public void tagListLoadsTargetNameAndBooksAndOpensDetail() {
        Activity host = host();
        // A tags entry with goods_id 24; the screen loads the tag's name from the server in place
        // of the desc text.
        BookListByTagActivity.start(host, book("{\"type\":\"tags\",\"goods_id\":24,\"desc\":\"...\"}"), "tag");
        BookListByTagActivity a = open(host, BookListByTagActivity.class);
        until(() -> TestHost.visibleTexts(a).contains("睡前故事"));
        assertTrue(TestHost.visibleTexts(a).containsAll(Arrays.asList("大头儿子和小头爸爸：新家", "星星和月亮")));
        click(cell(a, 1, R.id.coverView));
        assertEquals(101, ((Book) started(a, BookActivity.class).getSerializableExtra(BookActivity.BOOK_EXTRA_KEY)).getGoodsId());
    }

    @Test
    public void readerShowsFreeBookAndPostsReadingTimeAfterTenSeconds() throws Exception {
        Activity host = host();
        signIn("1002");
        BookActivity detail = detail(host, 107);
        click(detail.findViewById(R.id.openBtn));
        // Only create() runs at first, so the WebView's first loaded URL can be checked before the
        // screen starts.
        ActivityController<H5BookReaderActivity> reader = Robolectric.buildActivity(H5BookReaderActivity.class,
                started(detail, H5BookReaderActivity.class)).create();
        WebView page = (WebView) ((ViewGroup) reader.get().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(TestHost.server().baseUrl() + "read/107.html", shadowOf(page).getLastLoadedUrl());
        reader.start().resume();
        // Eleven seconds of reading pass the ten-second mark; after the pause, book 107 must come
        // to head user 1002's first home section.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        reader.pause();
        until(() -> firstReadBy("1002") == 107);
    }

    private static int firstReadBy(String user) {
        // Reads the home data directly from the server; any failure returns -1, which keeps
        // until() polling.
        try (InputStreamReader in = new InputStreamReader(new URL(TestHost.server().baseUrl() + "neubooks/index/user/" + user).openStream(), StandardCharsets.UTF_8)) {
            return GsonCreator.create().fromJson(in, HomeData.class).getResult().get(0).getData().get(0).getGoodsId();
        } catch (Exception e) {
            return -1;
        }
    }

    @Test
    public void openBookWithoutUrlOrLoginGoesNowhereOrToLogin() {
        Activity host = host();
        H5BookReaderActivity.openBook(host, book("{\"goods_id\":104,\"goods_price\":\"0.00\"}"));
        // Without a book URL, the reader is not opened and a cannot-open toast is shown instead;
        // with a URL but no one signed in, the login screen opens.
        assertEquals(host.getString(R.string.cannot_open_book), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(host).getNextStartedActivity());
        H5BookReaderActivity.openBook(host, book("{\"goods_id\":104,\"goods_price\":\"0.00\",\"book_url\":\"http://h/104.html\"}"));
        started(host, LoginActivity.class);
    }
}
