/*
 * Drives the splash screen (LaunchActivity) and the login screen (LoginActivity) in Robolectric
 * against the stub server that Backend starts or resets once per class. Each test first logs out
 * or logs a seeded driver in. It then builds the launcher from the manifest's launch intent and
 * moves the paused main looper's clock forward with idle to get past the splash delay or the ad
 * countdown. Finally it reads which activities the Application recorded as started. The helpers
 * share the field app, which is set before each test, and loginScreen and adShown build on
 * launcher. Robolectric hands recorded starts back newest first and removes each one it returns,
 * so assertStarted calls must follow that order.
 */
package com.obtaren.taxiapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.InputType;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import com.obtaren.taxiapp.activity.LaunchActivity;
import com.obtaren.taxiapp.activity.LoginActivity;
import com.obtaren.taxiapp.activity.MainActivity;
import com.obtaren.taxiapp.activity.UpPswActivity;
import com.obtaren.taxiapp.ad.AdvertisingDownloadTaskCallback;
import com.obtaren.taxiapp.navi.IntentExtra;
import com.obtaren.taxiapp.util.SharedPreferencesUtils;
import com.obtaren.taxiapp.webserver.result.LaunchAd;
import com.obtaren.taxiapp.webserver.url.BaseUrl;
import com.obtaren.taxiapp.webview.CommonWebViewActivity;
import com.obtaren.taxiapp.webview.jsbridge.JSBridge;

