/*
 * A clickable span whose click does nothing; it draws with ClickableSpan's default link colour and
 * underline.
 */
package com.obtaren.taxiapp.ui;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class TextClickableSpan extends ClickableSpan {

    @Override
    public void onClick(View view) {

    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
    }
}
