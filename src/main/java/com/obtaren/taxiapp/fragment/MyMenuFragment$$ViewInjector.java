/*
 * Wires MyMenuFragment's menu layout: it stores four views in fields and binds taps on fourteen
 * views to the fragment's handlers. Each listener ignores the tapped view and calls one
 * no-argument method on target. Two of the stored views, mUrlJump and headImg, also take
 * listeners. The rest are click-only and never kept. reset clears only the four fields.
 */
package com.obtaren.taxiapp.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obtaren.taxiapp.R;

public class MyMenuFragment$$ViewInjector {
  /**
   * source is the view that MyMenuFragment inflates from fragment_my_menu. Any id missing from it
   * makes findRequiredView fail with the quoted description, so every id below must exist in that
   * layout or the fragment cannot be shown.
   */
  public static void inject(ButterKnife.Finder finder, final MyMenuFragment target, Object source) {
    // status_bar is kept as a bare View because the fragment only resizes its layout params.
    target.status_bar = finder.findRequiredView(source, R.id.status_bar, "field 'status_bar'");
    View view;
    // The view with id test is stored as mUrlJump and calls startH5 when tapped; the id and field
    // names differ, so search by id when editing the layout.
    view = finder.findRequiredView(source, R.id.test, "field 'mUrlJump' and method 'startH5'");
    target.mUrlJump = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.startH5();
        }
      });
    // headImg is both the avatar that onResume fills and the tap target that calls head_img.
    view = finder.findRequiredView(source, R.id.head_img, "field 'headImg' and method 'head_img'");
    target.headImg = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.head_img();
        }
      });
    target.name = (TextView) finder.findRequiredView(source, R.id.name, "field 'name'");
    // From here on every binding is click-only: the view is fetched, given a listener, and not
    // kept in a field.
    view = finder.findRequiredView(source, R.id.card_bind, "method 'cardBind'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.cardBind();
        }
      });
    view = finder.findRequiredView(source, R.id.dian_zi_qian_bao, "method 'dianZi'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.dianZi();
        }
      });
    view = finder.findRequiredView(source, R.id.passenger_registration, "method 'passengerRegistration'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.passengerRegistration();
        }
      });
    view = finder.findRequiredView(source, R.id.work_record, "method 'workRecord'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.workRecord();
        }
      });
    // The id uer_info maps to the userInfo handler; renaming either side means updating this
    // lookup.
    view = finder.findRequiredView(source, R.id.uer_info, "method 'userInfo'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.userInfo();
        }
      });
    view = finder.findRequiredView(source, R.id.up_psw, "method 'upPsw'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.upPsw();
        }
      });
    view = finder.findRequiredView(source, R.id.face, "method 'face'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.face();
        }
      });
    view = finder.findRequiredView(source, R.id.business, "method 'business'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.business();
        }
      });
    view = finder.findRequiredView(source, R.id.user_service, "method 'user_service'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.user_service();
        }
      });
    view = finder.findRequiredView(source, R.id.about, "method 'about'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.about();
        }
      });
    // cancel_user and logout only open confirmation dialogs; the network requests start later,
    // from the fragment's dialog callbacks.
    view = finder.findRequiredView(source, R.id.cancel_user, "method 'cancel_user'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.cancel_user();
        }
      });
    view = finder.findRequiredView(source, R.id.logout, "method 'logout'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.logout();
        }
      });
  }

  /**
   * Only the four stored fields are cleared. The fourteen listeners stay attached to their views
   * and keep target referenced until those views are released.
   */
  public static void reset(MyMenuFragment target) {
    target.status_bar = null;
    target.mUrlJump = null;
    target.headImg = null;
    target.name = null;
  }
}
