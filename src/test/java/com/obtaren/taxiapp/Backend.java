package com.obtaren.taxiapp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * The stub server for the app under test: started once per Robolectric sandbox from a test's
 * {@code @BeforeClass}, before the Application is created, and pointed at through taxi.host.
 */
public final class Backend {

    public static StubServer server;

    /** Starts the server, or puts the running one back to its seed data. */
    public static synchronized StubServer start() {
        try {
            if (server == null) {
                server = StubServer.start("stubs/server/seed.json");
                System.setProperty("taxi.host", server.url());
            } else {
                server.reset();
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return server;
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
