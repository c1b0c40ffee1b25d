/*
 * Binds the RegisterActivity's views and click handlers from a layout source by resource id, and
 * clears those bindings again. inject looks up each required view through the Finder, casts it to
 * the field's widget type and, for the four clickable views, attaches listeners that call back
 * into the activity; reset sets the same thirteen fields back to null.
 */
package com.obtaren.taxiapp.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obtaren.taxiapp.R;

public class RegisterActivity$$ViewInjector {
  /**
   * Each findRequiredView call passes a description of the field and method, which ButterKnife
   * puts in its error when a required id is absent from source, so a missing view fails here
   * rather than as a later null dereference.
   */
  public static void inject(ButterKnife.Finder finder, final RegisterActivity target, Object source) {
    target.name = (TextView) finder.findRequiredView(source, R.id.name, "field 'name'");
    target.idCard = (TextView) finder.findRequiredView(source, R.id.id_card, "field 'idCard'");
    target.phone = (TextView) finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.bankNum = (TextView) finder.findRequiredView(source, R.id.bank_num, "field 'bankNum'");
    target.bankCardPhone = (TextView) finder.findRequiredView(source, R.id.bank_card_phone, "field 'bankCardPhone'");
    target.password = (TextView) finder.findRequiredView(source, R.id.password, "field 'password'");
    target.code = (TextView) finder.findRequiredView(source, R.id.code, "field 'code'");
    View view;
    view = finder.findRequiredView(source, R.id.upload_pic, "field 'uploadPic' and method 'uploadPic'");
    target.uploadPic = (TextView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View clicked) {
        target.uploadPic();
      }
    });
    // The picture view and the upload text share the same uploadPic handler, so tapping either one
    // opens the photo dialog.
    view = finder.findRequiredView(source, R.id.pic, "field 'pic' and method 'uploadPic'");
    target.pic = (ImageView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View clicked) {
        target.uploadPic();
      }
    });
    view = finder.findRequiredView(source, R.id.get_code, "field 'getCode' and method 'sendSms'");
    target.getCode = (TextView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View clicked) {
        target.sendSms();
      }
    });
    target.codeTime = (TextView) finder.findRequiredView(source, R.id.code_time, "field 'codeTime'");
    target.checkAgree = (CheckBox) finder.findRequiredView(source, R.id.check_agree, "field 'checkAgree'");
    view = finder.findRequiredView(source, R.id.commit, "field 'commit' and method 'commit'");
    target.commit = (Button) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View clicked) {
        target.commit();
      }
    });
  }

  /**
   * Only the field references are cleared; listeners already set on the views stay attached.
   */
  public static void reset(RegisterActivity target) {
    target.name = null;
    target.idCard = null;
    target.phone = null;
    target.bankNum = null;
    target.bankCardPhone = null;
    target.password = null;
    target.code = null;
    target.uploadPic = null;
    target.pic = null;
    target.getCode = null;
    target.codeTime = null;
    target.checkAgree = null;
    target.commit = null;
  }
}
