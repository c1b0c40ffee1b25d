/*
 * Scans one QR code with the camera and returns its text as IntentExtra content with RESULT_OK.
 * The camera starts once the CAMERA permission is granted; without it the screen closes.
 */
package com.obtaren.taxiapp.activity;

import android.content.Intent;
import android.os.Bundle;

import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.obtaren.taxiapp.R;
import com.obtaren.taxiapp.navi.IntentExtra;
import com.obtaren.taxiapp.util.ToastUtils;

import java.util.List;

public class CaptureCodeActivity extends BaseActivity {

    DecoratedBarcodeView barcodeView;

    /**
     * Set only after the camera permission is granted; onResume checks it so the scanner is not
     * resumed before the camera may be used.
     */
    private boolean hasCamera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture_code);

        barcodeView = (DecoratedBarcodeView) findViewById(R.id.barcode_view);
        // decodeSingle stops decoding after the first barcode, so this callback runs once and
        // closes the screen with the decoded text as the result.
        barcodeView.decodeSingle(new BarcodeCallback() {
            @Override
            public void barcodeResult(BarcodeResult result) {
                Intent intent = new Intent();
                IntentExtra.setContent(intent, result.getText());
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        // If the grant arrives after onResume has already run with hasCamera false, the resume
        // call in hasPermission is what starts the preview.
        XXPermissions.with(mActivity).permission(Permission.CAMERA).request(new OnPermission() {
            @Override
            public void hasPermission(List<String> granted, boolean isAll) {
                hasCamera = true;
                barcodeView.resume();
            }

            @Override
            public void noPermission(List<String> denied, boolean quick) {
                // The screen finishes without calling setResult, so the caller gets no content.
                ToastUtils.show(mActivity, "缺少必要权限");
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (hasCamera) {
            barcodeView.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paused every time, even when the scanner was never resumed.
        barcodeView.pause();
    }
}
