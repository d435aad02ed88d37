/*
 * Drives the login, user-centre and profile screens end to end under Robolectric against the test
 * server that TestHost starts. Each test checks what its steps leave in UserStorage, on screen and
 * in started intents. Activities are built with setup() and driven through TestHost's type and
 * click helpers, and the tests poll with TestHost.waitFor wherever a server reply is awaited.
 * Started screens are not launched by themselves: a test reads the next started intent and builds
 * that activity from it when it needs to continue.
 */
package com.raltator.neuchild6;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.widget.TextView;

import com.raltator.neuchild6.activity.AboutUsActivity;
import com.raltator.neuchild6.activity.CouponActivity;
import com.raltator.neuchild6.activity.FaqActivity;
import com.raltator.neuchild6.activity.FavoritesActivity;
import com.raltator.neuchild6.activity.HtmlActivity;
import com.raltator.neuchild6.activity.LoginActivity;
import com.raltator.neuchild6.activity.MainActivity;
import com.raltator.neuchild6.activity.UserActivity;
import com.raltator.neuchild6.activity.UserInfoActivity;
import com.raltator.neuchild6.model.User;
import com.raltator.neuchild6.utils.UserStorage;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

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
public class AccountTest {
    /**
     * The application through which UserStorage's preferences and the local broadcasts are
     * reached.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() {
        // Started once for the whole class; smsLogin also reaches the server through server() to
        // read the code it issued.
        TestHost.server();
    }

    private static String startedClass(Activity activity) {
        // Pops the next intent the activity started and returns its target class name. Each call
        // consumes one intent, so the loop in userCentre sees a fresh one per click.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void passwordLogin() {
        // Records every action the refresh_home_page receiver gets, so the final assertion proves
        // exactly one broadcast, sent after the successful login and not after the failed one.
        List<String> broadcasts = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent.getAction());
            }
        }, new IntentFilter("refresh_home_page"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.nameText, "tom");
        type(login, R.id.passwdText, "tom");
        click(login.findViewById(R.id.okBtn));
        // A wrong password ends in an error toast and leaves no stored user and the screen still
        // open.
        TestHost.waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(UserStorage.getUser(app));
        assertFalse(login.isFinishing());

        // The same name with the right password finishes the screen and stores user 1001.
        type(login, R.id.passwdText, "tom#123");
        click(login.findViewById(R.id.okBtn));
        TestHost.waitFor(login::isFinishing);
        assertEquals("1001", UserStorage.getUser(app).getUserId());
        assertEquals("汤姆", UserStorage.getUser(app).getUserTruename());
        assertEquals("[refresh_home_page]", broadcasts.toString());
    }

    @Test
    public void smsLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Switching method shows the SMS code field in place of the password field. The send-code
        // button stays disabled until a phone number is typed.
        click(login.findViewById(R.id.methodSwitchBtn));
        assertTrue(login.findViewById(R.id.smsText).isShown());
        assertFalse(login.findViewById(R.id.passwdText).isShown());
        TextView smsBtn = login.findViewById(R.id.smsBtn);
        assertFalse(smsBtn.isEnabled());
        type(login, R.id.nameText, "13812345678");
        click(smsBtn);
        // After sending, the button text becomes a number of seconds followed by "s", and the
        // button stays disabled while the countdown runs.
        TestHost.waitFor(() -> smsBtn.getText().toString().matches("\\d+s"));
        assertFalse(smsBtn.isEnabled());
        // The code is read from the test server, so the typed code is the one the server expects.
        String code = TestHost.server().lastSmsCode("13812345678");
        type(login, R.id.smsText, code);
        // With both a phone number and a code typed, the OK button is enabled.
        assertTrue(login.findViewById(R.id.okBtn).isEnabled());
        click(login.findViewById(R.id.okBtn));
        TestHost.waitFor(login::isFinishing);
        assertEquals("1001", UserStorage.getUser(app).getUserId());
    }

    @Test
    public void showPasswordAndAgreement() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView passwd = login.findViewById(R.id.passwdText);
        click(login.findViewById(R.id.visiblePasswdBtn));
        // The toggle flips the field between the visible-password and password input types, and a
        // second click hides the password again.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, passwd.getInputType());
        click(login.findViewById(R.id.visiblePasswdBtn));
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, passwd.getInputType());
        click(login.findViewById(R.id.userProtocolBtn));
        // The user agreement link opens HtmlActivity; only the class of the started intent is
        // checked.
        assertEquals(HtmlActivity.class.getName(), startedClass(login));
    }

    @Test
    public void userCentre() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no user signed in, the user button leads to login.
        click(main.findViewById(R.id.userBtn));
        assertEquals(LoginActivity.class.getName(), startedClass(main));

        // After signIn, the same click starts UserActivity, which is then built from that started
        // intent.
        signIn("1001");
        click(main.findViewById(R.id.userBtn));
        UserActivity user = Robolectric.buildActivity(UserActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        TextView name = user.findViewById(R.id.nameView);
        // The name appears asynchronously, so the test polls instead of asserting at once.
        TestHost.waitFor(() -> "汤姆".equals(name.getText().toString()));
        // rows and screens are parallel arrays: the i-th row must start the i-th screen, so
        // couponLayout must open CouponActivity.
        int[] rows = {R.id.infoLayout, R.id.couponLayout, R.id.favLayout, R.id.faqLayout, R.id.usLayout};
        Class<?>[] screens = {UserInfoActivity.class, CouponActivity.class, FavoritesActivity.class, FaqActivity.class, AboutUsActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(user.findViewById(rows[i]));
            assertEquals(screens[i].getName(), startedClass(user));
        }

        click(user.findViewById(R.id.signOutBtn));
        // The sign-out confirmation is found by its fragment tag; its positive button clears the
        // stored user and finishes the user centre.
        DialogFragment dialog = (DialogFragment) user.getSupportFragmentManager().findFragmentByTag("signOut");
        click(((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertNull(UserStorage.getUser(app));
        assertTrue(user.isFinishing());
    }

    @Test
    public void editProfile() {
        signIn("1002");
        UserActivity user = Robolectric.buildActivity(UserActivity.class).setup().get();
        TextView name = user.findViewById(R.id.nameView);
        TestHost.waitFor(() -> "莉莉".equals(name.getText().toString()));
        click(user.findViewById(R.id.infoLayout));
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class, shadowOf(user).getNextStartedActivity()).setup().get();
        // The profile screen opens with the stored birthday shown as year-month-day text.
        assertEquals("2016-08-20", ((TextView) info.findViewById(R.id.birthdayText)).getText().toString());
        type(info, R.id.nameText, "莉莉安");
        click(info.findViewById(R.id.boyBtn));
        click(info.findViewById(R.id.birthdayText));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog counts months from 0, so month argument 0 is January, which the field
        // shows as month 01.
        picker.updateDate(2017, 0, 5);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("2017-01-05", ((TextView) info.findViewById(R.id.birthdayText)).getText().toString());
        click(info.findViewById(R.id.okBtn));
        // Waits both for the profile screen to finish and for the user centre's name to change, so
        // the centre must refresh from the saved profile without being rebuilt.
        TestHost.waitFor(() -> info.isFinishing() && "莉莉安".equals(name.getText().toString()));
        User stored = UserStorage.getUser(app);
        assertEquals("莉莉安", stored.getUserTruename());
        // Clicking the boy button earlier stores the gender as User.GENDER_BOY.
        assertEquals(User.GENDER_BOY, stored.getUserGender());
        assertEquals("2017-01-05", stored.getUserBirthday());
    }
}
