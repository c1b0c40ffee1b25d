/*
 * Tests the work MainActivity sets off in the background: NewProService's fare pull, GpsService's
 * position upload, the notification check, and the push broadcasts. It drives them with
 * Robolectric shadows against Backend's stub server. Screen helpers such as main, dialog,
 * awaitDialog, click, post, next and started come statically from MainScreenTest. A
 * MediaInfoProvider records every data source a MediaPlayer is given into played, which lets tests
 * wait for a sound. Each test's service controller is destroyed afterwards, and then close() runs.
 */
package com.obtaren.taxiapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.obtaren.taxiapp.MainScreenTest.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Instrumentation;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import cn.jpush.android.api.JPushInterface;

import com.obtaren.taxiapp.activity.MainActivity;
import com.obtaren.taxiapp.util.AppSharedPreferencesUtils;
import com.obtaren.taxiapp.webserver.WebService;
import com.obtaren.taxiapp.webserver.callback.MyAppServerCallBack;
import com.obtaren.taxiapp.webserver.result.CarPositionEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The new-profit pull, GpsService, the voice-setting check and MyJPushReceiver, through MainActivity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PushAndServicesTest {

    /** Data sources the app's MediaPlayers were given (voice clips, raw sounds). */
    final List<String> played = new CopyOnWriteArrayList<>();
    /**
     * Set only by tests that build a service themselves; stopService destroys it after the test.
     */
    ServiceController<?> service;

    @BeforeClass
    public static void server() {
        Backend.start();
    }

    @Before
    public void media() {
        Backend.start();
        // Runs whenever a shadow MediaPlayer gets a source. It reads the source's private
        // dataSource field by reflection and records it as text.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            try {
                java.lang.reflect.Field f = source.getClass().getDeclaredField("dataSource");
                f.setAccessible(true);
                played.add(String.valueOf(f.get(source)));
            } catch (ReflectiveOperationException e) {
                // A change in that field's name fails the test here instead of leaving played
                // empty.
                throw new IllegalStateException(e);
            }
            // A 10 ms duration with no preparation delay, so each clip prepares and ends almost at
            // once.
            return new ShadowMediaPlayer.MediaInfo(10, 0);
        });
    }

    @After
    public void stopService() {
        // The null check skips tests that built no service.
        if (service != null) {
            service.destroy();
        }
        close();
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static void push(String action, String text, String extras) {
        // The broadcast is limited to the app's package and puts the same text under both the
        // alert and message keys. That way the notification and custom-message actions carry it
        // alike.
        app().sendBroadcast(new Intent(action).setPackage(app().getPackageName())
                .putExtra(JPushInterface.EXTRA_ALERT, text).putExtra(JPushInterface.EXTRA_MESSAGE, text)
                .putExtra(JPushInterface.EXTRA_EXTRA, extras));
        // Idling the main looper runs the receiver before push returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds the stub fare body with the amount in fen. For example, fare(1234) gives
     * {"amount":1234,...}, which the dialog shows as 12.34.
     */
    static String fare(int fen) {
        return "{\"amount\":" + fen + ",\"idCard\":\"" + Backend.DRIVER_AT_WORK + "\"}";
    }

    @Test
    public void mainStartsBothServicesAndLogoutStopsTheProfitOne() {
        main(Backend.DRIVER_AT_WORK);
        // NewProService must start first and GpsService second; logout then stops them in the
        // reverse order and sets isNewProfitServiceDead.
        Intent first = shadowOf(app()).getNextStartedService();
        Intent second = shadowOf(app()).getNextStartedService();
        assertEquals(NewProService.class.getName(), first.getComponent().getClassName());
        assertEquals(GpsService.class.getName(), second.getComponent().getClassName());
        AppHelper.getInstance().logout();
        assertEquals(GpsService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
        assertEquals(NewProService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
        assertTrue(AppHelper.isNewProfitServiceDead);
    }

    @Test
    public void newProServiceFindsANewFareSpeaksAndShowsItAndClosingRefreshesHome() throws Exception {
        MainActivity a = main(Backend.DRIVER_AT_WORK);
        // The pulls fired at startup are left to settle so that the empty first check below is
        // meaningful.
        Backend.awaitIdle(java.time.Duration.ofMillis(500));
        assertNull(dialog("您有新的收入"));
        post("/stub/order", fare(1234));
        // The fare is posted before the service is created, so the service's first pull finds it.
        service = Robolectric.buildService(NewProService.class).create();
        Dialog d = awaitDialog("您有新的收入12.34元");
        assertEquals("12.34", text(d.getWindow().getDecorView(), R.id.money));
        Backend.await(() -> !played.isEmpty());
        click(d.getWindow().getDecorView(), R.id.commit);
        assertFalse(d.isShowing());
        // Committing the dialog makes home reload its order count, which is polled until it
        // matches.
        Backend.await(() -> text(home(a), R.id.today_order_num).equals("4单"));
        // the same fare again is not announced: the saved entity has its time
        a.hasNewOrder();
        Backend.awaitIdle(java.time.Duration.ofMillis(500));
        assertNull(dialog("您有新的收入12.34元"));
    }

    @Test
    public void homeStartPullsANewFareFromBaseActivity() throws Exception {
        Backend.login(Backend.DRIVER_AT_WORK);
        // The fare exists before MainActivity starts, so the pull from the home page's start finds
        // it: 500 fen shows as 5.00.
        post("/stub/order", fare(500));
        MainActivity a = main(Backend.DRIVER_AT_WORK);
        assertNotNull(awaitDialog("您有新的收入5.00元"));
        assertEquals("5.00", text(dialog("您有新的收入").getWindow().getDecorView(), R.id.money));
    }

    @Test
    public void gpsServiceUploadsThePositionWithTheCar() {
        Backend.login(Backend.DRIVER_AT_WORK);
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // the app is in front
        ActivityManager.RunningAppProcessInfo front = new ActivityManager.RunningAppProcessInfo(app().getPackageName(), 1, null);
        front.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of(front));
        service = Robolectric.buildService(GpsService.class).create();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.3);
        fix.setLongitude(120.2);
        fix.setTime(System.currentTimeMillis());
        // The fix reaches the location listeners that GpsService registered when it was created.
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        // One-element arrays let the callback write values back into the loop.
        double[] seen = {0};
        long end = System.currentTimeMillis() + 9000;
        // The server is polled until it reports latitude 30.3 or 9 s pass, waiting 500 ms of idle
        // between rounds.
        while (seen[0] != 30.3 && System.currentTimeMillis() < end) {
            final boolean[] done = {false};
            WebService.getInstance().carPosition(true, "DIN1001", new MyAppServerCallBack<CarPositionEntity>() {
                @Override
                public void onSucceed(CarPositionEntity e) {
                    seen[0] = e.latitude;
                    done[0] = true;
                }

                @Override
                public void onError(int code, String msg) {
                    // Each callback path sets done, so a failed request only ends the round and
                    // the loop asks again.
                    done[0] = true;
                }

                @Override
                public void onFailed(Throwable t) {
                    done[0] = true;
                }
            });
            Backend.await(() -> done[0]);
            Backend.awaitIdle(java.time.Duration.ofMillis(500));
        }
        assertEquals(30.3, seen[0], 1e-9);
    }

    @Test
    public void gpsServiceDestroyRemovesItsListener() {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        ServiceController<GpsService> gps = Robolectric.buildService(GpsService.class).create();
        // Creating the service registers exactly one listener, and destroying it must remove that
        // listener.
        assertEquals(1, shadowOf(lm).getLocationUpdateListeners().size());
        gps.destroy();
        assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void voiceSettingDialogWhenNotificationsAreOff() {
        shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        MainActivity a = main(Backend.DRIVER_AT_WORK);
        View d = awaitDialog("通知已关闭").getWindow().getDecorView();
        // The loop drains every activity started so far, so the next check sees only the one the
        // button starts.
        while (shadowOf(a).getNextStartedActivity() != null) {
        }
        // the button that says 去开启 opens the notification settings
        assertEquals("去开启", text(d, R.id.left_btn));
        click(d, R.id.left_btn);
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());
    }

    @Test
    public void pushSetsTheAliasSpeaksInTheBackgroundAndPlaysANamedSound() {
        main(Backend.DRIVER_AT_WORK);
        String token = AppSharedPreferencesUtils.getAppToken(app());
        // The alias saved in the jpush preferences must equal the login token.
        assertEquals(token, app().getSharedPreferences("jpush", Context.MODE_PRIVATE).getString("alias", null));

        // With the app marked as in the background, a receipt push is spoken but shows no income
        // dialog.
        MyApplication.isAppOnForeground = false;
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "收款12.5元", "{}");
        Backend.await(() -> !played.isEmpty());
        assertNull(dialog("您有新的收入"));

        played.clear();
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "请注意", "{\"sound\":\"t_red\"}");
        Backend.await(() -> !played.isEmpty());
        // The recorded source for a named sound ends with a slash and the numeric id of the raw
        // resource t_red.
        assertTrue(played.get(0), played.get(0).endsWith("/" + R.raw.t_red));
    }

    @Test
    public void moneyPushInFrontRefreshesTheNewProfit() throws Exception {
        main(Backend.DRIVER_AT_WORK);
        Backend.awaitIdle(java.time.Duration.ofMillis(500));
        post("/stub/order", fare(800));
        // With the app in front, a receipt push triggers a new-profit pull that finds the 800-fen
        // fare.
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "收款8元", "{}");
        assertNotNull(awaitDialog("您有新的收入8.00元"));
    }

    @Test
    public void navigationPushAsksThenOffersTheMapApps() {
        MainActivity a = main(Backend.DRIVER_AT_WORK);
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "导航：西湖", "{\"endLocation\":\"120.15,30.25\",\"endAddr\":\"西湖\"}");
        Intent[] go = {null};
        // The push starts MainActivity with the navigation extras. The test waits for that intent
        // and delivers it to the running activity as a new intent, which makes it show the
        // confirmation dialog.
        Backend.await(() -> (go[0] = next(MainActivity.class)) != null);
        ((org.robolectric.android.controller.ActivityController<MainActivity>) started.get(0)).newIntent(go[0]);
        Dialog d = awaitDialog("导航到西湖");
        click(d.getWindow().getDecorView(), R.id.commit_tv);
        assertTrue(dialog("高德地图").isShowing());
    }

    @Test
    public void openingANotificationBringsTheAppForward() {
        main(Backend.DRIVER_AT_WORK);
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "系统通知", "{}");
        Intent go = next(MainActivity.class);
        // An activity started from a receiver needs FLAG_ACTIVITY_NEW_TASK because there is no
        // activity context.
        assertTrue((go.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        ((org.robolectric.android.controller.ActivityController<MainActivity>) started.get(0)).newIntent(go);
        Backend.awaitIdle(java.time.Duration.ofMillis(300));
        // Opening a notification without navigation extras must bring up no navigation dialog.
        assertNull(dialog("导航到"));
    }

    /** A navigation push that comes while the last one is opening the home page is not dropped. */
    @Test
    public void navigationPushWhileTheLastOneOpensIsNotDropped() throws Exception {
        main(Backend.DRIVER_AT_WORK);
        CountDownLatch opening = new CountDownLatch(1);
        CountDownLatch pushed = new CountDownLatch(1);
        List<String> opened = new CopyOnWriteArrayList<>();
        // The monitor blocks the thread that starts the first navigation screen until the second
        // push has been sent. Returning null lets each start go on normally.
        InstrumentationRegistry.getInstrumentation().addMonitor(new Instrumentation.ActivityMonitor() {
            @Override
            public Instrumentation.ActivityResult onStartActivity(Intent intent) {
                if (intent.hasExtra("endAddr")) { // on the push timer's thread
                    opened.add(intent.getStringExtra("endAddr"));
                    opening.countDown();
                    try {
                        // The 5 s limit stops the blocked thread from hanging the test if the
                        // second push never arrives.
                        pushed.await(5, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        throw new IllegalStateException(e);
                    }
                }
                return null;
            }
        });
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "导航：西湖", "{\"endLocation\":\"120.15,30.25\",\"endAddr\":\"西湖\"}");
        // The second push is sent only once the first start is already underway.
        assertTrue(opening.await(5, TimeUnit.SECONDS));
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "导航：灵隐寺", "{\"endLocation\":\"120.10,30.24\",\"endAddr\":\"灵隐寺\"}");
        pushed.countDown();
        // Both starts are recorded, so the second address must appear in the list.
        Backend.await(() -> opened.contains("灵隐寺"));
    }
}
