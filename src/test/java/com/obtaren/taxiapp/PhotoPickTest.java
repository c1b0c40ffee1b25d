/*
 * Exercises the picture-picking screens under Robolectric against a fake MediaStore that lists
 * three blank 800x600 JPEG files. Two are in a camera folder and one is in a WeiXin folder, all
 * under the app's external files directory. Each test builds the next screen by hand from the
 * intent the previous one started for a result, clicks through it, and hands its result back with
 * receiveResult, so the steps must go start, capture, build, click, return. The shared images list
 * is both the provider's rows and the expected answers, so tests index it by insertion order. The
 * upload test also relies on WebPagesTest's page helpers and on Backend's HTTP server.
 */
package com.obtaren.taxiapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obtaren.taxiapp.navi.ActivityNav;
import com.obtaren.taxiapp.pic.AlbumPathListActivity;
import com.obtaren.taxiapp.pic.AlbumPickerActivity;
import com.obtaren.taxiapp.pic.PictureChooseActivity;
import com.obtaren.taxiapp.pic.SinglePickActivity;
import com.obtaren.taxiapp.pic.model.PictureModel;
import com.obtaren.taxiapp.pic.widget.PhotoView;
import com.obtaren.taxiapp.ui.CommonActionDialog;
import com.obtaren.taxiapp.util.pic.TempFileProvider;
import com.obtaren.taxiapp.webview.CommonWebViewActivity;
import com.obtaren.taxiapp.webview.data.OpenHttpUrlData;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Picking a picture from the phone's images (MediaStore answers with files made here, oldest first).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WebPagesTest.PageWebView.class)
public class PhotoPickTest {
    /**
     * Every test and helper writes files and reads intents through this one Robolectric
     * application.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Absolute paths in the order images() adds them: 0 is a.jpg, 1 is c.png and 2 is b.jpg. The
     * fake provider returns its rows in exactly this order.
     */
    private final List<String> images = new ArrayList<>();
    private File camera;
    private File weixin;

    @BeforeClass
    public static void server() {
        Backend.start();
    }

