/*
 * Base class for the home tab fragments. On attach it caches the host activity and creates one
 * BlockDialog for it, and subclasses use both afterwards; both fields are null until onAttach
 * runs.
 */
package com.obtaren.taxiapp.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.obtaren.taxiapp.ui.BlockDialog;

/**
 * 首页各 tab Fragment 的基类：持有宿主 Activity 和加载框
 */
public class BaseFragment extends Fragment {

    protected Activity mActivity;
    protected BlockDialog mBlockDialog;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = getActivity();
        mBlockDialog = new BlockDialog(mActivity);
    }

    /**
     * 是否是 debug 包
     */
    public boolean isApkInDebug(Context context) {
        // Tests the FLAG_DEBUGGABLE bit of the application info, which is set for debuggable
        // builds.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
