/*
 * End-to-end checks of the signed-in user features against the store server: feedback, coupon
 * redemption and history, scanning a coupon under the camera permission, and toggling a favourite.
 * Each test builds real activities with Robolectric, types and clicks through TestHost, and waits
 * on the main looper for the server's answer to change the screen or finish the activity. Results
 * depend on the users, codes and books in the store data file. The server's state follows the
 * tests' actions, such as redeemed codes and favourites.
 */
package com.raltator.neuchild6;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.raltator.neuchild6.activity.BookActivity;
import com.raltator.neuchild6.activity.CouponActivity;
import com.raltator.neuchild6.activity.CouponHistoryActivity;
import com.raltator.neuchild6.activity.FaqActivity;
import com.raltator.neuchild6.activity.FavoritesActivity;
import com.raltator.neuchild6.model.Book;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.raltator.neuchild6.TestHost.click;
import static com.raltator.neuchild6.TestHost.signIn;
import static com.raltator.neuchild6.TestHost.type;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class UserServicesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() {
        TestHost.server();
    }

    @Test
    public void feedback() {
        signIn("1002");
        FaqActivity faq = Robolectric.buildActivity(FaqActivity.class).setup().get();
        View ok = faq.findViewById(R.id.okBtn);
        // OK stays disabled until both content and contact are non-empty, and turns off again when
        // either one is cleared.
        assertFalse(ok.isEnabled());
        type(faq, R.id.contentText, "希望多一些恐龙的书");
        assertFalse(ok.isEnabled());
        type(faq, R.id.contactText, "lily@example.com");
        assertTrue(ok.isEnabled());
        type(faq, R.id.contentText, "");
        assertFalse(ok.isEnabled());
        // Mixed scripts and a % sign check that the text reaches the server unchanged.
        type(faq, R.id.contentText, "Can you add books about whales? 下载到50%就停了");
        click(ok);
        // Waits for the page to close before asking the server what it received.
        TestHost.waitFor(faq::isFinishing);
        assertEquals("Can you add books about whales? 下载到50%就停了", TestHost.server().lastFeedback());
    }

    @Test
    public void exchangeCoupon() {
        signIn("1001");
        CouponActivity coupon = Robolectric.buildActivity(CouponActivity.class).setup().get();
        type(coupon, R.id.couponText, "NOSUCHCODE");
        click(coupon.findViewById(R.id.exchangeBtn));
        // An unknown code is answered with the 兑换码无效 toast and the page stays open, so the same
        // screen can try again.
        TestHost.waitFor(() -> "兑换码无效".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(coupon.isFinishing());

        type(coupon, R.id.couponText, "NEUKIDS02");
        click(coupon.findViewById(R.id.exchangeBtn));
        // A valid code closes the page.
        TestHost.waitFor(coupon::isFinishing);

        // A new page opens the history for user 1001. Its list must include both titles below but
        // not 恐龙百科, as the store data decides.
        CouponActivity again = Robolectric.buildActivity(CouponActivity.class).setup().get();
        click(again.findViewById(R.id.historyBtn));
        CouponHistoryActivity history = Robolectric.buildActivity(CouponHistoryActivity.class,
                shadowOf(again).getNextStartedActivity()).setup().get();
        // The list fills asynchronously, so the test waits for one title before checking the
        // others in the same snapshot.
        TestHost.waitFor(() -> TestHost.visibleTexts(history).contains("森林童话：兔子搬家"));
        assertTrue(TestHost.visibleTexts(history).contains("ABC英语启蒙：Animals"));
        assertFalse(TestHost.visibleTexts(history).contains("恐龙百科"));
    }

    @Test
    public void scanCoupon() {
        CouponActivity coupon = Robolectric.buildActivity(CouponActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(coupon);
        click(coupon.findViewById(R.id.scanBtn));
        // Without the camera permission, the first click asks for it instead of scanning.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadow.getNextStartedActivityForResult().intent.getAction());
        assertEquals(Manifest.permission.CAMERA, shadow.getLastRequestedPermission().requestedPermissions[0]);
        // Answers the request as denied, after which no scan activity may start.
        coupon.onRequestPermissionsResult(shadow.getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadow.getNextStartedActivityForResult());

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Once the permission is granted, the same click starts CaptureActivity for request code
        // 202.
        click(coupon.findViewById(R.id.scanBtn));
        ShadowActivity.IntentForResult scan = shadow.getNextStartedActivityForResult();
        assertEquals("com.google.zxing.client.android.CaptureActivity", scan.intent.getComponent().getClassName());
        assertEquals(202, scan.requestCode);
        // The result's SCAN_RESULT extra must land in the code field.
        shadow.receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "NEUKIDS03"));
        assertEquals("NEUKIDS03", ((TextView) coupon.findViewById(R.id.couponText)).getText().toString());
    }

    @Test
    public void favourites() {
        signIn("1002");
        FavoritesActivity favourites = Robolectric.buildActivity(FavoritesActivity.class).setup().get();
        RecyclerView list = favourites.findViewById(R.id.recyclerView);
        // Waits for at least one item, so that listedBefore reflects loaded data.
        TestHost.waitFor(() -> list.getAdapter().getItemCount() > 0);
        // The test holds from either starting state because it only checks that one click flips
        // the state, so repeated runs against the same server still pass.
        boolean listedBefore = TestHost.visibleTexts(favourites).contains("星星和月亮");

        Book book = new Book();
        // The test takes book 111 to be the one titled 星星和月亮.
        book.setGoodsId(111);
        BookActivity.start(favourites, book);
        BookActivity detail = Robolectric.buildActivity(BookActivity.class, shadowOf(favourites).getNextStartedActivity()).setup().get();
        View favouriteBtn = detail.findViewById(R.id.favoriteBtn);
        // An enabled shareBtn is taken to mean the book's details have loaded, including whether
        // it is a favourite.
        TestHost.waitFor(() -> detail.findViewById(R.id.shareBtn).isEnabled());
        assertEquals(listedBefore, favouriteBtn.isSelected());
        click(favouriteBtn);
        TestHost.waitFor(() -> favouriteBtn.isSelected() != listedBefore);
        // The favourites page is still alive behind the detail page and must update its list
        // without being rebuilt.
        TestHost.waitFor(() -> TestHost.visibleTexts(favourites).contains("星星和月亮") != listedBefore);
    }
}
