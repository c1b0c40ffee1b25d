/*
 * Binds the nine view fields of a CommonWebFragment to views looked up by resource id under a
 * source object, and clears them again. inject has to run on the inflated layout before any of
 * these fields are used, and each string argument names the field for the error reported if its id
 * is not found. reset sets every field back to null so the fragment keeps no view references.
 */
package com.obtaren.taxiapp.fragment;

import butterknife.ButterKnife;

import com.obtaren.taxiapp.R;

public class CommonWebFragment$$ViewInjector {
    /**
     * The source is the root view the fragment inflated, and each result is cast to the field's
     * declared type.
     */
    public static void inject(ButterKnife.Finder finder, final com.obtaren.taxiapp.fragment.CommonWebFragment target, Object source) {
        target.mMainLayout = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.webview_layout, "field 'mMainLayout'");
        target.mWebView = (android.webkit.WebView) finder.findRequiredView(source, R.id.load_web_wv, "field 'mWebView'");
        target.mLoadingBg = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.loading_bg, "field 'mLoadingBg'");
        target.mProgressBar = (android.widget.ProgressBar) finder.findRequiredView(source, R.id.loading, "field 'mProgressBar'");
        target.mHeaderLeftSubTitle = (android.widget.TextView) finder.findRequiredView(source, R.id.header_left_sub_title, "field 'mHeaderLeftSubTitle'");
        target.mHeaderRightIcon = (android.widget.ImageView) finder.findRequiredView(source, R.id.header_right_icon, "field 'mHeaderRightIcon'");
        target.mHeaderRightText = (android.widget.TextView) finder.findRequiredView(source, R.id.header_right_title, "field 'mHeaderRightText'");
        target.mHeaderCenterTitle = (android.widget.TextView) finder.findRequiredView(source, R.id.header_center_title, "field 'mHeaderCenterTitle'");
        // The header is a custom view class, and CommonWebFragment.setHeaderTitle writes its
        // titles through this field.
        target.mCommonHeaderView = (com.obtaren.taxiapp.ui.CommonHeaderView) finder.findRequiredView(source, R.id.header_layout, "field 'mCommonHeaderView'");
    }

    /**
     * This nulls the same nine fields that inject assigns.
     */
    public static void reset(com.obtaren.taxiapp.fragment.CommonWebFragment target) {
        target.mMainLayout = null;
        target.mWebView = null;
        target.mLoadingBg = null;
        target.mProgressBar = null;
        target.mHeaderLeftSubTitle = null;
        target.mHeaderRightIcon = null;
        target.mHeaderRightText = null;
        target.mHeaderCenterTitle = null;
        target.mCommonHeaderView = null;
    }
}
