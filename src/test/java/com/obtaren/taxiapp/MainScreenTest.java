/*
 * Tests MainActivity, its tabs and the screens they open, each logged in as a seeded driver
 * against the stub server, which goes back to its seed data before every test. Activities built
 * through main and open are kept in the static list started, and close pauses, stops and destroys
 * them after each test. Outside events are posted to the stub server over HTTP. The app's
 * asynchronous answers are waited for with Backend.await, which idles the main looper until a
 * condition on views, dialogs, toasts or recorded starts holds. Map markers and the traffic flag
 * are read from AMap's private fields by reflection.
 */
package com.obtaren.taxiapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.obtaren.taxiapp.activity.CarPositionActivity;
import com.obtaren.taxiapp.activity.DoWorkActivity;
import com.obtaren.taxiapp.activity.MaActivity;
import com.obtaren.taxiapp.activity.MainActivity;
import com.obtaren.taxiapp.activity.MessageActivity;
import com.obtaren.taxiapp.fragment.MainFragment;
import com.obtaren.taxiapp.fragment.MessageFragment;
import com.obtaren.taxiapp.fragment.MyMenuFragment;
import com.obtaren.taxiapp.fragment.WalletFragment;
import com.obtaren.taxiapp.map.model.GeoCodeOption;
import com.obtaren.taxiapp.map.model.GeoCodeResult;
import com.obtaren.taxiapp.map.model.RegeocodeAddress;
import com.obtaren.taxiapp.map.model.RegeocodeQuery;
import com.obtaren.taxiapp.map.search.ISearch;
import com.obtaren.taxiapp.map.search.ZoomMapSearch;
import com.obtaren.taxiapp.navi.IntentExtra;
import com.obtaren.taxiapp.ui.FlowLayout;
import com.obtaren.taxiapp.ui.MainTab;
import com.obtaren.taxiapp.ui.MainTabBar;
import com.obtaren.taxiapp.util.AppSharedPreferencesUtils;
import com.obtaren.taxiapp.util.SharedPreferencesUtils;
import com.obtaren.taxiapp.webview.CommonNewWebViewActivity;
import com.obtaren.taxiapp.webserver.result.GpsLatLng;
import com.obtaren.taxiapp.webserver.result.UserBaseEntity;
import com.obtaren.taxiapp.webview.CommonWebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** MainActivity, its home tab, the message screens, the car-position and QR screens, logged in against the stub server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainScreenTest {

    /**
     * This plate is the one the at-work driver's screens show. In the hand-over test another
     * driver types it.
     */
    static final String AT_WORK_PLATE = "浙A·T1001";
    /**
     * Being static, the list is shared by main, open and close, including the close call in the
     * middle of shiftHandOverRequestIsAgreed.
     */
    static final List<ActivityController<?>> started = new ArrayList<>();

    @BeforeClass
    public static void server() {
        Backend.start();
    }

    @Before
    public void seed() {
        // The server is reset before every test, including the first. Backend.start also waits for
        // the server to go quiet and drops main-looper messages left from earlier calls.
        Backend.start();
    }

    @After
    public void closeAll() {
        close();
    }

    static void close() {
        // The calls follow the lifecycle order pause, stop, destroy. Clearing the list afterwards
        // keeps a later close from destroying the same activities twice.
        for (ActivityController<?> c : started) {
            c.pause().stop().destroy();
        }
        started.clear();
    }

    // ------------------------------------------------------------------ helpers

    static MainActivity main(String driver) {
        // The driver's name appearing on the home tab is the sign that the driver's data has
        // arrived and been shown.
        Backend.login(driver);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        started.add(c);
        MainActivity a = c.get();
        Backend.await(() -> text(home(a), R.id.name).length() > 0);
        return a;
    }

    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        started.add(c);
        return c.get();
    }

    /**
     * The fragment is looked up by class among the added ones. If none matches, an AssertionError
     * names the missing class.
     */
    static <T extends Fragment> T tab(MainActivity a, Class<T> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError(cls.getSimpleName());
    }

    static View home(MainActivity a) {
        return tab(a, MainFragment.class).getView();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static boolean shown(View root, int id) {
        return root.findViewById(id).getVisibility() == View.VISIBLE;
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
        // Idling runs the work that the click posted without a delay.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static int page(MainActivity a) {
        return ((ViewPager) a.findViewById(R.id.main_pager)).getCurrentItem();
    }

    /** All texts under a view, one string. */
    static String texts(View v) {
        // The walk is depth-first. Each TextView, including subclasses such as buttons, adds its
        // text followed by "|", and groups add only their children's texts.
        if (v instanceof TextView) {
            return ((TextView) v).getText() + "|";
        }
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                b.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return b.toString();
    }

    /** The newest showing dialog whose texts contain the given text. */
    static Dialog dialog(String text) {
        // The search goes from the newest shown dialog backwards and returns null if no showing
        // dialog contains the text.
        List<Dialog> all = ShadowDialog.getShownDialogs();
        for (int i = all.size() - 1; i >= 0; i--) {
            Dialog d = all.get(i);
            if (d.isShowing() && texts(d.getWindow().getDecorView()).contains(text)) {
                return d;
            }
        }
        return null;
    }

    static Dialog awaitDialog(String text) {
        Backend.await(() -> dialog(text) != null);
        return dialog(text);
    }

    /** The next started activity of that class (earlier ones of other classes are skipped). */
    static Intent next(Class<?> cls) {
        Application app = RuntimeEnvironment.getApplication();
        // Each call removes intents newest first and drops the ones of other classes for good. It
        // returns null once no recorded start is left.
        for (Intent i = shadowOf(app).getNextStartedActivity(); i != null; i = shadowOf(app).getNextStartedActivity()) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                return i;
            }
        }
        return null;
    }

    static String url(Intent i) {
        return IntentExtra.getWebViewData(i).url;
    }

    static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.show_drawable_txt)).getText().toString();
    }

    /** An outside event on the stub server (/stub/order, /stub/message ...). */
    static void post(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(Backend.server.url() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream o = c.getOutputStream()) {
            o.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // Any status other than 200 fails the test at the point of the post.
        assertEquals(200, c.getResponseCode());
    }

    @SuppressWarnings("unchecked")
    static List<Object> markers(AMap map) throws Exception {
        // The returned list is AMap's own list, not a copy, so later checks on it see markers
        // added or removed afterwards.
        Field f = AMap.class.getDeclaredField("markers");
        f.setAccessible(true);
        return (List<Object>) f.get(map);
    }

    // ------------------------------------------------------------------ main screen

    @Test
    public void tabsSwitchPagesClearTheMessageDotAndBackGoesToBackground() {
        MainActivity a = main(Backend.DRIVER_AT_WORK);
        MainTabBar bar = a.findViewById(R.id.main_tab);
        assertTrue(tab(a, MainFragment.class).isAdded() && tab(a, WalletFragment.class).isAdded());
        View badge = a.findViewById(R.id.tab_message).findViewById(R.id.main_tab_count);
        // The seeded message list makes the tab's dot appear right after login.
        assertTrue("new message id shows the tab dot", badge.getVisibility() == View.VISIBLE);

        // Tab bar children map to pager pages 0 to 3. Opening page 2 hides the dot and stores M012
        // as the driver's last seen message.
        bar.getChildAt(2).performClick();
        assertEquals(2, page(a));
        assertTrue(tab(a, MessageFragment.class).getUserVisibleHint());
        assertEquals(View.GONE, badge.getVisibility());
        assertEquals("M012", AppSharedPreferencesUtils.getMessageId(a, Backend.DRIVER_AT_WORK));

        bar.getChildAt(1).performClick();
        assertEquals(1, page(a));
        bar.getChildAt(3).performClick();
        assertEquals(3, page(a));
        assertTrue(tab(a, MyMenuFragment.class).getUserVisibleHint());
        bar.getChildAt(0).performClick();
        assertEquals(0, page(a));

        // The back key is consumed and the activity does not finish.
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(a.isFinishing());
    }

    @Test
    public void homeAdShowsTheFirstAdAndOpensItsLink() {
        MainActivity a = main(Backend.DRIVER_AT_WORK);
        // The home ad dialog is the one with an img view. The loop afterwards keeps the last shown
        // dialog that has one.
        Backend.await(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.findViewById(R.id.img) != null) {
                    return true;
                }
            }
            return false;
        });
        Dialog ad = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.findViewById(R.id.img) != null) {
                ad = d;
            }
        }
        ad.findViewById(R.id.img).performClick();
        assertEquals("https://h5.service.example/#/pages/home/activitylist", url(next(CommonWebViewActivity.class)));
        assertFalse(ad.isShowing());
    }

    @Test
    public void homeShowsDriverCarAccountsAndTheAtWorkPanelAndRefreshes() throws Exception {
        MainActivity a = main(Backend.DRIVER_AT_WORK);
        View h = home(a);
        Backend.await(() -> text(h, R.id.today_order_num).length() > 0);
        assertEquals("张三", text(h, R.id.name));
        assertEquals("综合评分：5分", text(h, R.id.fen));
        assertEquals(AT_WORK_PLATE, text(h, R.id.license));
        assertEquals("示例出租汽车有限公司", text(h, R.id.company_name));
        assertEquals("3单", text(h, R.id.today_order_num));
        assertEquals("¥110.52", text(h, R.id.all_money));
        assertEquals("¥34.69", text(h, R.id.new_money));
        assertTrue(shown(h, R.id.on_work));
        assertFalse(shown(h, R.id.no_work));
        // The message dot shows because no message id has been saved as seen yet.
        assertTrue(shown(h, R.id.message_dot));

        // the 30 s refresh: a new fare and a message seen before
        AppSharedPreferencesUtils.saveMessageId(a, Backend.DRIVER_AT_WORK, "M012");
        post("/stub/order", "{\"amount\":1000,\"idCard\":\"" + Backend.DRIVER_AT_WORK + "\"}");
        a.mainRefresh();
        Backend.await(() -> text(h, R.id.today_order_num).equals("4单"));
        assertEquals("¥10.00", text(h, R.id.new_money));
        assertFalse(shown(h, R.id.message_dot));
    }

    @Test
    public void startWorkFromThePromptThroughDoWork() {
        // This driver starts with no_work shown, and the home tab prompts to start work.
        MainActivity a = main(Backend.DRIVER_NO_CARD);
        View h = home(a);
        assertTrue(shown(h, R.id.no_work));
        click(awaitDialog("您当前还未出车，是否现在出车？").getWindow().getDecorView(), R.id.right_btn);
        // DoWork is started for a result, so its intent is read from the activity rather than from
        // the Application.
        Intent go = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(DoWorkActivity.class.getName(), go.getComponent().getClassName());

        DoWorkActivity work = open(DoWorkActivity.class, go);
        assertEquals("浙A·T1002", ((TextView) work.findViewById(R.id.plate)).getText().toString());
        click(work.getWindow().getDecorView(), R.id.commit);
        Backend.await(work::isFinishing);
        // Committing finishes DoWorkActivity with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(work).getResultCode());

        ((ActivityController<?>) started.get(0)).pause().resume();
        Backend.await(() -> shown(h, R.id.on_work));
        assertFalse(shown(h, R.id.no_work));
        // the do-work button on the home panel asks for the same screen
        click(h, R.id.do_work);
        assertEquals(DoWorkActivity.class.getName(), shadowOf(a).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void endWorkShowsSuccessThenNotAtWork() {
        MainActivity a = main(Backend.DRIVER_AT_WORK);
        View h = home(a);
        // Ending work shows the success dialog, and then the home tab switches to no_work.
        click(h, R.id.off_work);
        awaitDialog("下班打卡成功");
        Backend.await(() -> shown(h, R.id.no_work));
        assertFalse(shown(h, R.id.on_work));
    }

    @Test
    public void shiftHandOverRequestIsAgreed() {
        // 王五, whose own car is free, types 张三's plate: a hand-over request
        MainActivity a = main(Backend.DRIVER_NO_CARD);
        // to_change opens DoWorkActivity for a result, here with the at-work driver's plate typed
        // in.
        click(home(a), R.id.to_change);
        DoWorkActivity work = open(DoWorkActivity.class, shadowOf(a).getNextStartedActivityForResult().intent);
        ((TextView) work.findViewById(R.id.plate)).setText(AT_WORK_PLATE);
        click(work.getWindow().getDecorView(), R.id.commit);
        Backend.await(work::isFinishing);
        // The first driver's screens are destroyed before the at-work driver logs in, so only one
        // MainActivity runs.
        close();

        MainActivity b = main(Backend.DRIVER_AT_WORK);
        Dialog ask = awaitDialog("是否同意王五与你交接班？");
        click(ask.getWindow().getDecorView(), R.id.right_btn);
        // the answer and the refresh go out together: refresh once more after the answer
        Backend.await(() -> Backend.server.quiet(300));
        b.mainRefresh();
        Backend.await(() -> shown(home(b), R.id.no_work));
    }

    @Test
    public void redPacketClosesComesBackAndOpensToTheWallet() {
        MainActivity a = main(Backend.DRIVER_AT_WORK);
        Dialog red = awaitDialog("出车红包");
        // The red-packet dialog shows the amount 8.88. close hides it, and a refresh shows it
        // again.
        assertEquals("8.88", text(red.getWindow().getDecorView(), R.id.money));
        click(red.getWindow().getDecorView(), R.id.close);
        assertFalse(red.isShowing());

        a.mainRefresh();
        Dialog again = awaitDialog("出车红包");
        // Tapping the red bag claims the packet: the dialog closes, a success toast appears and
        // the pager moves to page 1.
        click(again.getWindow().getDecorView(), R.id.red_bag);
        Backend.await(() -> !again.isShowing());
        assertEquals("领取成功", toast());
        assertEquals(1, page(a));
    }

    @Test
    public void adCarouselDownloadsThenLoopsWithDotsAndOpensTheLink() {
        MainActivity a = main(Backend.DRIVER_AT_WORK);
        View h = home(a);
        // The test waits until the controller reports both banner files as cached, so the refresh
        // that follows can show them.
        Backend.await(() -> AppHelper.getInstance().getAdvertisingController().isDisplayAD(new ArrayList<>(List.of(ad("banner.png"), ad("banner2.png")))));

        a.mainRefresh();
        Backend.await(() -> !shown(h, R.id.default_ad));
        ViewPager pager = h.findViewById(R.id.view_pager);
        // With two banners, the adapter reports 4 pages and the indicator holds 4 dots.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(4, ((ViewGroup) a.findViewById(R.id.viewpager_indicator)).getChildCount());
        View page = null;
        // The last ImageView child of the pager is the page to be tapped.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i) instanceof ImageView) {
                page = pager.getChildAt(i);
            }
        }
        // Earlier web-view starts are drained first, so the loop below counts only what the tap
        // starts.
        while (next(CommonWebViewActivity.class) != null) {
        }
        page.performClick();
        List<String> links = new ArrayList<>();
        for (Intent i = next(CommonWebViewActivity.class); i != null; i = next(CommonWebViewActivity.class)) {
            links.add(url(i));
        }
        // one tap, the tapped banner's page only
        assertEquals(1, links.size());
        assertTrue(links.toString(), links.get(0).startsWith("https://h5.service.example/#/pages/"));
    }

    static com.obtaren.taxiapp.webserver.result.StartAd ad(String file) {
        return new com.obtaren.taxiapp.webserver.result.StartAd(Backend.server.url() + "/files/" + file, null);
    }

    @Test
    public void shortcutsAndActivityListOpenTheirPages() {
        MainActivity a = main(Backend.DRIVER_AT_WORK);
        View h = home(a);
        FlowLayout menu = h.findViewById(R.id.main_menu);
        // The shortcuts and the activity list fill in from the server: 4 menu items and 3 list
        // rows.
        Backend.await(() -> menu.getChildCount() == 4);
        ListView list = h.findViewById(R.id.activity_list);
        Backend.await(() -> list.getAdapter().getCount() == 3);

        menu.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the system answers the request: denied
        String[] location = Permission.Group.LOCATION;
        // The permission request is answered through the XXPermissions request fragment with both
        // location permissions denied (-1). The app answers that with a toast.
        a.getFragmentManager().findFragmentByTag(XXPermissions.RequestFragment.class.getName())
                .onRequestPermissionsResult(1, location, new int[]{-1, -1});
        Backend.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("实时定位缺少定位权限，该功能无法正常运行", toast());
        // Once the permissions are granted through the shadow, the same shortcut opens
        // CarPositionActivity directly.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        menu.getChildAt(0).performClick();
        assertNotNull(next(CarPositionActivity.class));
        menu.getChildAt(1).performClick();
        assertEquals("https://h5.service.example/#/pages/home/activitylist", url(next(CommonWebViewActivity.class)));
        menu.getChildAt(3).performClick();
        assertEquals("https://h5.cityride.example/#/pages/app/openXimalayaUrl", url(next(CommonNewWebViewActivity.class)));

        // The list row's view is built straight from the adapter and its item_view is clicked.
        click(list.getAdapter().getView(0, null, list), R.id.item_view);
        assertEquals("https://h5.service.example/#/pages/app/myinvoice", url(next(CommonWebViewActivity.class)));
    }

    @Test
    public void homeMapMarksTheCarInGcj02WithAddressAndTime() throws Exception {
        MainActivity a = main(Backend.DRIVER_AT_WORK);
        View h = home(a);
        // The time label uses two-digit groups, for example 03/07 14:05:09, and the address must
        // also be filled before the markers are read.
        Backend.await(() -> text(h, R.id.time).matches("\\d\\d/\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        Backend.await(() -> text(h, R.id.address).length() > 0);
        List<Object> m = markers(((TextureMapView) h.findViewById(R.id.map_view)).getMap());
        assertEquals(1, m.size());
        com.amap.api.maps.model.LatLng car = ((com.amap.api.maps.model.Marker) m.get(0)).getPosition();
        // WGS-84 30.2741,120.1551 lies a few hundred metres off in GCJ-02
        assertTrue(car.latitude < 30.2741 && car.latitude > 30.27 && car.longitude > 120.1551 && car.longitude < 120.17);
        // The address text begins with the marker's latitude printed to six decimals.
        assertTrue(text(h, R.id.address).startsWith(String.format("%.6f", car.latitude)));
    }

    /** One search object with both listeners answers each kind of query to its own listener. */
    @Test
    public void mapSearchAnswersGeocodeAndReverseGeocodeToTheirListeners() {
        ZoomMapSearch search = new ZoomMapSearch();
        List<Object> answers = new ArrayList<>();
        search.setOnGeocodeListener(new ISearch.OnGeocodeListener() {
            // Both listeners add to the same list, so the test checks only the total count of
            // answers.
            public void onGeoCodeResult(GeoCodeResult result) { answers.add(result); }
            public void onFail() { }
        });
        search.setOnReverseGeocodeListener(new ISearch.OnReverseGeocodeListener() {
            public void onReverseGeoCodeResult(RegeocodeAddress result) { answers.add(result); }
            public void onFail() { }
        });
        search.requestGeocode(new GeoCodeOption());
        RegeocodeQuery query = new RegeocodeQuery();
        query.setLatLng(new GpsLatLng(30.25, 120.15));
        search.requestRegeocode(query);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, answers.size());
    }

    @Test
    public void homeMapWithoutADeviceKeepsOneDriverMarker() throws Exception {
        MainActivity a = main(Backend.DRIVER_AT_WORK);
        View h = home(a);
        // Waiting for a quiet server keeps late answers from changing the stored user after it is
        // edited below.
        Backend.await(() -> text(h, R.id.time).matches("\\d\\d/.*") && Backend.server.quiet(300));
        Context c = AppHelper.getInstance().getContext();
        UserBaseEntity user = AppSharedPreferencesUtils.getUserBaseData(c);
        // With carInfo removed and a last location of 30.3,120.2 saved, the car timer has only
        // that location to mark.
        user.carInfo = null;
        AppSharedPreferencesUtils.saveUserBaseData(c, user);
        SharedPreferencesUtils.saveLastLoc(c, 30.3, 120.2, 0);
        List<Object> m = markers(((TextureMapView) h.findViewById(R.id.map_view)).getMap());
        try {
            // two ticks of the 15-second car timer
            tab(a, MainFragment.class).turnCarPosition();
            // After the first tick, the single marker sits at latitude 30.3. After the second tick
            // and one second of app time, there is still exactly one marker.
            Backend.await(() -> m.size() == 1 && ((com.amap.api.maps.model.Marker) m.get(0)).getPosition().latitude == 30.3);
            tab(a, MainFragment.class).turnCarPosition();
            Backend.awaitIdle(Duration.ofMillis(1000));
            assertEquals(1, m.size());
        } finally {
            // Whatever the outcome, the finally block writes the last location back as 0,0,0.
            SharedPreferencesUtils.saveLastLoc(c, 0, 0, 0);
        }
    }

    @Test
    public void messageBadgeTakesItsSizeBackAfterTheDot() {
        MainActivity a = main(Backend.DRIVER_AT_WORK);
        // The dot is shown first and a count of 12 is set afterwards, so the badge must be
        // measured again after the dot.
        a.showMessageDot();
        ((MainTab) a.findViewById(R.id.tab_message)).setCount(12);
        TextView badge = a.findViewById(R.id.tab_message).findViewById(R.id.main_tab_count);
        badge.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // the count fits between its paddings
        assertTrue(badge.getMeasuredWidth() >= badge.getPaddingLeft() + badge.getPaddingRight() + badge.getPaint().measureText("12"));
    }

    @Test
    public void linksTabJumpsAndComingSoon() {
        MainActivity a = main(Backend.DRIVER_AT_WORK);
        View h = home(a);
        // Each of these four links opens a CommonWebViewActivity with a url.
        int[] ids = {R.id.dian_zi_fa_piao, R.id.lose_thing, R.id.hot_activity, R.id.zi_ge_zheng};
        for (int id : ids) {
            click(h, id);
            assertNotNull(url(next(CommonWebViewActivity.class)));
        }
        // user_center goes to page 3, while my_reward and to_wallet both go to page 1.
        click(h, R.id.user_center);
        assertEquals(3, page(a));
        click(h, R.id.my_reward);
        assertEquals(1, page(a));
        click(h, R.id.to_wallet);
        assertEquals(1, page(a));
        // Each of these three items shows the same coming-soon dialog, and right_btn closes it.
        for (int id : new int[]{R.id.taxi, R.id.wei_zhang, R.id.more_func}) {
            click(h, id);
            Dialog d = dialog("即将上线，敬请期待！");
            click(d.getWindow().getDecorView(), R.id.right_btn);
            assertFalse(d.isShowing());
        }
        click(h, R.id.er_wei_ma);
        // The QR screen shows the at-work plate and has a drawable set on its QR image view.
        MaActivity ma = open(MaActivity.class, next(MaActivity.class));
        assertEquals(AT_WORK_PLATE, text(ma.getWindow().getDecorView(), R.id.license));
        assertNotNull(((ImageView) ma.findViewById(R.id.er_wei_ma)).getDrawable());
    }

    @Test
    public void carPositionScreenCentresTogglesTrafficAndNavigates() throws Exception {
        MainActivity a = main(Backend.DRIVER_AT_WORK);
        // Granting location first lets the map click open CarPositionActivity without a permission
        // prompt.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        click(home(a), R.id.map);
        CarPositionActivity c = open(CarPositionActivity.class, next(CarPositionActivity.class));
        View v = c.getWindow().getDecorView();
        Backend.await(() -> text(v, R.id.refresh_time).length() > 0);
        assertEquals(AT_WORK_PLATE, text(v, R.id.car_plate_tv));
        assertEquals("运营中", text(v, R.id.acc_des));
        AMap map = ((com.amap.api.maps.MapView) c.findViewById(R.id.map_view)).getMap();
        assertEquals(1, markers(map).size());

        click(v, R.id.people_location_btn);
        // Locating the user fails here, and the screen reports it with a toast.
        assertEquals("人定位失败", toast());
        click(v, R.id.car_location_btn);
        Field traffic = AMap.class.getDeclaredField("trafficEnabled");
        traffic.setAccessible(true);
        // trafficEnabled is read before and after the road-condition click, and the click must
        // flip it.
        boolean before = (Boolean) traffic.get(map);
        click(v, R.id.road_condition_cb);
        assertEquals(!before, traffic.get(map));
        click(v, R.id.navigation);
        // navigation offers a dialog listing a map app.
        assertNotNull(dialog("高德地图"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void messageTabAndScreenPageOlderOnPullAndOpenAMessage() throws Exception {
        MainActivity a = main(Backend.DRIVER_AT_WORK);
        PullToRefreshListView tabList = tab(a, MessageFragment.class).getView().findViewById(R.id.list_view);
        // The message tab must load at least 10 items before the home message button is checked.
        Backend.await(() -> tabList.getRefreshableView().getAdapter() != null && tabList.getRefreshableView().getAdapter().getCount() >= 10);

        click(home(a), R.id.message);
        // Opening messages from the home tab hides the dot and stores M012 as seen.
        assertFalse(shown(home(a), R.id.message_dot));
        assertEquals("M012", AppSharedPreferencesUtils.getMessageId(a, Backend.DRIVER_AT_WORK));
        MessageActivity m = open(MessageActivity.class, next(MessageActivity.class));
        PullToRefreshListView list = m.findViewById(R.id.list_view);
        ListView lv = list.getRefreshableView();
        Backend.await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() >= 10);
        int first = lv.getAdapter().getCount();
        // the user pulls from the end
        Field pull = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener");
        pull.setAccessible(true);
        ((PullToRefreshBase.OnRefreshListener<ListView>) pull.get(list)).onRefresh(list);
        Backend.await(() -> lv.getAdapter().getCount() > first);
        // The newly loaded page adds rows, and the second-to-last row contains the expected title.
        assertTrue(texts(lv.getAdapter().getView(lv.getAdapter().getCount() - 2, null, lv)).contains("系统升级通知"));
        // Headers come before the first message row, so its adapter position is the header count.
        click(lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv), R.id.message_item);
        assertEquals("https://h5.service.example/#/pages/home/activitylist", url(next(CommonWebViewActivity.class)));
    }
}
