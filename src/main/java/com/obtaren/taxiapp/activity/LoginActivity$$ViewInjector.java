/*
 * Binds LoginActivity's username and password fields and routes the visibility checkbox and the
 * login, forget and server views to the activity's methods.
 */
package com.obtaren.taxiapp.activity;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obtaren.taxiapp.R;

// Generated code from Butter Knife. Do not modify!
public class LoginActivity$$ViewInjector {
  /**
   * All six ids are required, so a layout missing any of them fails injection. Only the two fields
   * are stored on the activity.
   */
  public static void inject(ButterKnife.Finder finder, final com.obtaren.taxiapp.activity.LoginActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.username, "field 'mUserName'");
    target.mUserName = (TextView) view;
    view = finder.findRequiredView(source, R.id.password, "field 'mPassword'");
    target.mPassword = (EditText) view;
    // The visibility view must be a CompoundButton; its checked state is passed straight through
    // as isCheck.
    view = finder.findRequiredView(source, R.id.password_visible, "method 'confirmVisibleClick'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.confirmVisibleClick(p0, p1);
        }
      });
    // The login, forget and server views each get a plain click listener that calls the matching
    // method with no arguments.
    view = finder.findRequiredView(source, R.id.login, "method 'login'");
    view.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View p0) {
            target.login();
          }
        });
    view = finder.findRequiredView(source, R.id.forget, "method 'forget'");
    view.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View p0) {
            target.forget();
          }
        });
    view = finder.findRequiredView(source, R.id.server, "method 'server'");
    view.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View p0) {
            target.server();
          }
        });
  }

  /**
   * Nulls only the two stored fields; the listeners set on the views remain.
   */
  public static void reset(com.obtaren.taxiapp.activity.LoginActivity target) {
    target.mUserName = null;
    target.mPassword = null;
  }
}
