/*
 * Starts the app the way the system would and walks through up to five screens, beginning with the
 * manifest's launch intent. Each intent is built into its activity and given three seconds of app
 * time. The screen is then drawn to a PNG under target/screens/ and reported on standard output.
 * The next intent is the newest start the Application recorded, and the walk ends when there is
 * none.
 */
package com.obtaren.taxiapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The README's start command (mvn test -Dtest=Launcher): plays the system's part. Robolectric has
 * created the manifest's Application against the stub server (Backend); this starts the launcher
 * activity, follows each screen it starts, prints it and saves its picture under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @BeforeClass
    public static void server() {
        Backend.start();
    }

    @Test
    public void start() throws Exception {
        System.out.println("Application started: " + RuntimeEnvironment.getApplication().getClass().getName()
                + " against " + System.getProperty("taxi.host"));
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The cap of five ends the walk even if the screens keep starting one another.
        for (int i = 0; intent != null && i < 5; i++) {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            // awaitIdle sleeps between looper steps, so network answers can arrive during the
            // three seconds.
            Backend.awaitIdle(Duration.ofSeconds(3));
            System.out.println("Screen " + (i + 1) + ": " + screen.getName() + " -> " + save(activity, i + 1));
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
    }

    /**
     * The decor view has no real window size here, so it is measured and laid out at exactly 1080
     * by 1920. It is then drawn into a bitmap of the same size, which native graphics mode fills
     * with real pixels.
     */
    static File save(Activity activity, int n) throws Exception {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // File names follow the pattern n-SimpleName.png, and mkdirs creates target/screens/ when
        // it is missing.
        File file = new File("target/screens/" + n + "-" + activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
