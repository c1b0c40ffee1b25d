/*
 * Binds CommonWebViewActivity's views and click handlers from its inflated layout. inject looks up
 * each view by id through the ButterKnife finder, casts it and stores it in the matching
 * package-private field, then attaches listeners that forward clicks to headCloceClick and back.
 * reset clears the stored view fields so the activity no longer holds them. inject has to run
 * after the content view is set, because every lookup is required.
 */
package com.obtaren.taxiapp.webview;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obtaren.taxiapp.R;

// View injector for CommonWebViewActivity
public class CommonWebViewActivity$$ViewInjector {
	/**
	 * Each findRequiredView call fails with an error naming the given field or method string if
	 * the id is absent, so a layout missing any of these ids breaks injection.
	 */
	public static void inject(ButterKnife.Finder finder, final CommonWebViewActivity target, Object source) {
		View view;
		target.mMainLayout = (RelativeLayout) finder.findRequiredView(source, R.id.webview_layout, "field 'mMainLayout'");
		target.mWebView = (WebView) finder.findRequiredView(source, R.id.load_web_wv, "field 'mWebView'");
		target.mLoadingBg = (LinearLayout) finder.findRequiredView(source, R.id.loading_bg, "field 'mLoadingBg'");
		target.mProgressBar = (ProgressBar) finder.findRequiredView(source, R.id.loading, "field 'mProgressBar'");
		// One lookup serves both the stored field and the click binding, which is why the
		// description string names both.
		view = finder.findRequiredView(source, R.id.header_left_sub_title, "field 'mHeaderLeftSubTitle' and method 'headCloceClick'");
		target.mHeaderLeftSubTitle = (TextView) view;
		view.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View p0) {
				target.headCloceClick();
			}
		});
		target.mHeaderRightIcon = (ImageView) finder.findRequiredView(source, R.id.header_right_icon, "field 'mHeaderRightIcon'");
		target.mHeaderRightText = (TextView) finder.findRequiredView(source, R.id.header_right_title, "field 'mHeaderRightText'");
		target.mHeaderCenterTitle = (TextView) finder.findRequiredView(source, R.id.header_center_title, "field 'mHeaderCenterTitle'");
		// This view is bound only for its click and is never stored, so reset has nothing to clear
		// for it.
		view = finder.findRequiredView(source, R.id.header_left_title, "method 'back'");
		view.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View p0) {
				target.back();
			}
		});
	}

	public static void reset(CommonWebViewActivity target) {
		target.mMainLayout = null;
		target.mWebView = null;
		target.mLoadingBg = null;
		target.mProgressBar = null;
		target.mHeaderLeftSubTitle = null;
		target.mHeaderRightIcon = null;
		target.mHeaderRightText = null;
		target.mHeaderCenterTitle = null;
	}
}
