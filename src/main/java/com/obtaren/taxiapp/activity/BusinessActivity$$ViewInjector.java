/*
 * Binds BusinessActivity's four form text views and three buttons, looking each view up by id in
 * the given source through the finder. inject must run after the layout is inflated so the ids
 * resolve. Both dial buttons route to the same tel method, which tells them apart by the clicked
 * view's id. reset nulls the four view fields but leaves the click listeners attached to the
 * views.
 */
package com.obtaren.taxiapp.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obtaren.taxiapp.R;

public class BusinessActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final BusinessActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.company_name, "field 'comName'");
        target.comName = (TextView) view;
        view = finder.findRequiredView(source, R.id.name, "field 'name'");
        target.name = (TextView) view;
        view = finder.findRequiredView(source, R.id.mobile, "field 'mobile'");
        target.mobile = (TextView) view;
        view = finder.findRequiredView(source, R.id.content, "field 'content'");
        target.content = (TextView) view;
        // The description string names the bound method so the finder's message can point at it
        // when this id is missing from the layout.
        view = finder.findRequiredView(source, R.id.tell_1, "method 'tel'");
        // The listener captures target, which is why the parameter is final; the commit listener
        // below drops the clicked view and calls a no-argument method.
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            View v
                    ) {
                        target.tel(v);
                    }
                });
        view = finder.findRequiredView(source, R.id.tel_2, "method 'tel'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            View v
                    ) {
                        target.tel(v);
                    }
                });
        view = finder.findRequiredView(source, R.id.commit, "method 'commit'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            View v
                    ) {
                        target.commit();
                    }
                });
    }

    /**
     * Only the view fields are cleared; listeners set in inject stay on the views and still hold
     * target.
     */
    public static void reset(BusinessActivity target) {
        target.comName = null;
        target.name = null;
        target.mobile = null;
        target.content = null;
    }
}
