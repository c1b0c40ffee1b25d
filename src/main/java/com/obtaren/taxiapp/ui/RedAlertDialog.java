/*
 * A centered dialog that shows the title, subtitle and amount of a HongbaoEntity. Back presses and
 * outside touches cannot cancel it, so the close view is its only built-in way out. Tapping the
 * bag view calls the RedChaiClickListener if one is set. That listener is read at click time, so
 * it may be set after construction.
 */
package com.obtaren.taxiapp.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.obtaren.taxiapp.R;
import com.obtaren.taxiapp.webserver.result.HongbaoEntity;

public class RedAlertDialog extends Dialog {

    private final TextView title;
    private final TextView subtitle;
    private final TextView money;
    private final View redBag;
    private RedChaiClickListener mRedChaiClickListener;

    public void setRedChaiClickListener(RedChaiClickListener redChaiClickListener) {
        this.mRedChaiClickListener = redChaiClickListener;
    }

    public RedAlertDialog(Context context, HongbaoEntity hongbaoEntity){
        this(context,0,hongbaoEntity);
    }

    public RedAlertDialog(Context context,  int themeResId,HongbaoEntity hongbaoEntity) {
        // A theme id of 0 selects the ActionSheetDialog style.
        super(context, themeResId == 0 ? R.style.ActionSheetDialog : themeResId);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.picker_view_scale_anim);
        // With both cancel paths turned off, the dialog stays open until the close view or code
        // dismisses it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // The view is inflated with no parent because setContentView attaches it to the dialog
        // window afterwards.
        View mView = LayoutInflater.from(getContext()).inflate(R.layout.red_dialog, null);
        redBag = mView.findViewById(R.id.red_bag);
        title = (TextView) mView.findViewById(R.id.title);
        subtitle = (TextView) mView.findViewById(R.id.subtitle);
        money = (TextView) mView.findViewById(R.id.money);
        View close = mView.findViewById(R.id.close);

        // The entity must not be null, since its fields are read directly here.
        title.setText(hongbaoEntity.title);
        subtitle.setText(hongbaoEntity.subtitle);
        money.setText(hongbaoEntity.amount);

        redBag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a listener the tap does nothing, and this handler never dismisses the
                // dialog.
                if(mRedChaiClickListener!=null){
                    mRedChaiClickListener.chai();
                }
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RedAlertDialog.this.dismiss();
            }
        });

        // The content is set last, after every child view has been filled in and wired.
        setContentView(mView);
    }


    public interface RedChaiClickListener{
        void chai();
    }

}
