/*
 * Binds MessageHolder's row container, time, title, info and image views by resource id, and reset
 * nulls the same five fields. findRequiredView fails with a message naming the field when an id is
 * missing, so the bound view must contain all five.
 */
package com.obtaren.taxiapp.adapter.viewholder;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obtaren.taxiapp.R;

public class MessageHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final MessageHolder target, Object source) {
        target.item = finder.findRequiredView(source, R.id.message_item, "field 'item'");
        target.time = (TextView) finder.findRequiredView(source, R.id.time, "field 'time'");
        target.title = (TextView) finder.findRequiredView(source, R.id.title, "field 'title'");
        target.info = (TextView) finder.findRequiredView(source, R.id.info, "field 'info'");
        target.img = (ImageView) finder.findRequiredView(source, R.id.img, "field 'img'");
    }

    public static void reset(MessageHolder target) {
        target.item = null;
        target.time = null;
        target.title = null;
        target.info = null;
        target.img = null;
    }
}
