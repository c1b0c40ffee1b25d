/*
 * Binds the card-binding screen's views into CardBindActivity's package-visible fields, and routes
 * clicks on the bank chooser and the submit button to band() and submit(). inject runs when the
 * activity calls ButterKnife.inject after setContentView, and reset clears the same five fields so
 * the views can be released.
 */
package com.obtaren.taxiapp.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obtaren.taxiapp.R;

public class CardBindActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final CardBindActivity target, Object source) {
        View view;
        // findRequiredView fails with the given description if the layout lacks this id, so every
        // id used here must exist in the layout.
        view = finder.findRequiredView(source, R.id.band_type, "field 'bandType' and method 'band'");

        target.bandType = (TextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View p0) {
                        target.band();
                    }
                });
        target.bankNum = (EditText) finder.findRequiredView(source, R.id.bank_num, "field 'bankNum'");
        target.bankCardPhone = (EditText) finder.findRequiredView(source, R.id.bank_card_phone, "field 'bankCardPhone'");
        target.tip = (TextView) finder.findRequiredView(source, R.id.tip, "field 'tip'");
        view = finder.findRequiredView(source, R.id.submit, "field 'submit' and method 'submit'");

        target.submit = (Button) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View p0) {
                        target.submit();
                    }
                });
    }

    /**
     * Nulls exactly the fields that inject assigned; the click listeners stay on the views
     * themselves.
     */
    public static void reset(CardBindActivity target) {
        target.bandType = null;
        target.bankNum = null;
        target.bankCardPhone = null;
        target.tip = null;
        target.submit = null;
    }
}
