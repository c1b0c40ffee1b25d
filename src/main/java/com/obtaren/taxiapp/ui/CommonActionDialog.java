/*
 * Builds a bottom-anchored, cancelable action sheet whose constructor inflates the layout,
 * attaches an ActionDialogAdapter to the list and makes the cancel button dismiss. Callers then
 * push rows and a click listener into that adapter, and set the prompt and cancel text directly on
 * the inflated views.
 */
package com.obtaren.taxiapp.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obtaren.taxiapp.R;
import com.obtaren.taxiapp.adapter.ActionDialogAdapter;
import com.obtaren.taxiapp.util.MyTextUtils;
import com.obtaren.taxiapp.util.ViewUtils;

import java.util.List;

/**
 * des 通用的选择对话框
 */

public class CommonActionDialog extends Dialog {
    private ActionDialogAdapter mAdapter;
    private TextView mPromptContent,mPromptTv;
    private ListViewNoVScroll mDialogList;
    private Button mCancelBtn;
    public CommonActionDialog(Context context) {
        this(context, 0);
    }

    public CommonActionDialog(Context context, int themeResId) {
        // A theme id of 0 selects the ActionSheetDialog style, so the one-argument constructor
        // always gets that style.
        super(context, themeResId == 0 ? R.style.ActionSheetDialog : themeResId);
        // Window gravity pins the sheet to the bottom edge, centered horizontally.
        getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.common_action_sheet_dialog, null);
        mDialogList = (ListViewNoVScroll) view.findViewById(R.id.dialog_list);
        mCancelBtn = (Button) view.findViewById(R.id.dialog_btn_cancel);
        mPromptTv = (TextView) view.findViewById(R.id.dialog_tip_title);
        mPromptContent = (TextView) view.findViewById(R.id.dialog_tip_content);
        mAdapter = new ActionDialogAdapter();
        mDialogList.setAdapter(mAdapter);

        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        setContentView(view);
    }

    public void addOnClickListener(RecyclerViewItemClickListener listener){
        if(mAdapter != null)
            mAdapter.setOnClickListener(listener);
    }

    public void addDialogContent(List<ActionDialogAdapter.FontColor> fontColors){
        if(mAdapter != null)
            mAdapter.addData(fontColors);
    }

    /**
     * An empty argument leaves its view untouched, so setTopPrompt("Title", "") shows and fills
     * only the title view.
     */
    public void setTopPrompt(String title,String content){
        if(MyTextUtils.isNotEmpty(title)){
            ViewUtils.visible(mPromptTv);
            mPromptTv.setText(title);
        }
        if(MyTextUtils.isNotEmpty(content)){
            ViewUtils.visible(mPromptContent);
            mPromptContent.setText(content);
        }
    }

    /**
     * Hides only the title view; the content view filled by setTopPrompt keeps its visibility.
     */
    public void setGoneTopPrompt(){
        ViewUtils.gone(mPromptTv);
    }

    public void setCancelTxt(String content){
        mCancelBtn.setText(content);
    }
}