/** The splash and login screens, started as the manifest starts them, against stubs/server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchLoginTest {

    /**
     * A second call in the same sandbox does not start another server: it puts the running one
     * back to its seed data.
     */
    @BeforeClass
    public static void server() {
        Backend.start();
    }

    private Application app;

    /**
     * shadowOf(app) records every activity the app starts, and the assertions read those records
     * from this field.
     */
    @Before
    public void app() {
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * The one-second splash delay is checked from both sides. After 900 ms of looper time nothing
     * has started; after 200 ms more the login screen has. These are app-time milliseconds,
     * because idleFor only moves the paused looper's clock.
     */
    @Test
    public void withoutLoginSplashOpensLoginAfterASecond() {
        AppHelper.getInstance().logout();
        Activity launch = launch();
        idle(900);
        assertNull(shadowOf(app).peekNextStartedActivity());
        idle(200);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // IntentExtra.isLaunch tells the login screen it was reached from the splash.
        assertTrue(IntentExtra.isLaunch(next));
        assertTrue(launch.isFinishing());
    }

    /** The splash's web view: no http content in https pages; tr_open_url opens the browser. */
    @Test
    public void splashPageOpensLinksInTheBrowser() {
        AppHelper.getInstance().logout();
        WebView web = launch().findViewById(R.id.webview);
        // The splash web view must refuse http content inside https pages.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        ((JSBridge) shadowOf(web).getJavascriptInterface("JSBridge")).callAPI("tr_open_url", "{\"url\":\"https://www.example.com/\"}", "ok", "no");
        // Idling lets any work posted by the bridge call run before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        // The browser is reached through a chooser, so the real view intent sits inside it as
        // EXTRA_INTENT.
        assertEquals("https://www.example.com/", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());
    }

    /**
     * With the ad cache deleted, a logged-in splash must download the seed ad. The test waits
     * until the controller reports that ad as displayable, then 1100 ms of app time later expects
     * MainActivity and nothing else.
     */
    @Test
    public void uncachedAdIsDownloadedAndSplashGoesHome() {
        Backend.login(Backend.DRIVER_AT_WORK);
        AppHelper.getInstance().getAdvertisingController().deleteADCache();
        launch();
        Backend.await(() -> AppHelper.getInstance().getAdvertisingController().isDisplayAD(app, ad()));
        idle(1100);
        assertStarted(MainActivity.class);
        // peek does not remove anything, so null here proves that only one screen was started.
        assertNull(shadowOf(app).peekNextStartedActivity());
    }

    /**
     * The countdown is traced as 3 when shown, 2 after 1000 ms, and 0 after 2200 ms more;
     * MainActivity is started when it ends.
     */
    @Test
    public void cachedAdCountsDownThenGoesHome() {
        Activity launch = adShown();
        TextView duration = launch.findViewById(R.id.duration);
        assertEquals(View.VISIBLE, launch.findViewById(R.id.ad_layout).getVisibility());
        assertEquals("3", duration.getText().toString());
        assertNull(shadowOf(app).peekNextStartedActivity());
        idle(1000);
        assertEquals("2", duration.getText().toString());
        idle(2200);
        assertEquals("0", duration.getText().toString());
        assertStarted(MainActivity.class);
        assertTrue(launch.isFinishing());
    }

    @Test
    public void cachedAdSkipAndLink() {
        Activity launch = adShown();
        // Skipping navigates at once. The 4000 ms idle outlasts the rest of the countdown, so the
        // later null peek shows the countdown does not navigate a second time.
        launch.findViewById(R.id.jump_ad).performClick();
        idle(4000);
        assertStarted(MainActivity.class);
        assertNull("the countdown navigates no second time", shadowOf(app).peekNextStartedActivity());

        // A fresh splash is built for the second part. Tapping the ad image starts both the web
        // page and MainActivity, and popping newest first yields the page before MainActivity.
        launch = adShown();
        launch.findViewById(R.id.ad_img).performClick();
        Intent web = assertStarted(CommonWebViewActivity.class); // the latest first
        assertEquals(ad().link, IntentExtra.getWebViewData(web).url);
        assertStarted(MainActivity.class);
        idle(4000);
        assertNull(shadowOf(app).peekNextStartedActivity());
    }

    /**
     * With both fields empty, only the user-name toast appears. With the user name filled, the
     * password toast appears, and 500 ms later still no screen has been started.
     */
    @Test
    public void emptyFieldsAreRefusedWithAToast() {
        Activity login = loginScreen();
        login.findViewById(R.id.login).performClick();
        assertEquals("请输入用户名", toast());
        ((TextView) login.findViewById(R.id.username)).setText(Backend.DRIVER_AT_WORK);
        login.findViewById(R.id.login).performClick();
        assertEquals("请输入密码", toast());
        idle(500);
        assertNull(shadowOf(app).peekNextStartedActivity());
    }

    @Test
    public void rightPasswordOpensMain() {
        Activity login = loginScreen();
        submit(login, Backend.PASSWORD);
        // The HTTP answer arrives on another thread, so await idles the looper until a start is
        // recorded instead of sleeping a fixed time.
        Backend.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertStarted(MainActivity.class);
        // A successful login also leaves the driver's data stored in AppHelper.
        assertTrue(AppHelper.getInstance().existLoginDriverInfo());
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        Activity login = loginScreen();
        submit(login, "654321");
        // The toast text is the server's message, and polling for it is what shows the answer has
        // been handled.
        Backend.await(() -> "密码错误".equals(toast()));
        assertNull(shadowOf(app).peekNextStartedActivity());
    }

    @Test
    public void agreementIsStoredAndItsLinksOpenPages() {
        Activity login = loginScreen();
        // The agreement dialog is the latest dialog right after the login screen is set up.
        Dialog agree = ShadowDialog.getLatestDialog();
        assertTrue(agree.isShowing());
        Spanned text = (Spanned) ((TextView) agree.findViewById(R.id.content)).getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // The text carries exactly two clickable spans. The first opens the YONG_HU page and the
        // second opens the YING_SI page, each in CommonWebViewActivity.
        assertEquals(2, links.length);
        links[0].onClick(agree.findViewById(R.id.content));
        assertEquals(BaseUrl.YONG_HU, IntentExtra.getWebViewData(assertStarted(CommonWebViewActivity.class)).url);
        links[1].onClick(agree.findViewById(R.id.content));
        assertEquals(BaseUrl.YING_SI, IntentExtra.getWebViewData(assertStarted(CommonWebViewActivity.class)).url);

        // right_btn is the agree button: it closes the dialog, stores the agreement and keeps the
        // login screen open.
        agree.findViewById(R.id.right_btn).performClick();
        assertFalse(agree.isShowing());
        assertTrue(SharedPreferencesUtils.isAgreeList(app));
        assertFalse(login.isFinishing());
        loginScreen();
        // A new login screen must not show a dialog. If none is created at all, the latest dialog
        // is the dismissed one, and the check still holds.
        assertFalse("no agreement dialog once agreed", ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void declineClosesLogin() {
        Activity login = loginScreen();
        // left_btn declines: the login screen finishes and no agreement is stored.
        ShadowDialog.getLatestDialog().findViewById(R.id.left_btn).performClick();
        assertTrue(login.isFinishing());
        assertFalse(SharedPreferencesUtils.isAgreeList(app));
    }

    @Test
    public void passwordSwitchForgetAndServer() {
        // Agreeing beforehand keeps the agreement dialog from covering the controls under test.
        SharedPreferencesUtils.agreeList(app);
        Activity login = loginScreen();
        EditText password = login.findViewById(R.id.password);
        password.setText("123");
        CheckBox visible = login.findViewById(R.id.password_visible);
        visible.setChecked(true);
        assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.getInputType());
        // After the switch to visible, the cursor stays at the end of "123", position 3.
        assertEquals(3, password.getSelectionStart());
        visible.setChecked(false);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, password.getInputType());

        login.findViewById(R.id.forget).performClick();
        // The forget link opens UpPswActivity with type 1, and the server link opens the CONTRACT
        // page.
        assertEquals(1, IntentExtra.getType(assertStarted(UpPswActivity.class)));
        login.findViewById(R.id.server).performClick();
        assertEquals(BaseUrl.CONTRACT, IntentExtra.getWebViewData(assertStarted(CommonWebViewActivity.class)).url);
    }

    @Test
    public void versionCheckOffersOptionalOrForcedUpdate() throws Exception {
        SharedPreferencesUtils.agreeList(app);
        try {
            // Each version answer is published before a fresh login screen checks it. latestCode
            // gives an optional dialog with both buttons, and left_btn closes it. minCode gives a
            // forced dialog without left_btn.
            AppStartTest.publish("{\"latestCode\": 33092}");
            loginScreen();
            Dialog optional = updateDialog();
            assertEquals(View.VISIBLE, optional.findViewById(R.id.left_btn).getVisibility());
            assertEquals(View.VISIBLE, optional.findViewById(R.id.right_btn).getVisibility());
            optional.findViewById(R.id.left_btn).performClick();
            assertFalse(optional.isShowing());

            AppStartTest.publish("{\"minCode\": 33092}");
            loginScreen();
            Dialog forced = updateDialog();
            assertEquals(View.GONE, forced.findViewById(R.id.left_btn).getVisibility());
            // The forced dialog's right_btn opens a chooser for the stub server's apk, and the
            // dialog stays shown.
            forced.findViewById(R.id.right_btn).performClick();
            Intent chooser = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Backend.server.url() + "/files/taxiapp.apk", view.getDataString());
            assertTrue("a forced update can't be closed", forced.isShowing());
        } finally {
            // The reset runs even when an assertion fails, so the next test sees the seed data and
            // not the published version.
            Backend.server.reset();
        }
    }

    /** The manifest's launcher, as the system starts it. */
    private ActivityController<LaunchActivity> launcher() {
        // Checking that the manifest's launch intent names LaunchActivity makes the tests start
        // the same component the system would.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LaunchActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(LaunchActivity.class, intent);
    }

    private Activity launch() {
        // setup runs create, start, postCreate, resume and visible in order.
        return launcher().setup().get();
    }

    /** The login screen as the splash starts it with no saved login. */
    private Activity loginScreen() {
        // Logging out sends the splash to login. After 1100 ms, past the one-second delay, the
        // popped intent carries the splash's extras into the built LoginActivity.
        AppHelper.getInstance().logout();
        launch();
        idle(1100);
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    /** Logged in with the seed's launch ad cached: the splash shows it. */
    private Activity adShown() {
        // The ad image is saved to the cache first, so the splash finds a cached ad instead of
        // downloading one.
        Backend.login(Backend.DRIVER_AT_WORK);
        boolean[] saved = {false};
        AppHelper.getInstance().getAdvertisingController().saveImageToFile(ad().image, new AdvertisingDownloadTaskCallback() {
            @Override
            public void onSuccess(int statusCode, org.apache.http.Header[] headers, java.io.File file, String newFileName) {
                saved[0] = true;
            }
        });
        Backend.await(() -> saved[0]);
        // Clearing the log means the wait below matches only messages from this start.
        ShadowLog.clear();
        // the answer must come within a second of onCreate (wall time): wait for it before the rest
        // of the start, whose first drawing in a JVM can take longer than that
        ActivityController<LaunchActivity> launch = launcher().create();
        Backend.await(() -> ShadowLog.getLogsForTag("ad").stream().anyMatch(l -> l.msg.equals("有缓存广告")));
        launch.start().postCreate(null).resume().visible();
        // This second of app time lets the splash show the ad layout with its countdown, which
        // cachedAdCountsDownThenGoesHome then reads at 3.
        idle(1000);
        return launch.get();
    }

    /**
     * The seed's launch ad is rebuilt at call time, because its image address depends on the
     * running server's url.
     */
    private static LaunchAd ad() {
        LaunchAd ad = new LaunchAd();
        ad.image = Backend.server.url() + "/files/launch.png";
        ad.link = "https://h5.service.example/#/pages/home/activitylist";
        return ad;
    }

    /**
     * A missing start fails as a comparison against null rather than as a NullPointerException,
     * and the popped intent is returned for further checks.
     */
    private Intent assertStarted(Class<? extends Activity> screen) {
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), next == null ? null : next.getComponent().getClassName());
        return next;
    }

    private static void submit(Activity login, String password) {
        ((TextView) login.findViewById(R.id.username)).setText(Backend.DRIVER_AT_WORK);
        ((TextView) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login).performClick();
    }

    /** ToastUtils shows its text in a custom view. */
    private static String toast() {
        // Returning null before any toast lets await conditions poll this method safely.
        if (ShadowToast.getLatestToast() == null) {
            return null;
        }
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.show_drawable_txt)).getText().toString();
    }

    private static Dialog updateDialog() {
        // The latest dialog may not be showing yet or may be of another kind without a title view,
        // so each of those cases is checked before the title text is compared.
        Backend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.title) != null
                && "升级提醒".contentEquals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText()));
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Only the looper clock moves, running tasks due within millis. No wall time passes, so HTTP
     * answers from other threads are not waited for here.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
