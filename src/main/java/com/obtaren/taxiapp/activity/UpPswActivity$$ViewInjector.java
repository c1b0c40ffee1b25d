/*
 * Binds the views of the password screen's layout to the matching fields of UpPswActivity and
 * attaches click handlers for the get-code, commit and tel views. inject must run once the
 * activity's content view is set, because every lookup searches source for its id. reset undoes
 * the field side of inject by clearing each reference it set.
 */
package com.obtaren.taxiapp.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obtaren.taxiapp.R;
import com.obtaren.taxiapp.ui.TailInputEditText;

public class UpPswActivity$$ViewInjector {
  /**
   * Each id is looked up through finder in source, and the result is cast to the field's type. By
   * the library's contract, findRequiredView fails when the id is absent, and the quoted text
   * names the field or method in that error.
   */
  public static void inject(ButterKnife.Finder finder, final com.obtaren.taxiapp.activity.UpPswActivity target, Object source) {
    target.phone = (EditText) finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.newPsw = (EditText) finder.findRequiredView(source, R.id.new_psw, "field 'newPsw'");
    // view is reused for the three ids that need both a field and a click listener, so the
    // listener goes on the same view the field holds.
    View view;
    view = finder.findRequiredView(source, R.id.get_code, "field 'getCode' and method 'sendImageCode'");
    target.getCode = (TextView) view;
    // A tap on the get-code view starts the captcha flow in sendImageCode.
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        target.sendImageCode();
      }
    });
    target.inputCode = (LinearLayout) finder.findRequiredView(source, R.id.input_code, "field 'inputCode'");
    target.code1 = (TextView) finder.findRequiredView(source, R.id.code1, "field 'code1'");
    target.code2 = (TextView) finder.findRequiredView(source, R.id.code2, "field 'code2'");
    target.code3 = (TextView) finder.findRequiredView(source, R.id.code3, "field 'code3'");
    target.code4 = (TextView) finder.findRequiredView(source, R.id.code4, "field 'code4'");
    target.phoneHint = (TextView) finder.findRequiredView(source, R.id.phone_hint, "field 'phoneHint'");
    target.codeHint = (TextView) finder.findRequiredView(source, R.id.code_hint, "field 'codeHint'");
    target.pswHint = (TextView) finder.findRequiredView(source, R.id.psw_hint, "field 'pswHint'");
    // The code-entry field is bound as TailInputEditText, the custom type the activity's listeners
    // are registered on.
    target.editCode = (TailInputEditText) finder.findRequiredView(source, R.id.editCode, "field 'editCode'");
    // The three divider lines stay plain View with no cast, since only their visibility and
    // enabled state are used.
    target.codeLine1 = finder.findRequiredView(source, R.id.code_line_1, "field 'codeLine1'");
    target.codeLine2 = finder.findRequiredView(source, R.id.code_line_2, "field 'codeLine2'");
    target.codeLine3 = finder.findRequiredView(source, R.id.code_line_3, "field 'codeLine3'");
    target.llPsw = (LinearLayout) finder.findRequiredView(source, R.id.ll_psw, "field 'llPsw'");
    target.tvPswLength = (TextView) finder.findRequiredView(source, R.id.tv_psw_length, "field 'tvPswLength'");
    view = finder.findRequiredView(source, R.id.commit, "field 'commit' and method 'commit'");
    target.commit = (Button) view;
    // commit is bound both as the Button field and as the click handler that submits the form.
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        target.commit();
      }
    });
    view = finder.findRequiredView(source, R.id.tel, "field 'tel' and method 'tel'");
    target.tel = (TextView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        target.tel();
      }
    });
  }

  /**
   * Clears every field that inject set, so the activity holds no view references after this.
   * Listeners that inject attached stay on the views themselves.
   */
  public static void reset(com.obtaren.taxiapp.activity.UpPswActivity target) {
    target.phone = null;
    target.newPsw = null;
    target.getCode = null;
    target.inputCode = null;
    target.code1 = null;
    target.code2 = null;
    target.code3 = null;
    target.code4 = null;
    target.phoneHint = null;
    target.codeHint = null;
    target.pswHint = null;
    target.editCode = null;
    target.codeLine1 = null;
    target.codeLine2 = null;
    target.codeLine3 = null;
    target.llPsw = null;
    target.tvPswLength = null;
    target.commit = null;
    target.tel = null;
  }
}
