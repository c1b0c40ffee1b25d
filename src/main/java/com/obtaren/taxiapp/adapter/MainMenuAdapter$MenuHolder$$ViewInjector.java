/*
 * Copies views from a bound layout onto MainMenuAdapter.MenuHolder's fields by resource id, and
 * clears them again. inject looks up each view through the finder, and findRequiredView fails with
 * a message naming the field when an id is absent from source.
 */
package com.obtaren.taxiapp.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obtaren.taxiapp.R;

public class MainMenuAdapter$MenuHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final MainMenuAdapter.MenuHolder target, Object source) {
        target.itemView = finder.findRequiredView(source, R.id.item_view, "field 'itemView'");
        target.icon = (ImageView) finder.findRequiredView(source, R.id.icon, "field 'icon'");
        target.title = (TextView) finder.findRequiredView(source, R.id.title, "field 'title'");
        target.content = (TextView) finder.findRequiredView(source, R.id.content, "field 'content'");
    }

    /**
     * reset nulls each field that inject set, so the holder no longer refers to those views.
     */
    public static void reset(MainMenuAdapter.MenuHolder target) {
        target.itemView = null;
        target.icon = null;
        target.title = null;
        target.content = null;
    }
}
