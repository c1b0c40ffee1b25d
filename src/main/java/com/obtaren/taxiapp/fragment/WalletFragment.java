/*
 * A CommonWebFragment that loads the BaseUrl.WALLET page beneath an invisible header sized to the
 * status bar.
 */
package com.obtaren.taxiapp.fragment;

import android.os.Bundle;
import android.view.View;

import com.obtaren.taxiapp.util.Log;
import com.obtaren.taxiapp.util.ViewUtils;
import com.obtaren.taxiapp.webserver.url.BaseUrl;

public class WalletFragment extends CommonWebFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mStartUrl = BaseUrl.WALLET;
        // The header is resized to the status bar height and then made invisible, so it still
        // reserves that space above the page.
        mCommonHeaderView.getLayoutParams().height = ViewUtils.getStatusBarHeight(mActivity);
        ViewUtils.invisible(mCommonHeaderView);
        loadWebView(mStartUrl);
    }

    public void reload() {
        Log.e("liu","WalletFragment================="+mStartUrl);
        // Reloads through the controller's start page instead of calling loadWebView again.
        mWebViewController.loadStartPage();
    }
}
