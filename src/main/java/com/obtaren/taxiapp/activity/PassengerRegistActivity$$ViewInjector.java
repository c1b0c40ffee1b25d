/*
 * Wires PassengerRegistActivity to its layout. inject looks up five views by id, casts them into
 * the activity's fields, and attaches click listeners that forward to commit and id_card. reset
 * clears those field references.
 */
package com.obtaren.taxiapp.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.obtaren.taxiapp.R;

public class PassengerRegistActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.obtaren.taxiapp.activity.PassengerRegistActivity target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field if the id is missing from source, so
    // each cast below only ever sees a view that was found.
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.id_card, "field 'idCard'");
    target.idCard = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.card_front_img, "field 'cardFrontImg'");
    target.cardFrontImg = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.card_back_img, "field 'cardBackImg'");
    target.cardBackImg = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.commit, "method 'commit'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.commit();
        }
      });
    // The front and back upload buttons both call the same id_card method. Passing the clicked
    // view v lets it tell the two sides apart by id.
    view = finder.findRequiredView(source, R.id.id_card_front, "method 'id_card'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.id_card(v);
        }
      });
    view = finder.findRequiredView(source, R.id.id_card_back, "method 'id_card'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.id_card(v);
        }
      });
  }

  /**
   * Only the five fields are nulled; the click listeners stay attached to their views.
   */
  public static void reset(com.obtaren.taxiapp.activity.PassengerRegistActivity target) {
    target.name = null;
    target.idCard = null;
    target.phone = null;
    target.cardFrontImg = null;
    target.cardBackImg = null;
  }
}
