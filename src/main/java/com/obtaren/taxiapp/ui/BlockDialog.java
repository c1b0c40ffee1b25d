/*
 * A loading dialog with no title, a transparent window background and no dismissal by the Back key
 * or an outside touch. Only code can close it. It shows the block_dialog layout with an optional
 * message.
 */
package com.obtaren.taxiapp.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.obtaren.taxiapp.R;
import com.obtaren.taxiapp.util.MyTextUtils;

/**
 * 模态加载框（不可取消）
 */
public class BlockDialog extends Dialog {

    private final TextView mTextView;

    public BlockDialog(Context context) {
        this(context, null);
    }

    public BlockDialog(Context context, String text) {
        super(context);
        // Must come before setContentView. Requesting a window feature after content is set
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // With both calls set to false, the dialog stays until dismiss is called.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(context).inflate(R.layout.block_dialog, null);
        mTextView = (TextView) view.findViewById(R.id.block_dialog_text);
        setContentView(view);
        // The one-argument constructor passes null here, so the message view starts hidden.
        setText(text);
    }

    /**
     * 设置提示文字，空则只显示转圈
     */
    public void setText(String text) {
        mTextView.setText(text);
        mTextView.setVisibility(MyTextUtils.isNotEmpty(text) ? View.VISIBLE : View.GONE);
    }
}