    @Before
    public void images() throws Exception {
        File root = app.getExternalFilesDir(null);
        // camera ends up holding a.jpg and b.jpg and weixin only c.png, so a grid of weixin has
        // one item.
        camera = new File(root, "DCIM/Camera");
        weixin = new File(root, "Pictures/WeiXin");
        images.add(image(camera, "a.jpg"));
        images.add(image(weixin, "c.png"));
        images.add(image(camera, "b.jpg"));
        // Any query on the MediaStore authority, whatever its URI, selection or sort, returns a
        // single DATA column with one row per path. Row order therefore comes only from the images
        // list.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
                MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
                for (String path : images) {
                    c.addRow(new Object[]{path});
                }
                return c;
            }
            public String getType(Uri uri) { return null; }
            // The write methods do nothing and return null or 0, because the tests only query.
            public Uri insert(Uri uri, ContentValues values) { return null; }
            public int delete(Uri uri, String s, String[] a) { return 0; }
            public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
        });
    }

    /**
     * Creates the folder if needed and writes a blank 800x600 bitmap as a JPEG at quality 90,
     * whatever extension the name has. It returns the absolute path, in the form the DATA column
     * holds.
     */
    private static String image(File dir, String name) throws Exception {
        dir.mkdirs();
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f.getAbsolutePath();
    }

    private static View item(Activity a, int recycler, int position) {
        // Idling the main looper first lets the RecyclerView lay out and bind its holders.
        // findViewHolderForAdapterPosition gives null for an unbound position, and the next call
        // would then throw.
        shadowOf(Looper.getMainLooper()).idle();
        return ((RecyclerView) a.findViewById(recycler)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.header_center_title)).getText().toString();
    }

    /** gozoom_upload_pic with the album: pick the latest image, crop it, upload it, the URL to the page. */
    @Test
    public void pageUploadsAPictureFromTheAlbumAfterCropping() throws Exception {
        Backend.login(Backend.DRIVER_AT_WORK);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // This call only records an intent on the shadow application, so the activity is built
        // from getNextStartedActivity.
        ActivityNav.getInstance().startCommonWebViewActivity(app, new OpenHttpUrlData("https://h5.service.example/car"));
        CommonWebViewActivity page = Robolectric.buildActivity(CommonWebViewActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // The bridge call asks for a picture with crop_image 0, and the page answers by showing a
        // CommonActionDialog of sources.
        WebPagesTest.call(page, "gozoom_upload_pic", "{\"has_pic\":1,\"crop_image\":0}");

        CommonActionDialog dialog = (CommonActionDialog) ShadowDialog.getLatestDialog();
        ListView options = dialog.findViewById(R.id.dialog_list);
        options.getAdapter().getView(1, null, options).performClick(); // 从相册选择
        // The captured intent both builds the picker and is handed back with the result, so the
        // page can match the request.
        ShadowActivity.IntentForResult album = shadowOf(page).getNextStartedActivityForResult();
        SinglePickActivity pick = Robolectric.buildActivity(SinglePickActivity.class, album.intent).setup().get();
        // One grid item for each of the three provider rows.
        assertEquals(3, ((RecyclerView) pick.findViewById(R.id.id_singlepic_recyclerview)).getAdapter().getItemCount());
        // Position 0 turns out to be the last provider row: the rows go a, c, b, and the pick
        // below equals images.get(2), which is b.jpg.
        item(pick, R.id.id_singlepic_recyclerview, 0).findViewById(R.id.singlephoto_wall_item_photo).performClick();
        assertTrue(pick.isFinishing());
        // The picker finishes itself with result code 90 and a PictureModel extra rather than
        // RESULT_OK.
        assertEquals(90, shadowOf(pick).getResultCode());
        PictureModel picked = shadowOf(pick).getResultIntent().getParcelableExtra("pictureModel");
        assertEquals(images.get(2), picked.getPicUrl());

        shadowOf(page).receiveResult(album.intent, 90, shadowOf(pick).getResultIntent());
        ShadowActivity.IntentForResult crop = shadowOf(page).getNextStartedActivityForResult();
        // After the pick, the page starts a crop on the file URI of the chosen picture and directs
        // the output to TempFileProvider's crop URI.
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(Uri.fromFile(new File(images.get(2))), crop.intent.getData());
        assertEquals(TempFileProvider.CONTENT_URI_CROP_IMAGE, crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        image(app.getCacheDir(), "cropimage.jpg"); // what the crop app writes through that URI
        // The crop result has no intent, yet an upload is still expected, so the picture reaches
        // the page through the output URI.
        shadowOf(page).receiveResult(crop.intent, Activity.RESULT_OK, null);
        // The upload and the reply to the page are asynchronous, so the reply is polled until it
        // starts with ok(.
        Backend.await(() -> WebPagesTest.reply(page) != null && WebPagesTest.reply(page).startsWith("ok("));
        assertTrue(WebPagesTest.reply(page), WebPagesTest.reply(page).startsWith(
                "ok({\"result\":\"1\",\"data\":\"" + Backend.server.url().replace("/", "\\/") + "\\/files\\/"));
    }

    @Test
    public void folderListSwitchesTheGridOrCancelsThePick() {
        SinglePickActivity pick = Robolectric.buildActivity(SinglePickActivity.class,
                new Intent(app, SinglePickActivity.class)).setup().get();
        // Back on the picker opens the folder list for a result instead of closing the picker.
        pick.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowActivity.IntentForResult toList = shadowOf(pick).getNextStartedActivityForResult();
        AlbumPathListActivity list = Robolectric.buildActivity(AlbumPathListActivity.class, toList.intent).setup().get();
        // 最近照片, then the folders newest first
        assertEquals(3, ((RecyclerView) list.findViewById(R.id.id_pic_recyclerview)).getAdapter().getItemCount());
        // Folders are sorted by their newest picture. Camera holds b.jpg, the last row, so it sits
        // at position 1, and WeiXin lands at position 2.
        item(list, R.id.id_pic_recyclerview, 2).performClick();
        // The list answers with result code 89 and the chosen folder's path in the directory
        // extra.
        assertEquals(89, shadowOf(list).getResultCode());
        assertEquals(weixin.getAbsolutePath(), shadowOf(list).getResultIntent().getStringExtra("directory"));

        shadowOf(pick).receiveResult(toList.intent, 89, shadowOf(list).getResultIntent());
        // Returning a folder retitles the picker with the folder name and narrows the grid to that
        // folder's one picture, c.png.
        assertEquals("WeiXin", title(pick));
        assertEquals(1, ((RecyclerView) pick.findViewById(R.id.id_singlepic_recyclerview)).getAdapter().getItemCount());

        // cancelling the folder list closes the pick without a picture
        pick.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        toList = shadowOf(pick).getNextStartedActivityForResult();
        list = Robolectric.buildActivity(AlbumPathListActivity.class, toList.intent).setup().get();
        // Whatever code and intent back leaves on the list are passed through unchanged, and the
        // picker must then finish with RESULT_CANCELED.
        list.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(pick).receiveResult(toList.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertTrue(pick.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(pick).getResultCode());
    }

    /** Not reached by the program: the multi-pick and its preview work when started. */
    @Test
    public void albumPickerPicksThroughThePreview() {
        AlbumPickerActivity picker = Robolectric.buildActivity(AlbumPickerActivity.class,
                new Intent(app, AlbumPickerActivity.class).putExtra("maxpicknum", 2)).setup().get();
        // Clicking the photo itself opens the preview for a result; it does not toggle the
        // selection. Position 1 is c.png, the second of three, hence the title 2/3.
        item(picker, R.id.id_pic_recyclerview, 1).findViewById(R.id.photo_wall_item_photo).performClick();
        ShadowActivity.IntentForResult toPreview = shadowOf(picker).getNextStartedActivityForResult();
        PictureChooseActivity preview = Robolectric.buildActivity(PictureChooseActivity.class, toPreview.intent).setup().get();
        assertEquals("2/3", title(preview));
        ViewGroup right = preview.findViewById(R.id.header_right_layout);
        // The last child of the header's right layout selects the picture shown, and submit then
        // closes the preview with code 91.
        right.getChildAt(right.getChildCount() - 1).performClick();
        preview.findViewById(R.id.id_submit).performClick();
        assertEquals(91, shadowOf(preview).getResultCode());

        shadowOf(picker).receiveResult(toPreview.intent, 91, shadowOf(preview).getResultIntent());
        assertTrue(picker.isFinishing());
        // The picker passes the preview's choice back under chooselist: one picture, c.png.
        ArrayList<PictureModel> chosen = shadowOf(picker).getResultIntent().getParcelableArrayListExtra("chooselist");
        assertEquals(1, chosen.size());
        assertEquals(images.get(1), chosen.get(0).getPicUrl());
    }

    /** Folders list pictures whatever the case of their extension, as cameras often write it. */
    @Test
    public void albumPickerListsAFolderWithUpperCaseExtensions() throws Exception {
        // With D.JPG added, the camera folder holds a.jpg, b.jpg and D.JPG, which is the three
        // items expected below.
        image(camera, "D.JPG");
        AlbumPickerActivity picker = Robolectric.buildActivity(AlbumPickerActivity.class, new Intent(app,
                AlbumPickerActivity.class).putExtra("directory", camera.getAbsolutePath())).setup().get();
        assertEquals(3, ((RecyclerView) picker.findViewById(R.id.id_pic_recyclerview)).getAdapter().getItemCount());
    }

    /**
     * Copies PhotoView's private mMatrix, read by reflection, into nine row-major values, indexed
     * with Matrix.MSCALE_X, MTRANS_X and so on.
     */
    private static float[] matrix(PhotoView photo) {
        float[] values = new float[9];
        ReflectionHelpers.<Matrix>getField(photo, "mMatrix").getValues(values);
        return values;
    }

    /** A double tap in the preview zooms twice around the tap, the picture against the edges, also after a landscape one. */
    @Test
    public void previewDoubleTapZoomsAPortraitPictureAroundTheTap() {
        ArrayList<PictureModel> list = new ArrayList<>();
        // The preview gets a one-picture list holding a.jpg, marked as not chosen.
        list.add(new PictureModel(images.get(0), false));
        PictureChooseActivity preview = Robolectric.buildActivity(PictureChooseActivity.class,
                new Intent(app, PictureChooseActivity.class).putParcelableArrayListExtra("list", list)).setup().get();
        PhotoView photo = preview.findViewById(R.id.photo_view);
        // The view is visible only once the first picture has loaded, so binding earlier could be
        // overwritten by that load.
        Backend.await(() -> photo.getVisibility() == View.VISIBLE); // the 800x600 picture
        // 320 / 300 = 16/15, so the fitted picture is 1280 px tall, which is taller than the view.
        photo.bindPhoto(Bitmap.createBitmap(300, 1200, Bitmap.Config.ARGB_8888)); // fits the 320 px width at 16/15
        long t = SystemClock.uptimeMillis();
        // Each pair is an offset in ms and an action, all at (160, 20). Down and up at 0 and 50,
        // then at 150 and 200, make two taps close enough to count as a double tap.
        for (int[] e : new int[][]{{0, MotionEvent.ACTION_DOWN}, {50, MotionEvent.ACTION_UP}, {150, MotionEvent.ACTION_DOWN}, {200, MotionEvent.ACTION_UP}}) {
            photo.dispatchTouchEvent(MotionEvent.obtain(t + e[0], t + e[0], e[1], 160, 20, 0));
        }
        // Twice the fitted scale is 2 × 16/15 ≈ 2.1333, so waiting past 2.13 means the zoom
        // animation has ended.
        Backend.await(() -> matrix(photo)[Matrix.MSCALE_X] > 2.13f);
        // Zooming by 2 around the tap from a picture at the origin gives 160 − 2·160 = −160 and 20
        // − 2·20 = −20. The picture is then 640 px wide, so −160 keeps both of its edges outside
        // the 320 px view.
        assertEquals(-160, matrix(photo)[Matrix.MTRANS_X], 0.5f);
        assertEquals(-20, matrix(photo)[Matrix.MTRANS_Y], 0.5f);
    }
}
