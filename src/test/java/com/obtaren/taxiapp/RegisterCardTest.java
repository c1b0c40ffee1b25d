/*
 * Drives the card-binding and registration screens against the Backend test server under
 * Robolectric. Each validation step is checked through the toast text that a click produces. Each
 * test builds its activity from an explicit Intent and then waits on view state with
 * Backend.await, because these screens load and submit their data in the background. Results are
 * checked on the screen and in the login data that AppHelper holds, and for the bound card also on
 * a newly built screen. Backend.start runs once before the class and again before every test.
 */
package com.obtaren.taxiapp;

import static com.obtaren.taxiapp.MoneyScreensTest.text;
import static com.obtaren.taxiapp.MoneyScreensTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.obtaren.taxiapp.activity.CardBindActivity;
import com.obtaren.taxiapp.activity.MainActivity;
import com.obtaren.taxiapp.activity.RegisterActivity;
import com.obtaren.taxiapp.navi.IntentExtra;
import com.obtaren.taxiapp.pic.SinglePickActivity;
import com.obtaren.taxiapp.pic.model.PictureModel;
import com.obtaren.taxiapp.webserver.url.BaseUrl;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** Driver registration and bank-card binding: screens nothing in the current app reaches. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RegisterCardTest {

    @BeforeClass
    public static void server() {
        Backend.start();
    }

    @Before
    public void seed() {
        Backend.start();
    }

    @Test
    public void boundCardShowsReadOnly() {
        // This driver already has a card, so the screen shows the stored number and bank as hints,
        // disables the inputs and hides submit.
        Backend.login(Backend.DRIVER_AT_WORK);
        CardBindActivity card = Robolectric.buildActivity(CardBindActivity.class, new Intent(RuntimeEnvironment.getApplication(), CardBindActivity.class)).setup().get();
        // setup() returns before the card data arrives, so the test polls until the hint holds the
        // bound number.
        Backend.await(() -> "6222020200001234567".equals(String.valueOf(((TextView) card.findViewById(R.id.bank_num)).getHint())));
        assertEquals("工商银行", String.valueOf(((TextView) card.findViewById(R.id.band_type)).getHint()));
        assertFalse(card.findViewById(R.id.bank_num).isEnabled());
        assertFalse(card.findViewById(R.id.bank_card_phone).isEnabled());
        assertEquals(View.GONE, card.findViewById(R.id.submit).getVisibility());
    }

    @Test
    public void unboundCardPicksBankChecksFieldsAndBinds() {
        // This driver has no card. The tip text shows up only after the screen's initial load
        // finishes.
        Backend.login(Backend.DRIVER_NO_CARD);
        CardBindActivity card = Robolectric.buildActivity(CardBindActivity.class, new Intent(RuntimeEnvironment.getApplication(), CardBindActivity.class)).setup().get();
        Backend.await(() -> text(card, R.id.tip).startsWith("*绑定农行卡"));
        // Submit is pressed after each step to prove the order of the checks: bank first, then
        // card number, then bound phone.
        card.findViewById(R.id.submit).performClick();
        assertEquals("请选择银行", toast());
        card.findViewById(R.id.band_type).performClick();
        // The bank picker is a dialog holding a list. Clicking position 0 picks the first entry,
        // and its name is then written into the bank field.
        ListView banks = ShadowDialog.getLatestDialog().findViewById(R.id.string_list);
        banks.performItemClick(null, 0, 0);
        assertEquals("中国农业银行", text(card, R.id.band_type));
        card.findViewById(R.id.submit).performClick();
        assertEquals("请输入银行卡号", toast());
        ((TextView) card.findViewById(R.id.bank_num)).setText("6228480000000000001");
        card.findViewById(R.id.submit).performClick();
        assertEquals("请输入绑定手机号", toast());
        ((TextView) card.findViewById(R.id.bank_card_phone)).setText("13800000003");
        card.findViewById(R.id.submit).performClick();
        // A successful bind puts the screen into the same read-only state that
        // boundCardShowsReadOnly checks: submit hidden, number disabled and shown as a hint.
        Backend.await(() -> card.findViewById(R.id.submit).getVisibility() == View.GONE);
        assertFalse(card.findViewById(R.id.bank_num).isEnabled());
        assertEquals("6228480000000000001", String.valueOf(((TextView) card.findViewById(R.id.bank_num)).getHint()));
        // The bind also updates the cached login driver info, not only the views.
        assertEquals("6228480000000000001", AppHelper.getInstance().getUserBaseData().getLoginDriverInfo().bankCard);
        // the server has it too: a new screen shows it bound
        CardBindActivity again = Robolectric.buildActivity(CardBindActivity.class).setup().get();
        Backend.await(() -> "中国农业银行".equals(String.valueOf(((TextView) again.findViewById(R.id.band_type)).getHint())));
    }

    @Test
    public void registerChecksEachField() {
        RegisterActivity reg = register();
        // ids and asks are parallel arrays. Each click reports the first field that is still
        // empty, and that field is then set to "1". The next click therefore moves to the next
        // message, which confirms the fixed order name, ID card, phone, password, code.
        int[] ids = {R.id.name, R.id.id_card, R.id.phone, R.id.password, R.id.code};
        String[] asks = {"请输入姓名", "请输入身份证", "请输入手机号", "请输入密码", "请输入验证码"};
        for (int i = 0; i < ids.length; i++) {
            reg.findViewById(R.id.commit).performClick();
            assertEquals(asks[i], toast());
            ((TextView) reg.findViewById(ids[i])).setText("1");
        }
    }

    @Test
    public void registerSendsTheSmsCodeAndCountsDown() {
        RegisterActivity reg = register();
        ((TextView) reg.findViewById(R.id.phone)).setText("1390000");
        // A seven-digit number is rejected locally with a toast before anything is sent.
        reg.findViewById(R.id.get_code).performClick();
        assertEquals("请输入正确的手机号", toast());
        ((TextView) reg.findViewById(R.id.phone)).setText("13900000009");
        reg.findViewById(R.id.get_code).performClick();
        // With a valid eleven-digit number the button gives way to the countdown view once the
        // server answers.
        Backend.await(() -> reg.findViewById(R.id.code_time).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, reg.findViewById(R.id.get_code).getVisibility());
        // The server keeps the last code it issued per number, and here that code is four digits.
        assertTrue(Backend.server.lastSmsCode("13900000009").matches("\\d{4}"));
        // Advancing the main looper by 61 simulated seconds runs the countdown to its end, which
        // brings the button back and hides the timer.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(View.VISIBLE, reg.findViewById(R.id.get_code).getVisibility());
        assertEquals(View.GONE, reg.findViewById(R.id.code_time).getVisibility());
    }

    @Test
    public void registerAgreementEnablesCommitAndLinksTheContract() {
        RegisterActivity reg = register();
        CheckBox agree = reg.findViewById(R.id.check_agree);
        // Commit starts disabled and follows the state of the agreement checkbox.
        assertFalse(reg.findViewById(R.id.commit).isEnabled());
        agree.setChecked(true);
        assertTrue(reg.findViewById(R.id.commit).isEnabled());
        Spanned text = (Spanned) agree.getText();
        // The checkbox label is a Spanned with a clickable span. Invoking the first span starts
        // the web page screen with BaseUrl.CONTRACT as its URL.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(agree);
        assertEquals(BaseUrl.CONTRACT, IntentExtra.getWebViewData(shadowOf(reg).getNextStartedActivity()).url);
    }

    @Test
    public void registerUploadsTheAvatarLogsInAndOpensMain() throws Exception {
        RegisterActivity reg = register();
        // the avatar from the album
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Upload opens a choice dialog. Item 1 of its list starts SinglePickActivity, the album
        // picker.
        reg.findViewById(R.id.upload_pic).performClick();
        ListView choices = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list);
        choices.getAdapter().getView(1, null, choices).performClick();
        Intent album = shadowOf(reg).getNextStartedActivity();
        assertEquals(SinglePickActivity.class.getName(), album.getComponent().getClassName());
        // A real 60x60 PNG is written to the cache directory so that the upload has a decodable
        // file to send.
        File photo = new File(reg.getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The album result comes back with request code 90 and a PictureModel extra holding the
        // file path. An uploading dialog then shows until the upload ends.
        shadowOf(reg).receiveResult(album, 90, new Intent().putExtra("pictureModel", new PictureModel(photo.getPath(), true)));
        Dialog uploading = ShadowDialog.getLatestDialog();
        Backend.await(() -> !uploading.isShowing());
        // the form
        ((TextView) reg.findViewById(R.id.phone)).setText("13900000009");
        // The SMS code is requested first so that the form can be submitted with the value the
        // server actually issued.
        reg.findViewById(R.id.get_code).performClick();
        Backend.await(() -> Backend.server.lastSmsCode("13900000009") != null);
        ((TextView) reg.findViewById(R.id.name)).setText("赵六");
        ((TextView) reg.findViewById(R.id.id_card)).setText("330102199505057890");
        ((TextView) reg.findViewById(R.id.password)).setText("654321");
        ((TextView) reg.findViewById(R.id.bank_num)).setText("6228480000000000009");
        ((TextView) reg.findViewById(R.id.bank_card_phone)).setText("13900000009");
        ((TextView) reg.findViewById(R.id.code)).setText(Backend.server.lastSmsCode("13900000009"));
        ((CheckBox) reg.findViewById(R.id.check_agree)).setChecked(true);
        reg.findViewById(R.id.commit).performClick();
        // Registration ends in a login, which shows up as driver info existing in AppHelper.
        Backend.await(() -> AppHelper.getInstance().existLoginDriverInfo());
        // The short idle gives the screen time to start MainActivity after the login completes.
        Backend.awaitIdle(Duration.ofMillis(200));
        assertEquals(MainActivity.class.getName(), shadowOf(reg).getNextStartedActivity().getComponent().getClassName());
        assertEquals("330102199505057890", AppHelper.getInstance().getIdCard());
        assertEquals("6228480000000000009", AppHelper.getInstance().getUserBaseData().getLoginDriverInfo().bankCard);
        // The saved avatar URL points into the test server's /files/ path, which shows that the
        // URL returned by the upload was used for registration.
        assertTrue(AppHelper.getInstance().getUserBaseData().getLoginDriverInfo().headImg.startsWith(Backend.server.url() + "/files/"));
    }

    /**
     * Builds RegisterActivity through create, start and resume from an explicit intent, as every
     * registration test needs.
     */
    private static RegisterActivity register() {
        return Robolectric.buildActivity(RegisterActivity.class, new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class)).setup().get();
    }
}
