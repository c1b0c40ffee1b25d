/*
 * Drives the driver's "my" tab of MainActivity under Robolectric, with the Backend stub answering
 * every request. A typical test calls myTab to build the main screen and switch to that tab,
 * clicks a row, and uses next or open to follow the Intent it starts and build the target activity
 * from it. Server answers arrive off the main thread, so tests wait on them with Backend.await.
 * Permission prompts are answered by grant, which feeds a result to the XXPermissions request
 * fragment. Helpers such as field, uploaded and sms read the activities' private state through
 * ReflectionHelpers to learn what was uploaded or which captcha key is current.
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
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.obtaren.taxiapp.activity.AboutActivity;
import com.obtaren.taxiapp.activity.BusinessActivity;
import com.obtaren.taxiapp.activity.CashOutSuccessActivity;
import com.obtaren.taxiapp.activity.ChangeShiftsListActivity;
import com.obtaren.taxiapp.activity.FaceActivity;
import com.obtaren.taxiapp.activity.LoginActivity;
import com.obtaren.taxiapp.activity.MainActivity;
import com.obtaren.taxiapp.activity.PassengerRegistActivity;
import com.obtaren.taxiapp.activity.UpPicActivity;
import com.obtaren.taxiapp.activity.UpPswActivity;
import com.obtaren.taxiapp.activity.UserInfoActivity;
import com.obtaren.taxiapp.activity.WebUrlTestActivity;
import com.obtaren.taxiapp.face.CameraView;
import com.obtaren.taxiapp.fragment.MyMenuFragment;
import com.obtaren.taxiapp.navi.IntentExtra;
import com.obtaren.taxiapp.pic.SinglePickActivity;
import com.obtaren.taxiapp.pic.model.PictureModel;
import com.obtaren.taxiapp.util.ImageUtils;
import com.obtaren.taxiapp.webserver.url.BaseUrl;
import com.obtaren.taxiapp.webview.CommonWebViewActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;

/** The "my" tab of MainActivity and the screens it opens, against the stub server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyTabTest {

    /**
     * Starts the stub once for the class; login also calls Backend.start before every test.
     */
    @BeforeClass
    public static void server() {
        Backend.start();
    }

    /**
     * Every test starts logged in as the at-work driver, so tests that log out, cancel the account
     * or change the password start from that same login.
     */
    @Before
    public void login() {
        Backend.start();
        Backend.login(Backend.DRIVER_AT_WORK);
        // FileProvider keeps the folders of the first test that used it; each test has its own
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    @Test
    public void tabShowsDriverAndEachRowOpensItsScreen() {
        View tab = myTab();
        assertEquals("张三", ((TextView) tab.findViewById(R.id.name)).getText().toString());
        android.widget.ImageView avatar = tab.findViewById(R.id.head_img);
        // The avatar loads asynchronously, so the test waits for a drawable before it checks
        // anything else.
        Backend.await(() -> avatar.getDrawable() != null);
        // In a build without the debuggable flag the test entry stays hidden.
        assertEquals(View.GONE, tab.findViewById(R.id.test).getVisibility());
        // rows and screens are parallel arrays: the click on rows[i] must start screens[i]. For
        // example, index 4 pairs up_psw with UpPswActivity.
        int[] rows = {R.id.head_img, R.id.passenger_registration, R.id.work_record, R.id.uer_info, R.id.up_psw,
                R.id.face, R.id.business, R.id.about};
        Class<?>[] screens = {UpPicActivity.class, PassengerRegistActivity.class, ChangeShiftsListActivity.class,
                UserInfoActivity.class, UpPswActivity.class, FaceActivity.class, BusinessActivity.class, AboutActivity.class};
        for (int i = 0; i < rows.length; i++) {
            tab.findViewById(rows[i]).performClick();
            Intent in = next();
            assertEquals(screens[i].getName(), in.getComponent().getClassName());
            // The password screen gets type 2 from this tab, while the login screen's "forgot"
            // link passes type 1 (see forgotPasswordFromLogin). The face row passes type 0.
            if (rows[i] == R.id.up_psw) assertEquals(2, IntentExtra.getType(in));
            if (rows[i] == R.id.face) assertEquals(0, IntentExtra.getType(in));
        }
        // pages and urls are parallel too: each of these rows opens CommonWebViewActivity with the
        // matching H5 address in its web view data.
        int[] pages = {R.id.card_bind, R.id.dian_zi_qian_bao, R.id.user_service};
        String[] urls = {BaseUrl.H5_BIND_CARD, BaseUrl.H5_DIAN_ZI_WALLET, BaseUrl.H5_USER_SERVICE};
        for (int i = 0; i < pages.length; i++) {
            tab.findViewById(pages[i]).performClick();
            Intent in = next();
            assertEquals(CommonWebViewActivity.class.getName(), in.getComponent().getClassName());
            assertEquals(urls[i], IntentExtra.getWebViewData(in).url);
        }
        // 调试包才有测试入口
        ApplicationInfo info = RuntimeEnvironment.getApplication().getApplicationInfo();
        // The flag is set on the application's shared ApplicationInfo, and the tab is then
        // rebuilt. The first tab, built without the flag, kept the entry hidden, so the flag has
        // to be in place before the view is created.
        info.flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        try {
            tab = myTab();
            assertEquals(View.VISIBLE, tab.findViewById(R.id.test).getVisibility());
            tab.findViewById(R.id.test).performClick();
            assertEquals(WebUrlTestActivity.class.getName(), next().getComponent().getClassName());
        } finally {
            // Clearing the flag again keeps the debug entry hidden for the tests that run after
            // this one.
            info.flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        }
    }

    @Test
    public void logoutConfirmsThenClearsLoginAndOpensLogin() {
        View tab = myTab();
        // The first confirmation is declined with left_btn: the dialog must close and the login
        // must survive. Only the second one is accepted with right_btn.
        tab.findViewById(R.id.logout).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("确认退出登录？", text(d, R.id.content));
        click(d, R.id.left_btn);
        assertFalse(d.isShowing());
        assertTrue(AppHelper.getInstance().existLoginDriverInfo());
        tab.findViewById(R.id.logout).performClick();
        click(ShadowDialog.getLatestDialog(), R.id.right_btn);
        // Clearing the login happens after a server round trip, so the test polls for it before it
        // expects LoginActivity.
        Backend.await(() -> !AppHelper.getInstance().existLoginDriverInfo());
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void cancelAccountClearsItOnTheServer() {
        myTab().findViewById(R.id.cancel_user).performClick();
        click(ShadowDialog.getLatestDialog(), R.id.right_btn);
        Backend.await(() -> !AppHelper.getInstance().existLoginDriverInfo());
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        // Logging in again with the old credentials must now fail with an "account does not exist"
        // toast. This proves the account was removed on the server, not only locally.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        loginWith(login, Backend.DRIVER_AT_WORK, Backend.PASSWORD);
        Backend.await(() -> "账号不存在".equals(toast()));
    }

    @Test
    public void avatarFromCameraIsUploadedAndCommitted() throws Exception {
        UpPicActivity a = open(myTab(), R.id.head_img);
        // 装一个相机应用
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Camera";
        // Registers an activity for ACTION_IMAGE_CAPTURE so that the capture Intent resolves, as
        // it would with a camera app installed.
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        // Committing before any photo is chosen is refused with a toast.
        a.findViewById(R.id.commit).performClick();
        assertEquals("请先选择照片", toast());

        a.findViewById(R.id.up).performClick();
        // Item 0 of the photo-source dialog is the camera. The camera permission's explanation
        // dialog has to be accepted before the permission request is made.
        photoItem(0);
        assertEquals("相机权限用于修改用户自定义头像展示", text(ShadowDialog.getLatestDialog(), R.id.content));
        click(ShadowDialog.getLatestDialog(), R.id.right_btn);
        grant(a, Manifest.permission.CAMERA);
        Intent capture = next();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri out = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output Uri comes from the app's FileProvider, whose authority is the package name
        // plus ".fileprovider". The @Before cache clearing keeps that provider's folders for the
        // current test.
        assertEquals(a.getPackageName() + ".fileprovider", out.getAuthority());
        // Writes a JPEG through the content resolver into the output Uri, then returns RESULT_OK
        // for the capture. The activity then reads the file behind that Uri and uploads it.
        try (OutputStream os = a.getContentResolver().openOutputStream(out)) {
            photo().compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
        shadowOf(a).receiveResult(capture, Activity.RESULT_OK, null);
        // The upload is finished once headImg is set on the activity's mUpdateUserBodyJO.
        Backend.await(() -> uploaded(a) != null);

        a.findViewById(R.id.commit).performClick();
        Backend.await(a::isFinishing);
        assertEquals("修改成功", toast());
        // Commit sends the uploaded address to the server and copies it into the cached driver
        // info. The address has to match what was uploaded and point under the stub's /files/
        // path.
        assertEquals(uploaded(a), AppHelper.getInstance().getUserBaseData().getLoginDriverInfo().headImg);
        assertTrue(uploaded(a).startsWith(Backend.server.url() + "/files/"));
    }

    @Test
    public void avatarFromAlbumAsksForStorage() throws Exception {
        UpPicActivity a = open(myTab(), R.id.head_img);
        a.findViewById(R.id.up).performClick();
        // Item 1 is the album, which needs the storage permission group instead of the camera
        // permission.
        photoItem(1);
        click(ShadowDialog.getLatestDialog(), R.id.right_btn);
        grant(a, Permission.Group.STORAGE);
        Intent pick = next();
        assertEquals(SinglePickActivity.class.getName(), pick.getComponent().getClassName());
        // The pick screen's answer arrives with result code 90, and the chosen file's path is in
        // the "pictureModel" extra.
        shadowOf(a).receiveResult(pick, 90, new Intent().putExtra("pictureModel", new PictureModel(photoFile(a), true)));
        Backend.await(() -> uploaded(a) != null);
    }

    /** 大照片的缩略图抽样解码：一像素宽的黑白竖条仍是纯黑或纯白，整张解码再缩小会混成灰色 */
    @Test
    public void avatarThumbnailsOfALargePhotoAreDecodedSampled() throws Exception {
        UpPicActivity a = open(myTab(), R.id.head_img);
        // The width is even (1200), so index i = row * 1200 + column is even exactly when the
        // column is even. Every even column is therefore black, which gives one-pixel vertical
        // stripes. For example, index 1203 is row 1, column 3, which stays white.
        int[] px = new int[1200 * 800];
        Arrays.fill(px, Color.WHITE);
        for (int i = 0; i < px.length; i += 2) px[i] = Color.BLACK;
        File f = new File(a.getCacheDir(), "large.png");
        try (FileOutputStream os = new FileOutputStream(f)) {
            Bitmap.createBitmap(px, 1200, 800, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        // 相册：按路径
        a.findViewById(R.id.up).performClick();
        photoItem(1);
        click(ShadowDialog.getLatestDialog(), R.id.right_btn);
        grant(a, Permission.Group.STORAGE);
        // The album branch hands over a file path, so this checks the path-based decode.
        shadowOf(a).receiveResult(next(), 90, new Intent().putExtra("pictureModel", new PictureModel(f.getPath(), true)));
        assertTrue(sampledThumbnail(a));
        Backend.await(() -> uploaded(a) != null);
        // 相机：按 Uri
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        a.findViewById(R.id.up).performClick();
        photoItem(0);
        click(ShadowDialog.getLatestDialog(), R.id.right_btn);
        grant(a, Manifest.permission.CAMERA);
        Intent capture = next();
        try (OutputStream os = a.getContentResolver().openOutputStream(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            Files.copy(f.toPath(), os);
        }
        // Deletes the album run's thumbnail and clears headImg. The checks that follow can then
        // only pass on what the camera branch produces.
        new File(ImageUtils.getShareImageTempFilePath(a)).delete();
        ReflectionHelpers.setField(ReflectionHelpers.getField(a, "mUpdateUserBodyJO"), "headImg", null);
        // The camera branch reads the same large PNG through a content Uri, which checks the
        // Uri-based decode.
        shadowOf(a).receiveResult(capture, Activity.RESULT_OK, null);
        assertTrue(sampledThumbnail(a));
        Backend.await(() -> uploaded(a) != null);
    }

    /**
     * Decodes the thumbnail the activity wrote and reads the red channel of its centre pixel. A
     * stripe that survives sampled decoding reads near 0 or 255 and passes. Averaged black and
     * white reads near 128, and 64..192 counts as grey. So red 128 fails, while 0 or 255 passes.
     */
    static boolean sampledThumbnail(Activity a) {
        Bitmap b = BitmapFactory.decodeFile(ImageUtils.getShareImageTempFilePath(a));
        int red = Color.red(b.getPixel(b.getWidth() / 2, b.getHeight() / 2));
        return red < 64 || red > 192;
    }

    @Test
    public void myInfoIsMaskedAndOpensAvatar() {
        // The masked values are in the fields' hints, not their text, so the assertions read
        // getHint.
        UserInfoActivity a = open(myTab(), R.id.uer_info);
        assertEquals("张*", ((TextView) a.findViewById(R.id.name)).getHint().toString());
        assertEquals("330************234", ((TextView) a.findViewById(R.id.id_card)).getHint().toString());
        assertEquals("138*****001", ((TextView) a.findViewById(R.id.phone)).getHint().toString());
        assertEquals("622*************567", ((TextView) a.findViewById(R.id.bank_num)).getHint().toString());
        assertEquals("138*****001", ((TextView) a.findViewById(R.id.bank_card_phone)).getHint().toString());
        a.findViewById(R.id.update_pic).performClick();
        assertEquals(UpPicActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void changePasswordThenLogInWithTheNewOne() {
        UpPswActivity a = open(myTab(), R.id.up_psw);
        TextView phone = a.findViewById(R.id.phone);
        // When opened from the tab, the phone is filled in from the login and cannot be edited.
        assertEquals("13800000001", phone.getText().toString());
        assertFalse(phone.isEnabled());
        sms(a, "13800000001", false);
        setNewPassword(a, "newpass1");
        a.findViewById(R.id.commit).performClick();
        Backend.await(() -> "密码更改成功".equals(text(ShadowDialog.getLatestDialog(), R.id.content)));
        TextView getCode = a.findViewById(R.id.get_code);
        // Advances the main looper by a full 60 s so the resend countdown started in sms runs out.
        // The button is then enabled again and shows its original label.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(60));
        assertTrue(getCode.isEnabled());
        assertEquals("获 取 验 证 码", getCode.getText().toString());
        click(ShadowDialog.getLatestDialog(), R.id.commit_login_tv);
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        // A fresh LoginActivity built after the reset must accept the new password. Success is
        // seen as MainActivity appearing among the started activities.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        loginWith(login, Backend.DRIVER_AT_WORK, "newpass1");
        Backend.await(() -> started(MainActivity.class));
    }

    @Test
    public void forgotPasswordFromLogin() {
        // Logs out first, so LoginActivity is built with no saved login.
        AppHelper.getInstance().logout();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.forget).performClick();
        Intent in = next();
        assertEquals(1, IntentExtra.getType(in));
        UpPswActivity a = Robolectric.buildActivity(UpPswActivity.class, in).setup().get();
        TextView phone = a.findViewById(R.id.phone);
        // Opened with type 1, the phone field is editable, unlike the type 2 screen opened from
        // the tab.
        assertTrue(phone.isEnabled());
        // A 10-digit number fails the format check before any request is made.
        phone.setText("1380000000");
        a.findViewById(R.id.get_code).performClick();
        assertEquals("手机号码格式错误", text(ShadowDialog.getLatestDialog(), R.id.content));
        phone.setText("13800000002");
        sms(a, "13800000002", false);
        setNewPassword(a, "forgot22");
        a.findViewById(R.id.commit).performClick();
        // The success dialog is found by its login button (commit_login_tv). The error dialogs
        // used elsewhere in these tests do not have that button.
        Backend.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.commit_login_tv) != null);
        assertEquals("密码重置成功，请重新登录", text(ShadowDialog.getLatestDialog(), R.id.content));
        click(ShadowDialog.getLatestDialog(), R.id.commit_login_tv);
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The reset was made for the off-work driver's phone, so logging in as that driver checks
        // that the new password took effect.
        loginWith(again, Backend.DRIVER_OFF_WORK, "forgot22");
        Backend.await(() -> started(MainActivity.class));
    }

    @Test
    public void passwordServerErrorShowsInHintAndNumberDials() {
        UpPswActivity a = open(myTab(), R.id.up_psw);
        // wrongCode=true types a code that differs from the one the server sent. The server
        // rejects it, and its message appears in a dialog and sets the inline hint.
        sms(a, "13800000001", true);
        setNewPassword(a, "newpass1");
        a.findViewById(R.id.commit).performClick();
        Backend.await(() -> "短信验证码错误".equals(text(ShadowDialog.getLatestDialog(), R.id.content)));
        assertEquals("*请输入正确短信验证码", ((TextView) a.findViewById(R.id.code_hint)).getText().toString());

        // The hotline number is read from the screen so the dial Intent can be compared with it,
        // whatever the number is.
        String number = ((TextView) a.findViewById(R.id.tel)).getText().toString();
        a.findViewById(R.id.tel).performClick();
        click(ShadowDialog.getLatestDialog(), R.id.right_btn);
        grant(a, Manifest.permission.CALL_PHONE);
        Intent dial = next();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + number, dial.getData().toString());
    }

    @Test
    public void faceCheckMatchesThenMismatchShowsServerText() {
        // Registers a front-facing camera at id 0 before FaceActivity is built, so it finds a
        // front camera.
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        View tab = myTab();
        FaceActivity a = open(tab, R.id.face);
        // Instead of camera frames, the test calls the CameraView's private face listener directly
        // with a bitmap.
        CameraView.OnFaceDetectedListener face = ReflectionHelpers.getField(a.findViewById(R.id.camera_view), "mOnFaceDetectedListener");
        face.onFaceDetected(photo());
        Backend.await(a::isFinishing);
        assertEquals("识别成功", toast());
        String saved = AppHelper.getInstance().getFaceImg();
        // A match finishes the activity and stores the uploaded face image's address, which points
        // under the stub's /files/ path.
        assertTrue(saved.startsWith(Backend.server.url() + "/files/"));

        // 另一个人的照片：上传后服务器记成别的司机的
        FaceActivity b = open(tab, R.id.face);
        // fileOwners is the stub's record of which driver uploaded each file. Its size grows by
        // one when the second upload registers.
        Map<String, String> owners = ReflectionHelpers.getField(Backend.server, "fileOwners");
        int before = owners.size();
        ((CameraView.OnFaceDetectedListener) ReflectionHelpers.getField(b.findViewById(R.id.camera_view), "mOnFaceDetectedListener"))
                .onFaceDetected(photo());
        // Spins for up to 10 s until the new upload is recorded. Every file is then reassigned to
        // the off-work driver, so the comparison finds the photo belongs to someone else.
        long end = System.currentTimeMillis() + 10000;
        while (owners.size() == before && System.currentTimeMillis() < end) Thread.yield();
        owners.replaceAll((k, v) -> Backend.DRIVER_OFF_WORK);
        // A mismatch keeps the activity open, shows the failure panel and toasts the server's
        // text. The again button hides the panel, and the header's right title closes the screen.
        Backend.await(() -> b.findViewById(R.id.recognize_fail).getVisibility() == View.VISIBLE);
        assertEquals("人脸比对未通过，请本人重新拍照", toast());
        assertFalse(b.isFinishing());
        b.findViewById(R.id.again).performClick();
        assertEquals(View.GONE, b.findViewById(R.id.recognize_fail).getVisibility());
        b.findViewById(R.id.header_right_title).performClick();
        assertTrue(b.isFinishing());
    }

    @Test
    public void businessFormChecksEachFieldThenSends() {
        View tab = myTab();
        BusinessActivity a = open(tab, R.id.business);
        // Each pass clicks commit while fields[i] is still the first empty field and expects
        // refusals[i], then fills that field. For example, pass 0 expects the company-name refusal
        // and sets "值0". Pass 2 fills a phone number, since the mobile field gets a digit string
        // and not "值2".
        int[] fields = {R.id.company_name, R.id.name, R.id.mobile, R.id.content};
        String[] refusals = {"请输入单位名称", "请输入姓名", "请输入联系电话", "请输入内容"};
        for (int i = 0; i < fields.length; i++) {
            a.findViewById(R.id.commit).performClick();
            assertEquals(refusals[i], toast());
            ((TextView) a.findViewById(fields[i])).setText(i == 2 ? "13900000000" : "值" + i);
        }
        a.findViewById(R.id.commit).performClick();
        Backend.await(a::isFinishing);
        assertEquals("提交成功", toast());

        BusinessActivity b = open(tab, R.id.business);
        // Only tell_1 goes through the permission grant. tel_2's dial is expected without a second
        // grant, after the call permission was given on the same screen.
        b.findViewById(R.id.tell_1).performClick();
        grant(b, Manifest.permission.CALL_PHONE);
        assertEquals("tel:010-55501234", next().getData().toString());
        b.findViewById(R.id.tel_2).performClick();
        assertEquals("tel:13000000000", next().getData().toString());
    }

    @Test
    public void passengerRegistrationNeedsBothPhotosThenSucceeds() throws Exception {
        // Granting camera and storage permissions up front means no explanation dialog or
        // XXPermissions request appears. photoItem therefore leads straight to the capture or pick
        // Intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PassengerRegistActivity a = open(myTab(), R.id.passenger_registration);
        int[] fields = {R.id.name, R.id.id_card, R.id.phone};
        String[] values = {"赵六", "330102199505056789", "13900000006"};
        String[] refusals = {"请输入真实姓名", "请输入身份证", "请输入手机号"};
        // Same pattern as the business form: each commit is refused for the first empty field,
        // which is then filled. After the text fields, the front and back ID photos are required
        // in that order.
        for (int i = 0; i < fields.length; i++) {
            a.findViewById(R.id.commit).performClick();
            assertEquals(refusals[i], toast());
            ((TextView) a.findViewById(fields[i])).setText(values[i]);
        }
        a.findViewById(R.id.commit).performClick();
        assertEquals("请上传身份证正面照片", toast());
        // 正面：拍照
        a.findViewById(R.id.id_card_front).performClick();
        photoItem(0);
        Intent capture = next();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        try (OutputStream os = a.getContentResolver().openOutputStream(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            photo().compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
        shadowOf(a).receiveResult(capture, Activity.RESULT_OK, null);
        // An upload is done once the activity's mBodyJO holds frontUrl (later backUrl) for it.
        Backend.await(() -> field(a, "mBodyJO", "frontUrl") != null);
        a.findViewById(R.id.commit).performClick();
        assertEquals("请上传身份证反面照片", toast());
        // 反面：相册
        a.findViewById(R.id.id_card_back).performClick();
        photoItem(1);
        Intent pick = next();
        assertEquals(SinglePickActivity.class.getName(), pick.getComponent().getClassName());
        shadowOf(a).receiveResult(pick, 90, new Intent().putExtra("pictureModel", new PictureModel(photoFile(a), true)));
        Backend.await(() -> field(a, "mBodyJO", "backUrl") != null);
        a.findViewById(R.id.commit).performClick();
        Backend.await(a::isFinishing);
        // Success opens CashOutSuccessActivity, whose tip text is checked on a freshly built
        // instance.
        Intent done = next();
        assertEquals(CashOutSuccessActivity.class.getName(), done.getComponent().getClassName());
        Activity s = Robolectric.buildActivity(CashOutSuccessActivity.class, done).setup().get();
        assertEquals("信息提交成功", text(s, R.id.tip));
    }

    @Test
    public void shiftRecordsPageFromTheEnd() {
        ChangeShiftsListActivity a = open(myTab(), R.id.work_record);
        PullToRefreshListView list = a.findViewById(R.id.list_view);
        Backend.await(() -> rows(list) > 0);
        // The first page is expected to hold 10 rows. Pulling up from the last row loads the next
        // page, for 12 in all.
        assertEquals(10, rows(list));
        pullFromEnd(list);
        Backend.await(() -> rows(list) > 10);
        assertEquals(12, rows(list));
    }

    @Test
    public void aboutHotlineDialsAfterExplanationAndPermission() {
        AboutActivity a = open(myTab(), R.id.about);
        // The hotline asks for the call permission with an explanation dialog first. The dial
        // Intent only appears after both are accepted.
        a.findViewById(R.id.tell_1).performClick();
        assertEquals("拨打电话权限用于客服热线呼叫", text(ShadowDialog.getLatestDialog(), R.id.content));
        click(ShadowDialog.getLatestDialog(), R.id.right_btn);
        grant(a, Manifest.permission.CALL_PHONE);
        Intent dial = next();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0000-00000001", dial.getData().toString());
    }

    @Test
    public void webUrlTestRefusesEmptyAndOpensTyped() {
        WebUrlTestActivity a = Robolectric.buildActivity(WebUrlTestActivity.class).setup().get();
        // An empty address is refused. Typed text is trimmed of surrounding spaces before it is
        // passed as the web view's URL.
        a.findViewById(R.id.start_h5).performClick();
        assertEquals("输入不正确", toast());
        ((TextView) a.findViewById(R.id.h5_add)).setText(" https://h5.service.example/x ");
        a.findViewById(R.id.start_h5).performClick();
        Intent in = next();
        assertEquals(CommonWebViewActivity.class.getName(), in.getComponent().getClassName());
        assertEquals("https://h5.service.example/x", IntentExtra.getWebViewData(in).url);
    }

    // ---------------------------------------------------------------- helpers

    /** 首页点“我的”tab，返回它的视图 */
    static View myTab() {
        // The stub gets up to 500 ms to settle the requests the new main screen makes. The fourth
        // tab child (index 3) is then clicked, and the pager must move to page 3.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.awaitIdle(java.time.Duration.ofMillis(500));
        ((android.view.ViewGroup) main.findViewById(R.id.main_tab)).getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, ((androidx.viewpager.widget.ViewPager) main.findViewById(R.id.main_pager)).getCurrentItem());
        // The tab view is taken from the MyMenuFragment instance. The test fails if that fragment
        // is not attached.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyMenuFragment) return f.getView();
        }
        throw new AssertionError("no my tab");
    }

    /** 点一行，按它启动的 Intent 打开那个界面 */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(View tab, int row) {
        // The target class is loaded from the component of the started Intent, and the Intent
        // itself is passed to buildActivity so the screen gets its extras.
        tab.findViewById(row).performClick();
        Intent in = next();
        try {
            return (T) Robolectric.buildActivity((Class<T>) Class.forName(in.getComponent().getClassName()), in).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** 下一个启动的界面（跳过系统的权限申请界面） */
    static Intent next() {
        // Idles the main looper first so posted startActivity calls have run. Each call consumes
        // one started Intent. Permission-request Intents left by XXPermissions are skipped, and
        // the test fails if nothing else was started.
        shadowOf(Looper.getMainLooper()).idle();
        Application app = RuntimeEnvironment.getApplication();
        Intent in;
        do {
            in = shadowOf(app).getNextStartedActivity();
        } while (in != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(in.getAction()));
        assertNotNull("nothing started", in);
        return in;
    }

    /** 系统授权：XXPermissions 的请求 Fragment 收到结果 */
    static void grant(Activity a, String... permissions) {
        // The request fragment only exists once the posted permission request has run, so the
        // looper is idled first. It is found by the RequestFragment class name and sent request
        // code 1. The new int[] holds only zeros, which equal PERMISSION_GRANTED, so every
        // permission counts as granted.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(a.getApplication()).grantPermissions(permissions);
        android.app.Fragment f = a.getFragmentManager().findFragmentByTag(XXPermissions.RequestFragment.class.getName());
        f.onRequestPermissionsResult(1, permissions, new int[permissions.length]);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 在列表底部往上拉 */
    static void pullFromEnd(PullToRefreshListView p) {
        // Selecting the last row puts the list at its end, where PullToRefreshListView accepts an
        // upward pull.
        ListView l = p.getRefreshableView();
        l.setSelection(l.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        long t = android.os.SystemClock.uptimeMillis();
        // The gesture starts 10 px above the bottom and moves up in 20 px steps to 400 px (20
        // moves) before lifting. All events share one timestamp.
        int x = p.getWidth() / 2, y = p.getHeight() - 10;
        p.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int d = 20; d <= 400; d += 20) {
            p.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y - d, 0));
        }
        p.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y - 400, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds the dialog list's row at position through its adapter and clicks it: 0 picks the
     * camera and 1 the album in these tests.
     */
    static void photoItem(int position) {
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list);
        list.getAdapter().getView(position, null, list).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Dialog d, int id) {
        d.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns null when the dialog has no such view, so await conditions can poll before the
     * wanted dialog is showing.
     */
    static String text(Dialog d, int id) {
        TextView v = d.findViewById(id);
        return v == null ? null : v.getText().toString();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** ToastUtils 的 Toast 把文字放在自己的视图里 */
    static String toast() {
        // Returns null when no toast has been shown. It falls back to the shadow's text for toasts
        // without the custom text view.
        android.widget.Toast t = ShadowToast.getLatestToast();
        if (t == null) return null;
        TextView v = t.getView().findViewById(R.id.show_drawable_txt);
        return v != null ? v.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    static String uploaded(UpPicActivity a) {
        return field(a, "mUpdateUserBodyJO", "headImg");
    }

    /**
     * Reads field name from the object held in field body of o. Both are private members, read by
     * reflection.
     */
    static String field(Object o, String body, String name) {
        return ReflectionHelpers.getField(ReflectionHelpers.getField(o, body), name);
    }

    static boolean started(Class<?> screen) {
        // Peeks without consuming, so it can be polled from Backend.await and leaves the Intent
        // for a later next().
        Intent in = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        return in != null && screen.getName().equals(in.getComponent().getClassName());
    }

    static int rows(PullToRefreshListView list) {
        // PullToRefreshListView may wrap the adapter to add header or footer views. Unwrapping it
        // counts only data rows.
        android.widget.ListAdapter ad = list.getRefreshableView().getAdapter();
        if (ad instanceof android.widget.HeaderViewListAdapter) ad = ((android.widget.HeaderViewListAdapter) ad).getWrappedAdapter();
        return ad.getCount();
    }

    static Bitmap photo() {
        // A flat 320x240 colour is enough for the face and avatar paths, which only need a
        // decodable image.
        Bitmap b = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.rgb(200, 160, 120));
        return b;
    }

    static String photoFile(Activity a) throws Exception {
        // Writes to the same album.jpg each time, so each call overwrites the file from the
        // previous one.
        File f = new File(a.getCacheDir(), "album.jpg");
        try (FileOutputStream os = new FileOutputStream(f)) {
            photo().compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
        return f.getPath();
    }

    static void loginWith(LoginActivity login, String user, String password) {
        ((TextView) login.findViewById(R.id.username)).setText(user);
        ((TextView) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login).performClick();
    }

    /** 图形验证码（先点图刷新一次）→ 短信验证码 → 填进四个格子 */
    static void sms(UpPswActivity a, String phone, boolean wrongCode) {
        // The first click opens the captcha dialog. Clicking the image then refreshes the key, and
        // the test waits until mSmsKey changes. Only then is the stub asked for the captcha of the
        // new key, so the captcha and the key the activity submits match.
        a.findViewById(R.id.get_code).performClick();
        Backend.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.img_code) != null);
        Dialog d = ShadowDialog.getLatestDialog();
        String key = ReflectionHelpers.getField(a, "mSmsKey");
        d.findViewById(R.id.img_code).performClick();
        Backend.await(() -> !key.equals(ReflectionHelpers.getField(a, "mSmsKey")));
        String captcha = Backend.server.captchaCode(ReflectionHelpers.getField(a, "mSmsKey"));
        ((TextView) d.findViewById(R.id.edit_img_code)).setText(captcha);
        d.findViewById(R.id.commit).performClick();
        Backend.await(() -> !d.isShowing());
        assertEquals("图形验证码通过，已发送短信验证码", toast());
        TextView getCode = a.findViewById(R.id.get_code);
        assertFalse(getCode.isEnabled());
        // The resend countdown shows its "s后重发" label only after ticks run, so up to 2 s of idling
        // is allowed first.
        Backend.awaitIdle(java.time.Duration.ofSeconds(2));
        assertTrue(getCode.getText().toString().endsWith("s后重发"));
        String code = Backend.server.lastSmsCode(phone);
        // A wrong code is either 0000 or 1111, chosen to differ from the code the server sent.
        if (wrongCode) code = code.equals("0000") ? "1111" : "0000";
        TextView edit = a.findViewById(R.id.editCode);
        // Typing one character at a time into the hidden editCode fills the four visible boxes in
        // turn. The fourth character must end up in code4.
        for (char c : code.toCharArray()) edit.setText(String.valueOf(c));
        assertEquals(String.valueOf(code.charAt(3)), text(a, R.id.code4));
    }

    /** 新密码：太短时提示并且不能提交，计数 n/13 */
    static void setNewPassword(UpPswActivity a, String password) {
        TextView psw = a.findViewById(R.id.new_psw);
        // "abc" shows the counter as 3/13, shows the too-short hint and disables commit. The real
        // password must then enable commit.
        psw.setText("abc");
        assertEquals("3/13", text(a, R.id.tv_psw_length));
        assertEquals(View.VISIBLE, a.findViewById(R.id.psw_hint).getVisibility());
        assertFalse(a.findViewById(R.id.commit).isEnabled());
        psw.setText(password);
        assertTrue(a.findViewById(R.id.commit).isEnabled());
    }
}
