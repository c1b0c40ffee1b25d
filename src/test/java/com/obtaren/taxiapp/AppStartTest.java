/*
 * These Robolectric tests start the Application the manifest names and check that it wires its
 * helpers. They then drive login and update checks through WebService against a stub server, with
 * Backend.start run once before all tests. The async tests poll Backend.await until a callback
 * fills a one-element array, because anonymous callbacks cannot assign local variables. The update
 * test changes server state through publish and resets it in finally, so the other tests see no
 * release.
 */
package com.obtaren.taxiapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import com.cc680.http.BackendServerManager;
import com.obtaren.taxiapp.activity.LaunchActivity;
import com.obtaren.taxiapp.config.AppConfigs;
import com.obtaren.taxiapp.util.MyTextUtils;
import com.obtaren.taxiapp.util.pic.TempFileProvider;
import com.obtaren.taxiapp.webserver.WebService;
import com.obtaren.taxiapp.webserver.callback.MyAppServerCallBack;
import com.obtaren.taxiapp.webserver.result.UserBaseEntity;
import com.obtaren.taxiapp.webserver.task.SysUpdateTask;

/** The Application as the manifest creates it, and the helpers it joins, against stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @BeforeClass
    public static void server() {
        Backend.start();
    }

    @Test
    public void applicationCreatesItsHelpers() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertSame(app, MyApplication.getInstance());
        assertNotNull(AppHelper.getInstance());
        assertNotNull(WebService.getInstance());
        // The configured base URL must point at the stub server so that the app's requests in the
        // other tests reach it.
        assertTrue(BackendServerManager.getInstance().getBaseUrl().startsWith(Backend.server.url()));

        // This reads the authority the manifest declares for TempFileProvider, which both the
        // configs and the capture URI must equal.
        String authority = app.getPackageManager()
                .getProviderInfo(new ComponentName(app, TempFileProvider.class), 0).authority;
        assertEquals(authority, AppConfigs.getInstance().getTempFileProviderAuthorities());
        assertEquals(authority, TempFileProvider.CONTENT_URI_CAPTURE_IMAGE.getAuthority());

        // Nothing is in the foreground until an activity starts, and setup drives LaunchActivity
        // to resumed, which the handler only notices if the application registered it.
        assertFalse(MyLifecycleHandler.isApplicationInForeground());
        Robolectric.buildActivity(LaunchActivity.class).setup();
        assertTrue("the lifecycle handler is registered", MyLifecycleHandler.isApplicationInForeground());
    }

    @Test
    public void loginStoresTokenAndDriver() {
        // Logging out first keeps this check independent of state left by another test.
        AppHelper.getInstance().logout();
        assertFalse(AppHelper.getInstance().existLoginDriverInfo());
        Backend.login(Backend.DRIVER_OFF_WORK);
        assertTrue(AppHelper.getInstance().existLoginDriverInfo());
        assertEquals(Backend.DRIVER_OFF_WORK, AppHelper.getInstance().getIdCard());
        assertTrue(MyTextUtils.isNotEmpty(AppHelper.getInstance().getLoginToken()));
    }

    @Test
    public void wrongPasswordReachesOnErrorWithServerMessage() {
        // A one-element array lets the anonymous callback hand a result to the test thread, and
        // every outcome fills it with text that can be told apart.
        String[] error = {null};
        WebService.getInstance().login(true, Backend.DRIVER_AT_WORK, "654321", new MyAppServerCallBack<UserBaseEntity>() {
            @Override
            public void onSucceed(UserBaseEntity data) {
                error[0] = "succeeded";
            }

            @Override
            public void onError(int code, String msg) {
                error[0] = msg;
            }

            @Override
            public void onFailed(Throwable e) {
                error[0] = "failed: " + e;
            }
        });
        // The wait ends once any callback has run, and the assertion then demands onError with the
        // server's message, so a success or transport failure shows up in the failure text.
        Backend.await(() -> error[0] != null);
        assertEquals("密码错误", error[0]);
    }

    @Test
    public void sysUpdateReportsAPublishedRelease() throws Exception {
        try {
            // Before anything is published, the server reports no update.
            assertFalse(sysUpdate().isUpdate());
            // latestCode alone makes the update optional.
            publish("{\"latestCode\": 33092}");
            SysUpdateTask.ResJO optional = sysUpdate();
            assertTrue(optional.isUpdate());
            assertFalse(optional.isMustUpdate());
            assertEquals(Backend.server.url() + "/files/taxiapp.apk", optional.pkgUrl);
            // A minCode at that value turns the same release into a required update.
            publish("{\"minCode\": 33092}");
            assertTrue(sysUpdate().isMustUpdate());
        } finally {
            // Resetting in finally clears the published versions even when an assertion fails.
            Backend.server.reset();
        }
    }

    private static SysUpdateTask.ResJO sysUpdate() {
        // This holds whichever result arrives: the data, an error message or a Throwable.
        Object[] answer = {null};
        WebService.getInstance().sysUpdate(true, new MyAppServerCallBack<SysUpdateTask.ResJO>() {
            @Override
            public void onSucceed(SysUpdateTask.ResJO data) {
                answer[0] = data;
            }

            @Override
            public void onError(int code, String msg) {
                answer[0] = msg;
            }

            @Override
            public void onFailed(Throwable e) {
                answer[0] = e;
            }
        });
        Backend.await(() -> answer[0] != null);
        // If onError or onFailed ran, this cast throws ClassCastException and the test fails.
        return (SysUpdateTask.ResJO) answer[0];
    }

    /** Publishes a release through the stub server's outside path. */
    static void publish(String json) throws Exception {
        // The request goes straight to the stub's /stub/version path with HttpURLConnection,
        // bypassing the app's own HTTP stack.
        HttpURLConnection c = (HttpURLConnection) new URL(Backend.server.url() + "/stub/version").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // getResponseCode completes the request and waits for the reply, and any status other than
        // 200 fails the test.
        assertEquals(200, c.getResponseCode());
    }
}
