package com.obtaren.taxiapp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedMessageQueue;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import com.obtaren.taxiapp.webserver.WebService;
import com.obtaren.taxiapp.webserver.callback.MyAppServerCallBack;
import com.obtaren.taxiapp.webserver.result.UserBaseEntity;

import stubserver.StubServer;

/**
 * The stub server for the app under test: started once per Robolectric sandbox from a test's
 * {@code @BeforeClass}, before the Application is created, and pointed at through taxi.host.
 */
public final class Backend {

    /** Seeded drivers (stubs/server/seed.json), all with the password {@link #PASSWORD}. */
    public static final String DRIVER_AT_WORK = "330102198001011234";
    public static final String DRIVER_OFF_WORK = "330102198502023456";
    public static final String DRIVER_NO_CARD = "330102199003035678";
    public static final String PASSWORD = "123456";

    public static StubServer server;

    /** Starts the server, or puts the running one back to its seed data. */
    public static synchronized StubServer start() {
        try {
            if (server == null) {
                server = StubServer.start("stubs/server/seed.json");
            } else {
                // Answers to the last test's calls would reach this test's main looper: let them
                // arrive, then drop them.
                long end = System.currentTimeMillis() + 5000;
                while (!server.quiet(300) && System.currentTimeMillis() < end) {
                    Thread.sleep(20);
                }
                Shadow.<ShadowPausedMessageQueue>extract(Looper.getMainLooper().getQueue()).reset();
                server.reset();
            }
            // each sandbox has its own server; the upload address reads the setting at each call
            System.setProperty("taxi.host", server.url());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return server;
    }

    /** Logs a seeded driver in through WebService.login, as LoginActivity does, and waits for it. */
    public static void login(String idCard) {
        final boolean[] done = {false};
        WebService.getInstance().login(true, idCard, PASSWORD, new MyAppServerCallBack<UserBaseEntity>() {
            @Override
            public void onSucceed(UserBaseEntity entity) {
                done[0] = true;
            }

            @Override
            public void onError(int code, String msg) {
                throw new AssertionError(msg);
            }

            @Override
            public void onFailed(Throwable error) {
                throw new AssertionError(error);
            }
        });
        await(() -> done[0]);
    }

    /** Runs the main looper until the condition holds (async HTTP answers arrive on other threads). */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets posted work and answers run for a while of app time. */
    public static void awaitIdle(Duration appTime) {
        for (long t = 0; t < appTime.toMillis(); t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
