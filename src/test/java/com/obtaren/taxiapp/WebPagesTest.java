/*
 * Tests the in-app web page screens by driving their WebView through the PageWebView shadow, which
 * records each evaluated script and each loadUrl call and can supply a page title. call invokes
 * the screen's JSBridge interface the way page script would and then idles the main looper so that
 * posted work runs. reply reads the last evaluated script, where a success answer takes the form
 * ok(answer,params). Screens are opened through ActivityNav and then built from the intent it
 * started. Permission prompts, camera and scanner results, and child pages are answered by hand
 * through Robolectric shadows, and Backend supplies the login and the file server.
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
import android.content.ClipboardManager;
import android.content.pm.PackageManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.hjq.permissions.XXPermissions;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.obtaren.taxiapp.activity.CaptureCodeActivity;
import com.obtaren.taxiapp.activity.MainActivity;
import com.obtaren.taxiapp.navi.ActivityNav;
import com.obtaren.taxiapp.ui.BlockDialog;
import com.obtaren.taxiapp.ui.CommonShareDialog;
import com.obtaren.taxiapp.util.pic.TempFileProvider;
import com.obtaren.taxiapp.webserver.url.BaseUrl;
import com.obtaren.taxiapp.webview.CommonNewWebViewActivity;
import com.obtaren.taxiapp.webview.CommonWebViewActivity;
import com.obtaren.taxiapp.webview.data.OpenHttpUrlData;
import com.obtaren.taxiapp.webview.jsbridge.JSBridge;
import com.obtaren.taxiapp.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The in-app web pages: a page's bridge calls are made as the page makes them (window.JSBridge.callAPI)
 * and its replies read from the JavaScript the app evaluates.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WebPagesTest.PageWebView.class)
public class WebPagesTest {

    /** A WebView that keeps every evaluated script and load, and shows the title a page would have. */
    @Implements(WebView.class)
    public static class PageWebView extends ShadowWebView {
        /**
         * Every script passed to evaluateJavascript, in order. Tests clear the list when only
         * later scripts matter.
         */
        final List<String> scripts = new ArrayList<>();
        /**
         * Counts only calls to the loadUrl overload that takes a header map, since that is the one
         * shadowed here.
         */
        int loads;
        /**
         * When non-null, getTitle returns this value instead of the shadow's own title.
         */
        String title;

        @Implementation
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            scripts.add(script);
            // Delegating to super keeps getLastEvaluatedJavascript current, and reply depends on
            // that.
            super.evaluateJavascript(script, callback);
        }

        @Implementation
        protected void loadUrl(String url, Map<String, String> headers) {
            loads++;
            super.loadUrl(url, headers);
        }

        @Implementation
        protected String getTitle() {
            return title != null ? title : super.getTitle();
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void server() {
        Backend.start();
    }

    /**
     * ActivityNav puts the OpenHttpUrlData into the intent it starts on the application. The
     * screen is then built from that captured intent, just as the app would launch it.
     */
    private CommonWebViewActivity open(String url) {
        ActivityNav.getInstance().startCommonWebViewActivity(app, new OpenHttpUrlData(url));
        return Robolectric.buildActivity(CommonWebViewActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    private static PageWebView page(Activity a) {
        // The screen's WebView has the id load_web_wv, and Shadow.extract turns it into the
        // recording PageWebView.
        return Shadow.extract(a.findViewById(R.id.load_web_wv));
    }

    /** The page calls window.JSBridge.callAPI(fn, params, "ok", "no"). */
    static void call(Activity a, String fn, String params) {
        ((JSBridge) page(a).getJavascriptInterface("JSBridge")).callAPI(fn, params, "ok", "no");
        // Idling runs anything the bridge posted to the main thread, so the reply and any dialog
        // or toast are in place when call returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String reply(Activity a) {
        // Because call names its callbacks "ok" and "no", a success reply reads ok(...). The last
        // evaluated script is taken as the page's answer.
        return page(a).getLastEvaluatedJavascript();
    }

    private static String toast() {
        View v = ShadowToast.getLatestToast().getView();
        TextView t = v.findViewById(R.id.show_txt);
        // Toasts come in two layouts, one with show_txt and one with show_drawable_txt. Whichever
        // view exists holds the text.
        return (t != null ? t : (TextView) v.findViewById(R.id.show_drawable_txt)).getText().toString();
    }

    /** The user grants what the stand-in XXPermissions asked for. */
    private static void grantAsked(Activity a, String... asked) {
        // The permission request runs through a fragment tagged with its class name. Answering
        // that fragment directly plays out the user's choice.
        XXPermissions.RequestFragment f = (XXPermissions.RequestFragment) a.getFragmentManager()
                .findFragmentByTag(XXPermissions.RequestFragment.class.getName());
        shadowOf(a.getApplication()).grantPermissions(asked);
        // Request code 1 with an all-zero result array, where 0 is
        // PackageManager.PERMISSION_GRANTED for each permission.
        f.onRequestPermissionsResult(1, asked, new int[asked.length]);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pageOpensWithHeadersCookiesSessionStorageAndTitle() {
        // Logging in first gives the page a token to carry in headers, cookies and session
        // storage.
        Backend.login(Backend.DRIVER_AT_WORK);
        String token = AppHelper.getInstance().getLoginToken();
        OpenHttpUrlData data = new OpenHttpUrlData("https://h5.service.example/#/pages/app/order");
        // Entries in store are handed to the page as sessionStorage items once it loads.
        data.store = new HashMap<>();
        data.store.put("orderId", "O1");
        ActivityNav.getInstance().startCommonWebViewActivity(app, data);
        Activity a = Robolectric.buildActivity(CommonWebViewActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        PageWebView web = page(a);

        assertEquals(data.url, web.getLastLoadedUrl());
        // The load carries the login token, the app's package name and a latitude header as extra
        // HTTP headers.
        assertEquals(token, web.getLastAdditionalHttpHeaders().get("x-access-token"));
        assertEquals("com.obtaren.taxiapp", web.getLastAdditionalHttpHeaders().get("z-app"));
        assertTrue(web.getLastAdditionalHttpHeaders().containsKey("z-lat"));
        // The token is also set as a cookie for the page URL.
        assertTrue(CookieManager.getInstance().getCookie(data.url).contains("x-access-token=" + token));

        WebView view = a.findViewById(R.id.load_web_wv);
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, view.getSettings().getMixedContentMode());
        // Session storage is written when a resource loads, so onLoadResource is called by hand.
        // Both the store entry and the token must then appear among the scripts.
        web.getWebViewClient().onLoadResource(view, data.url);
        assertTrue(web.scripts.contains("window.sessionStorage.setItem('orderId','O1');"));
        assertTrue(web.scripts.contains("window.sessionStorage.setItem('x-access-token','" + token + "');"));

        // The screen's header shows the page title once the page finishes loading.
        web.title = "订单详情";
        web.getWebViewClient().onPageFinished(view, data.url);
        assertEquals("订单详情", ((TextView) a.findViewById(R.id.header_center_title)).getText().toString());
    }

    @Test
    public void headerBackGoesBackOrClosesAndCloseCloses() {
        CommonWebViewActivity a = open("https://h5.service.example/a");
        // With history present, the header back button runs history.back inside the page and keeps
        // the screen open. Without history, back finishes the screen.
        page(a).setCanGoBack(true);
        a.findViewById(R.id.header_left_title).performClick();
        assertEquals("javascript:window.history.back();", page(a).getLastLoadedUrl());
        assertFalse(a.isFinishing());
        page(a).setCanGoBack(false);
        a.onBackPressed();
        assertTrue(a.isFinishing());

        CommonWebViewActivity b = open("https://h5.service.example/b");
        // The close button next to back is visible and always finishes the screen.
        assertTrue(b.findViewById(R.id.header_left_sub_title).isShown());
        b.findViewById(R.id.header_left_sub_title).performClick();
        assertTrue(b.isFinishing());
    }

    /** A link away from the start page's site: that site gets neither the session storage nor the location. */
    @Test
    public void otherSitesGetNoSessionStorageOrLocation() {
        CommonWebViewActivity a = open("https://h5.service.example/news");
        WebView view = a.findViewById(R.id.load_web_wv);
        view.loadUrl("https://other.example/");
        // The list is cleared after moving to another site, so only what onLoadResource adds there
        // is seen, and it must add nothing.
        page(a).scripts.clear();
        page(a).getWebViewClient().onLoadResource(view, "https://other.example/a.js");
        assertEquals(new ArrayList<String>(), page(a).scripts);

        // allowed starts true and the geolocation callback overwrites it with allow or retain. It
        // ends false only if the prompt denies the site both now and for later.
        boolean[] allowed = {true};
        page(a).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://other.example/", (o, allow, retain) -> allowed[0] = allow || retain);
        assertFalse(allowed[0]);
    }

    @Test
    public void pageReloadsOnReturnOnlyAfterRefresh1() throws Exception {
        ActivityNav.getInstance().startCommonWebViewActivity(app, new OpenHttpUrlData("https://h5.service.example/list"));
        ActivityController<CommonWebViewActivity> c = Robolectric.buildActivity(CommonWebViewActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        // A pause and resume with no refresh request leaves the page unreloaded.
        c.pause().resume();
        assertEquals(0, page(c.get()).getReloadInvocations());

        // The page's "android" interface has refresh(int). Calling it with 1 marks the page to
        // reload on the next resume, exactly once.
        Object android = page(c.get()).getJavascriptInterface("android");
        Method refresh = android.getClass().getMethod("refresh", int.class);
        refresh.setAccessible(true);
        refresh.invoke(android, 1);
        c.pause().resume();
        assertEquals(1, page(c.get()).getReloadInvocations());
    }

    @Test
    public void linksDismissDialAndOpenOtherApps() {
        CommonWebViewActivity a = open("https://h5.service.example/help");
        WebView view = a.findViewById(R.id.load_web_wv);
        android.webkit.WebViewClient client = page(a).getWebViewClient();

        // The app takes tel: links itself. It first asks for CALL_PHONE, and only after the grant
        // does it start ACTION_DIAL with the same number.
        assertTrue(client.shouldOverrideUrlLoading(view, "tel:10086"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent ask = shadowOf(a).getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, ask.getAction());
        assertEquals(Manifest.permission.CALL_PHONE, ask.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)[0]);
        grantAsked(a, Manifest.permission.CALL_PHONE);
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());

        // Other app schemes are sent out through a chooser that wraps an intent with the original
        // URL as its data.
        assertTrue(client.shouldOverrideUrlLoading(view, "alipays://platformapi/startapp"));
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("alipays://platformapi/startapp",
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());

        assertFalse(client.shouldOverrideUrlLoading(view, "https://h5.service.example/next"));
        assertTrue(client.shouldOverrideUrlLoading(view, "appcall://dismiss"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void fileInputTakesAPhotoForThePage() {
        CommonWebViewActivity a = open("https://h5.service.example/form");
        // One-element arrays let the lambda write results. answers counts every answer the page
        // gets, including null ones.
        final Uri[][] chosen = {null};
        final int[] answers = {0};
        final String[] accept = {"image/*"};
        WebChromeClient.FileChooserParams params = new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return accept; }
            public boolean isCaptureEnabled() { return true; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        };
        ValueCallback<Uri[]> answer = v -> { chosen[0] = v; answers[0]++; };
        // Returning true means the app has taken the callback and must answer it.
        assertTrue(page(a).getWebChromeClient().onShowFileChooser(a.findViewById(R.id.load_web_wv), answer, params));

        ShadowActivity.IntentForResult camera = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera gets a content URI from the app's FileProvider authority rather than a file
        // path.
        assertEquals("com.obtaren.taxiapp.fileprovider", output.getAuthority());
        // With RESULT_OK and no data, the page is answered with the output URI itself.
        shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertEquals(output, chosen[0][0]);

        // on Android 7.0 too the camera gets a content URI; it may answer with an intent without data
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.N);
        // SDK_INT is restored in finally so that later tests run at the configured API level.
        try {
            page(a).getWebChromeClient().onShowFileChooser(a.findViewById(R.id.load_web_wv), answer, params);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", RuntimeEnvironment.getApiLevel());
        }
        camera = shadowOf(a).getNextStartedActivityForResult();
        output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.obtaren.taxiapp.fileprovider", output.getAuthority());
        // An empty result intent still leads to the output URI being answered.
        shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        assertEquals(output, chosen[0][0]);

        // a file input without accept types is answered (with nothing) at once
        accept[0] = "";
        page(a).getWebChromeClient().onShowFileChooser(a.findViewById(R.id.load_web_wv), answer, params);
        // Three answers in total: two camera results and this immediate one. The last answer
        // passed null, so chosen[0] is null.
        assertEquals(3, answers[0]);
        assertEquals(null, chosen[0]);
    }

    @Test
    public void bridgeLoadingToastsCopyUrlsNavbackAndClose() {
        CommonWebViewActivity a = open("https://h5.service.example/tools");
        // Loading show and dismiss act on the same BlockDialog instance.
        call(a, "tr_loading_show", "{}");
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof BlockDialog && loading.isShowing());
        call(a, "tr_loading_dismiss", "{}");
        assertFalse(loading.isShowing());

        call(a, "tr_good_toast", "{\"text\":\"已保存\"}");
        assertEquals("已保存", toast());
        call(a, "tr_bad_toast", "{\"text\":\"保存失败\"}");
        assertEquals("保存失败", toast());

        call(a, "tr_copy", "{\"text\":\"T1001\"}");
        assertEquals("T1001", ((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());

        // tr_open_url leaves the app through a chooser, while gozoom_load_url loads the URL into
        // this same page.
        call(a, "tr_open_url", "{\"url\":\"https://www.example.com/\"}");
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals("https://www.example.com/", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());

        call(a, "gozoom_load_url", "{\"url\":\"https://h5.service.example/tools2\"}");
        assertEquals("https://h5.service.example/tools2", page(a).getLastLoadedUrl());

        page(a).setCanGoBack(true);
        // navback answers result 1 and echoes the call's params as the second argument. Since the
        // page can go back, it runs history.back and keeps the screen open.
        call(a, "tr_navback", "{}");
        assertEquals("ok({\"result\":\"1\"},{});", reply(a));
        assertEquals("javascript:window.history.back();", page(a).getLastLoadedUrl());
        assertFalse(a.isFinishing());

        // tr_close echoes its params, here {"from":"x"}, in the answer and then finishes the
        // screen.
        call(a, "tr_close", "{\"from\":\"x\"}");
        assertEquals("ok({\"result\":\"1\"},{\"from\":\"x\"});", reply(a));
        assertTrue(a.isFinishing());
    }

    /** tr_jump_to unwinds the child pages down to the one with the named webId, which runs invoke. */
    @Test
    public void jumpToUnwindsToTheMatchingWebId() {
        CommonWebViewActivity first = open("https://h5.service.example/p1");
        // A child page opens for result with request code 1003 and loads the requested URL, tagged
        // with webId 5.
        call(first, "tr_open_h5_url", "{\"url\":\"https://h5.service.example/p2\",\"webId\":5}");
        ShadowActivity.IntentForResult toSecond = shadowOf(first).getNextStartedActivityForResult();
        assertEquals(1003, toSecond.requestCode);
        CommonWebViewActivity second = Robolectric.buildActivity(CommonWebViewActivity.class, toSecond.intent).setup().get();
        assertEquals("https://h5.service.example/p2", page(second).getLastLoadedUrl());

        // The third page gets webId 7 and its own store.
        call(second, "tr_open_h5_url", "{\"url\":\"https://h5.service.example/p3\",\"webId\":7,\"store\":{\"k\":\"v\"}}");
        ShadowActivity.IntentForResult toThird = shadowOf(second).getNextStartedActivityForResult();
        CommonWebViewActivity third = Robolectric.buildActivity(CommonWebViewActivity.class, toThird.intent).setup().get();

        // the third page jumps back to the first (webId 0): the second passes it on and closes
        call(third, "tr_jump_to", "{\"webId\":0,\"invoke\":\"onPaid('O1')\"}");
        assertTrue(third.isFinishing());
        // Results are passed back by hand from child to parent, as the system would do when each
        // child finishes.
        shadowOf(second).receiveResult(toThird.intent, shadowOf(third).getResultCode(), shadowOf(third).getResultIntent());
        assertTrue(second.isFinishing());
        // The second page does not match webId 0, so it only passes the result on and runs no
        // script. The first page matches, stays open and evaluates the invoke text as
        // javascript:onPaid('O1');.
        assertFalse(page(second).scripts.contains("javascript:onPaid('O1');"));
        shadowOf(first).receiveResult(toSecond.intent, shadowOf(second).getResultCode(), shadowOf(second).getResultIntent());
        assertFalse(first.isFinishing());
        assertEquals("javascript:onPaid('O1');", reply(first));
    }

    @Test
    public void locateOnceAnswersThePositionOrCode2() {
        CommonWebViewActivity a = open("https://h5.service.example/near");
        // Without location permission the answer is result 2 with data 9999.
        call(a, "tr_locate_once", "{}");
        assertEquals("ok({\"result\":\"2\",\"data\":\"9999\"},{});", reply(a));

        // With permission, an enabled provider and a simulated fix at 30.25, 120.16, the answer is
        // result 1. Its data string holds the two numbers joined by a quote-comma-quote sequence.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) a.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.25);
        here.setLongitude(120.16);
        shadowOf(lm).setLocationEnabled(true);
        shadowOf(lm).simulateLocation(here);
        call(a, "tr_locate_once", "{}");
        assertTrue(reply(a), reply(a).startsWith("ok({\"result\":\"1\",\"data\":\"30.25','120.16\"}"));
    }

    @Test
    public void scanAnswersTheCapturedText() throws Exception {
        CommonWebViewActivity a = open("https://h5.service.example/borrow");
        // tr_scan_and_borrow starts CaptureCodeActivity for a result.
        call(a, "tr_scan_and_borrow", "{}");
        ShadowActivity.IntentForResult scan = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(CaptureCodeActivity.class.getName(), scan.intent.getComponent().getClassName());

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        CaptureCodeActivity capture = Robolectric.buildActivity(CaptureCodeActivity.class, scan.intent).setup().get();
        DecoratedBarcodeView barcode = capture.findViewById(R.id.barcode_view);
        // The barcode view keeps its callback in a private field named callback, so reflection
        // fetches it. It is then fed a QR result with the text DIN1001, as a real decode would be.
        Field callback = barcode.getBarcodeView().getClass().getDeclaredField("callback");
        callback.setAccessible(true);
        ((BarcodeCallback) callback.get(barcode.getBarcodeView()))
                .barcodeResult(new BarcodeResult(new Result("DIN1001", null, null, BarcodeFormat.QR_CODE), null));
        assertTrue(capture.isFinishing());

        // The scanner's result is relayed back, and after an idle the page gets the scanned text
        // as data.
        shadowOf(a).receiveResult(scan.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ok({\"result\":\"1\",\"data\":\"DIN1001\"},{});", reply(a));
    }

    /** tr_take_photo: camera, the 300x200dp thumbnail, the file server, the URL back to the page. */
    private String takePhoto(CommonWebViewActivity a) throws Exception {
        // Both permissions are granted before the bridge call.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        call(a, "tr_take_photo", "{}");
        ShadowActivity.IntentForResult camera = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The capture URI is TempFileProvider's fixed one, which is backed by the temp file for
        // CODE_CAPTURE_IMAGE.
        assertEquals(TempFileProvider.CONTENT_URI_CAPTURE_IMAGE, output);
        // the camera writes the photo through the content URI into this file
        try (OutputStream out = new java.io.FileOutputStream(TempFileProvider.getTempFilePath(app, TempFileProvider.CODE_CAPTURE_IMAGE))) {
            // A 1200x900 JPEG gives the app a real image to shrink and upload.
            Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // Scaling and uploading run in the background, so the test waits for any reply that starts
        // with ok(.
        Backend.await(() -> reply(a) != null && reply(a).startsWith("ok("));
        return reply(a);
    }

    @Test
    public void takePhotoUploadsAndAnswersTheUrl() throws Exception {
        Backend.login(Backend.DRIVER_AT_WORK);
        String answer = takePhoto(open("https://h5.service.example/photo"));
        // The JSON answer escapes each slash as \/, so the expected server URL is escaped the same
        // way before the /files/ prefix is matched.
        assertTrue(answer, answer.startsWith("ok({\"result\":\"1\",\"data\":\"" + Backend.server.url().replace("/", "\\/") + "\\/files\\/"));
    }

    /** The camera writes the photo through the content URI and reads it back for its preview: the photo stays. */
    @Test
    public void cameraReadingThePhotoBackThroughItsUriKeepsIt() throws Exception {
        Backend.login(Backend.DRIVER_AT_WORK);
        CommonWebViewActivity a = open("https://h5.service.example/photo");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        call(a, "tr_take_photo", "{}");
        ShadowActivity.IntentForResult camera = shadowOf(a).getNextStartedActivityForResult();
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes and then reads back through the content resolver, as a camera app does with the
        // URI. The read must yield a byte, and the later upload must still succeed.
        try (OutputStream out = app.getContentResolver().openOutputStream(output)) {
            Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        try (InputStream in = app.getContentResolver().openInputStream(output)) {
            assertTrue(in.read() >= 0);
        }
        shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK, null);
        Backend.await(() -> reply(a) != null && reply(a).startsWith("ok({\"result\":\"1\""));
    }

    @Test
    public void failedUploadAnswersResult2AndToasts() throws Exception {
        // taxi.host is saved here and put back in finally so that later tests keep the working
        // server.
        String host = System.getProperty("taxi.host");
        System.setProperty("taxi.host", "http://127.0.0.1:9"); // the file server cannot be reached
        try {
            // A failed upload answers result 2 without data and shows a toast.
            assertEquals("ok({\"result\":\"2\"},{});", takePhoto(open("https://h5.service.example/photo")));
        } finally {
            System.setProperty("taxi.host", host);
        }
        assertEquals("上传失败", toast());
    }

    @Test
    public void sharingOpensTheSheetQqOrSaysWeChatIsMissing() {
        CommonWebViewActivity a = open("https://h5.service.example/invite");
        String share = "\"title\":\"邀请\",\"desc\":\"一起跑车\",\"url\":\"https://h5.service.example/i/1\"";
        // type 1 shares straight to the messaging app, which is absent here, so the only outcome
        // is a toast.
        call(a, "tr_share", "{\"type\":1," + share + "}");
        assertEquals("您还未安装微信", toast());

        // alert 1 opens the share sheet. Its qq button toasts that the app is missing while no
        // package resolves.
        call(a, "tr_share", "{\"alert\":1," + share + "}");
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof CommonShareDialog && sheet.isShowing());
        sheet.findViewById(R.id.qq).performClick();
        assertEquals("您还未安装QQ", toast());

        // Registering an activity that resolves ACTION_SEND text/plain for the
        // com.tencent.mobileqq package makes it resolvable, so the qzone button sends a share
        // intent to that package.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage("com.tencent.mobileqq");
        android.content.pm.ResolveInfo qq = new android.content.pm.ResolveInfo();
        qq.activityInfo = new android.content.pm.ActivityInfo();
        qq.activityInfo.packageName = "com.tencent.mobileqq";
        qq.activityInfo.name = "com.tencent.mobileqq.activity.JumpActivity";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(send, qq);
        sheet.findViewById(R.id.qzone).performClick();
        Intent sent = shadowOf(a).getNextStartedActivity();
        assertEquals("com.tencent.mobileqq", sent.getPackage());
        // The shared text is the title, description and URL joined by newlines.
        assertEquals("邀请\n一起跑车\nhttps://h5.service.example/i/1", sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void weChatSignInCodeComesBackToThePage() {
        CommonWebViewActivity a = open("https://h5.service.example/bind");
        // Without the messaging app installed, the auth call shows a dialog instead of starting
        // sign-in.
        call(a, "tr_weixin_auth", "{}");
        assertTrue(ShadowDialog.getLatestDialog().isShowing()); // "您手机上的微信不可用" without WeChat

        // WeChat calls its entry activity back with the auth response
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = "WXCODE1";
        entry.onResp(resp);
        assertTrue(entry.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ok({\"result\":\"1\",\"data\":\"WXCODE1\"},{});", reply(a));
    }

    @Test
    public void walletTabLoadsTheWalletAndReloadsOnTap() {
        Backend.login(Backend.DRIVER_AT_WORK);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // One second of idle lets the tabs create and load their pages.
        Backend.awaitIdle(java.time.Duration.ofSeconds(1));
        ViewGroup tabs = main.findViewById(R.id.main_tab);
        PageWebView wallet = null;
        WebView view = null;
        // The wallet is found by its last loaded URL among all WebViews in the window.
        for (WebView w : webViews(main.getWindow().getDecorView(), new ArrayList<>())) {
            if (BaseUrl.WALLET.equals(Shadow.<PageWebView>extract(w).getLastLoadedUrl())) {
                wallet = Shadow.extract(w);
                view = w;
            }
        }
        assertNotNull(wallet);
        // the wallet page gets the location headers and the session storage, as the other pages do
        assertTrue(wallet.getLastAdditionalHttpHeaders().containsKey("z-lat"));
        wallet.getWebViewClient().onLoadResource(view, BaseUrl.WALLET);
        assertTrue(wallet.scripts.contains("window.sessionStorage.setItem('x-access-token','" + AppHelper.getInstance().getLoginToken() + "');"));
        // Tapping tab 1 reloads the wallet: exactly one more loadUrl with headers, to the same
        // URL.
        int loads = wallet.loads;
        tabs.getChildAt(1).performClick();
        assertEquals(loads + 1, wallet.loads);
        assertEquals(BaseUrl.WALLET, wallet.getLastLoadedUrl());
    }

    /**
     * Depth-first collection of each WebView under v into found, which is also returned. A
     * WebView's own children are not searched.
     */
    private static List<WebView> webViews(View v, List<WebView> found) {
        if (v instanceof WebView) {
            found.add((WebView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                webViews(((ViewGroup) v).getChildAt(i), found);
            }
        }
        return found;
    }

    @Test
    public void agentWebPageLoadsGoesBackAndCloses() {
        String url = "https://h5.cityride.example/#/pages/app/openXimalayaUrl";
        ActivityNav.getInstance().startCommonNewWebViewActivity(app, new OpenHttpUrlData(url));
        Intent intent = shadowOf(app).getNextStartedActivity();
        CommonNewWebViewActivity a = Robolectric.buildActivity(CommonNewWebViewActivity.class, intent).setup().get();
        // The first WebView under R.id.parent is taken as this screen's page.
        PageWebView web = Shadow.extract(webViews(a.findViewById(R.id.parent), new ArrayList<>()).get(0));
        assertEquals(url, web.getLastLoadedUrl());

        web.setCanGoBack(true);
        a.findViewById(R.id.header_left_title).performClick();
        // This screen's back button calls goBack on the WebView once, unlike
        // CommonWebViewActivity, which loads a history.back script.
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(a.isFinishing());
        assertTrue(a.findViewById(R.id.header_left_sub_title).isShown());
        a.findViewById(R.id.header_left_sub_title).performClick();
        assertTrue(a.isFinishing());

        // A second screen from the same intent has no history, so system back finishes it.
        CommonNewWebViewActivity b = Robolectric.buildActivity(CommonNewWebViewActivity.class, intent).setup().get();
        b.onBackPressed();
        assertTrue(b.isFinishing());
    }
}
