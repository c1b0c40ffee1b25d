/*
 * Attaches click listeners to the two hotline views, tell and tell_1, and routes both to
 * AboutActivity.tel, passing the clicked view so tel can tell them apart. findRequiredView fails
 * if either id is missing from the layout; reset has nothing to undo.
 */
package com.obtaren.taxiapp.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.obtaren.taxiapp.R;

public class AboutActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final AboutActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tell, "method 'tel'");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.tel(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tell_1, "method 'tel'");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.tel(p0);
            }
        });
    }

    public static void reset(AboutActivity target) {
    }
}
