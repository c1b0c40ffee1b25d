/*
 * A menu entry built from an inflated layout holding a title, an image, a count badge and an inner
 * sized view. The first title and image come from the XML attributes android:text and android:src.
 * setContent replaces them at runtime and stores a jump URL that getUrl returns. setNum takes a
 * comma-separated string and shows how many parts it has as a badge, capped at "99+".
 */
package com.obtaren.taxiapp.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtaren.taxiapp.R;
import com.obtaren.taxiapp.android.ImageLoaderHelper;
import com.obtaren.taxiapp.util.MyTextUtils;
import com.obtaren.taxiapp.util.ViewUtils;

public class MenuButton extends RelativeLayout {

    private final TextView titleTv;
    private final TextView numTv;
    private final ImageView img;
    private final View menuView;
    private String jumpUrl;

    public String getUrl() {
        return this.jumpUrl;
    }

    public MenuButton(Context context) {
        this(context, null);
    }

    public MenuButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MenuButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflating with this as the root attaches the layout's views as children of this button,
        // so the lookups below search this button's own tree.
        View child = LayoutInflater.from(context).inflate(R.layout.menu_button, this);
        menuView = child.findViewById(R.id.view);
        titleTv = (TextView) child.findViewById(R.id.title);
        numTv = (TextView) child.findViewById(R.id.num);
        img = (ImageView) child.findViewById(R.id.img);

        // The styled attributes must be read before recycle; the TypedArray must not be used after
        // that call.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MenuButton,
                defStyleAttr, 0);
        String title = typedArray.getString(R.styleable.MenuButton_android_text);
        Drawable src = typedArray.getDrawable(R.styleable.MenuButton_android_src);
        titleTv.setText(title);
        img.setImageDrawable(src);

        typedArray.recycle();
    }

    /**
     * The badge counts comma-separated entries. For example, "a,b,c" shows 3 and 120 entries show
     * "99+". A null or empty string hides the badge.
     */
    public void setNum(String url) {
        if (MyTextUtils.isNotEmpty(url)) {
            String[] urls = url.split(",");
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < urls.length; i++) {
                sb.append(urls[i]).append("\n");
            }
            int number = urls.length;
            // String.split drops trailing empty strings, so input made only of commas, such as
            // ",,", yields zero parts and hides the badge.
            if (number > 0) {
                ViewUtils.visible(numTv);
                if (number > 99) {
                    numTv.setText("99+");
                } else {
                    numTv.setText(String.valueOf(number));
                }
            } else {
                ViewUtils.gone(numTv);
            }
        } else {
            ViewUtils.gone(numTv);
        }
    }

    public interface NumClickListener {
        void onCheck();
    }

    /**
     * An empty imgUrl shows the gray placeholder drawable instead of loading an image.
     */
    public void setContent(String title,String imgUrl,String url){
        titleTv.setText(title);
        if(MyTextUtils.isNotEmpty(imgUrl)){
            ImageLoaderHelper.displayAvatar(imgUrl, img);
        }else{
            img.setImageResource(R.drawable.rec_gray_f0);
        }
        this.jumpUrl = url;
    }

    /**
     * The layout params are changed in place, so the new width appears only when a layout pass
     * next runs.
     */
    public void setWidth(int width){
        ViewGroup.LayoutParams layoutParams = menuView.getLayoutParams();
        layoutParams.width = width;
    }
}
