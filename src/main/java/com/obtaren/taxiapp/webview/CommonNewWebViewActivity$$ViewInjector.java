package com.obtaren.taxiapp.webview;

import android.view.View;

import butterknife.ButterKnife;

import com.obtaren.taxiapp.R;

/**
 * Binds the header of CommonNewWebViewActivity when ButterKnife.inject runs. A click on
 * header_left_title calls back(), which steps back in web history or closes the screen. A click on
 * header_left_sub_title calls headCloceClick(), which closes the screen at once. findRequiredView
 * throws if either view is missing; reset does nothing.
 */
public class CommonNewWebViewActivity$$ViewInjector {
  public static void reset(com.obtaren.taxiapp.webview.CommonNewWebViewActivity target) {
  }

  public static void inject(ButterKnife.Finder finder, final com.obtaren.taxiapp.webview.CommonNewWebViewActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.header_left_title, "method 'back'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.back();
        }
      });
    view = finder.findRequiredView(source, R.id.header_left_sub_title, "method 'headCloceClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.headCloceClick();
        }
      });
  }
}
