/*
 * Binds the five TextView fields of UserInfoActivity to their layout ids, and makes a click on the
 * update_pic view call updatePic; reset clears those fields again. inject can only run once the
 * activity's content view holds these ids, because every lookup goes through findRequiredView.
 * reset leaves the click listener in place.
 */
package com.obtaren.taxiapp.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obtaren.taxiapp.R;

public class UserInfoActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final UserInfoActivity target, Object source) {
    target.name = (TextView) finder.findRequiredView(source, R.id.name, "field 'name'");
    target.idCard = (TextView) finder.findRequiredView(source, R.id.id_card, "field 'idCard'");
    target.phone = (TextView) finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.bankNum = (TextView) finder.findRequiredView(source, R.id.bank_num, "field 'bankNum'");
    target.bankCardPhone = (TextView) finder.findRequiredView(source, R.id.bank_card_phone, "field 'bankCardPhone'");
    View view;
    // The update_pic view is used only for its click listener, so no field keeps it and reset has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.update_pic, "method 'updatePic'");
    ((View) view).setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View clickedView
        ) {
          target.updatePic();
        }
      });
  }

  public static void reset(UserInfoActivity target) {
    target.name = null;
    target.idCard = null;
    target.phone = null;
    target.bankNum = null;
    target.bankCardPhone = null;
  }
}
