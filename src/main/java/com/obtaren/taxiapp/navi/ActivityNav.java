/*
 * Starts the app's screens: builds each Intent with its extras through IntentExtra. A start from a
 * context that is not an Activity (receiver, application) gets FLAG_ACTIVITY_NEW_TASK.
 */
package com.obtaren.taxiapp.navi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.obtaren.taxiapp.activity.AboutActivity;
import com.obtaren.taxiapp.activity.BusinessActivity;
import com.obtaren.taxiapp.activity.CalendarActivity;
import com.obtaren.taxiapp.activity.CaptureCodeActivity;
import com.obtaren.taxiapp.activity.CarPositionActivity;
import com.obtaren.taxiapp.activity.CashOutActivity;
import com.obtaren.taxiapp.activity.CashOutSuccessActivity;
import com.obtaren.taxiapp.activity.ChangeShiftsListActivity;
import com.obtaren.taxiapp.activity.DoWorkActivity;
import com.obtaren.taxiapp.activity.FaceActivity;
import com.obtaren.taxiapp.activity.FeeDetailActivity;
import com.obtaren.taxiapp.activity.LoginActivity;
import com.obtaren.taxiapp.activity.MaActivity;
import com.obtaren.taxiapp.activity.MainActivity;
import com.obtaren.taxiapp.activity.MessageActivity;
import com.obtaren.taxiapp.activity.PassengerRegistActivity;
import com.obtaren.taxiapp.activity.UpPicActivity;
import com.obtaren.taxiapp.activity.UpPswActivity;
import com.obtaren.taxiapp.activity.UserInfoActivity;
import com.obtaren.taxiapp.webserver.result.ProfitEntity;
import com.obtaren.taxiapp.webview.CommonNewWebViewActivity;
import com.obtaren.taxiapp.webview.CommonWebViewActivity;
import com.obtaren.taxiapp.webview.data.OpenHttpUrlData;

/**
 * One shared instance comes from getInstance. The class keeps no state except that instance, so
 * each start method depends only on its arguments.
 */
public final class ActivityNav {

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static ActivityNav sInstance;

    private ActivityNav() {
    }

    /**
     * Synchronized so that two threads making the first call cannot each create an instance.
     */
    public static synchronized ActivityNav getInstance() {
        if (sInstance == null) {
            sInstance = new ActivityNav();
        }
        return sInstance;
    }

    /**
     * Android refuses a start from a context that is not an Activity unless this flag is set,
     * because such a context has no task to put the new screen in. Methods that accept any Context
     * go through this helper; the others call Activity.startActivity directly.
     */
    private void startActivity(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 通用h5页面
     */
    public void startCommonWebViewActivity(Context context, OpenHttpUrlData data) {
        // The page data goes under the key that IntentExtra.getWebViewData reads on the other
        // side.
        Intent intent = new Intent(context, CommonWebViewActivity.class);
        IntentExtra.setWebViewData(intent, data);
        startActivity(context, intent);
    }

    /**
     * h5页面（AgentWeb）
     */
    public void startCommonNewWebViewActivity(Context context, OpenHttpUrlData data) {
        // Same extra as the plain web view, so both web screens read their data the same way.
        Intent intent = new Intent(context, CommonNewWebViewActivity.class);
        IntentExtra.setWebViewData(intent, data);
        startActivity(context, intent);
    }

    /**
     * h5打开新h5页面，返回时带回BackWebId
     */
    public void startCommonWebViewForResult(Activity activity, OpenHttpUrlData data, int requestCode) {
        // Takes an Activity because the result comes back to that activity's onActivityResult,
        // matched by requestCode.
        Intent intent = new Intent(activity, CommonWebViewActivity.class);
        IntentExtra.setWebViewData(intent, data);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 扫码，结果在IntentExtra.getContent
     */
    public void startCaptureCodeForResult(Activity activity, int requestCode) {
        // Carries no extras. The scan result comes back in the result Intent.
        Intent intent = new Intent(activity, CaptureCodeActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    public void startMainActivity(Context context) {
        // Sets no flags or extras, so what happens to an instance already running depends only on
        // how MainActivity is declared.
        Intent intent = new Intent(context, MainActivity.class);
        startActivity(context, intent);
    }

    /**
     * 把正在运行的首页带到前台，首页在onNewIntent里收到bundle
     */
    public void startMainActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, MainActivity.class);
        // CLEAR_TOP finishes every screen above the running MainActivity. SINGLE_TOP then hands
        // the Intent to that instance instead of finishing and recreating it. Without SINGLE_TOP,
        // a standard-mode MainActivity would be rebuilt and the bundle would arrive in onCreate.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtras(bundle);
        startActivity(context, intent);
    }

    /**
     * 启动页进入首页，关闭启动页
     */
    public void startLaunch2MainActivity(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // The isLaunch flag tells MainActivity that it was opened from the launch screen.
        IntentExtra.setLaunch(intent, true);
        startActivity(context, intent);
        // The launch screen is finished only after the start, so it leaves the back stack and Back
        // from the main screen does not return to it. A non-Activity context has nothing to
        // finish.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /**
     * 启动页进入登录页，关闭启动页
     */
    public void startLaunch2LoginActivity(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        // Same launch flag as the main-screen path, so the login screen can also tell that it was
        // opened from the launch screen.
        IntentExtra.setLaunch(intent, true);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * 登录页，清空任务栈（退出登录、注销后）
     */
    public void startLoginActivity(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        // CLEAR_TASK only works together with NEW_TASK. Together they clear the whole task, so
        // Back from login cannot return to screens of the previous session.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    /**
     * 修改密码，type 1 忘记密码 2 修改密码
     */
    public void startUpPswActivity(Activity activity, int type) {
        Intent intent = new Intent(activity, UpPswActivity.class);
        // UpPswActivity reads the type through IntentExtra.getType, which gives 0 when no type was
        // set.
        IntentExtra.setType(intent, type);
        activity.startActivity(intent);
    }

    /**
     * Sets content only. The target therefore reads type 0 here, which tells this case apart from
     * startSuccessActivity.
     */
    public void startCashOutSuccessActivity(Activity activity, String content) {
        Intent intent = new Intent(activity, CashOutSuccessActivity.class);
        IntentExtra.setContent(intent, content);
        activity.startActivity(intent);
    }

    /**
     * 信息提交成功
     */
    public void startSuccessActivity(Activity activity) {
        // Same screen as startCashOutSuccessActivity, but with type 1 and no content, so
        // getContent returns null there.
        Intent intent = new Intent(activity, CashOutSuccessActivity.class);
        IntentExtra.setType(intent, 1);
        activity.startActivity(intent);
    }

    /**
     * 出车
     */
    public void startDoWorkActivity(Activity activity, int requestCode) {
        // The result goes back to the caller's onActivityResult with requestCode.
        Intent intent = new Intent(activity, DoWorkActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    public void startUpPicActivity(Activity activity) {
        activity.startActivity(new Intent(activity, UpPicActivity.class));
    }

    public void startPassengerRegistActivity(Activity activity) {
        activity.startActivity(new Intent(activity, PassengerRegistActivity.class));
    }

    public void startChangeShiftsListActivity(Activity activity) {
        activity.startActivity(new Intent(activity, ChangeShiftsListActivity.class));
    }

    public void startUserInfoActivity(Activity activity) {
        activity.startActivity(new Intent(activity, UserInfoActivity.class));
    }

    /**
     * 人脸识别，type 0 识别 1 出车前识别
     */
    public void startFaceActivity(Activity activity, int type) {
        // The type is stored under the same key that UpPsw and CashOut use. Each target reads it
        // with its own meaning.
        Intent intent = new Intent(activity, FaceActivity.class);
        IntentExtra.setType(intent, type);
        activity.startActivity(intent);
    }

    public void startBusinessActivity(Activity activity) {
        activity.startActivity(new Intent(activity, BusinessActivity.class));
    }

    public void startAboutActivity(Activity activity) {
        activity.startActivity(new Intent(activity, AboutActivity.class));
    }

    public void startCalendarActivity(Activity activity) {
        activity.startActivity(new Intent(activity, CalendarActivity.class));
    }

    /**
     * 提现，type 1 提现 2 待清算 3 活动奖励
     */
    public void startCashOutActivity(Activity activity, int type, String content) {
        // Both extras are set, so CashOutActivity gets the mode in type and the text in content.
        Intent intent = new Intent(activity, CashOutActivity.class);
        IntentExtra.setType(intent, type);
        IntentExtra.setContent(intent, content);
        activity.startActivity(intent);
    }

    /**
     * Takes a Context and uses the helper, so it also works from a non-Activity context. The
     * entity is read back with IntentExtra.getProfitEntity.
     */
    public void startFeeDetailActivity(Context context, ProfitEntity entity) {
        Intent intent = new Intent(context, FeeDetailActivity.class);
        IntentExtra.setProfitEntity(intent, entity);
        startActivity(context, intent);
    }

    public void startCarPositionActivity(Activity activity) {
        activity.startActivity(new Intent(activity, CarPositionActivity.class));
    }

    public void startMessageActivity(Activity activity) {
        activity.startActivity(new Intent(activity, MessageActivity.class));
    }

    /**
     * 收款码，content 为车牌
     */
    public void startMaActivity(Activity activity, String plateNo) {
        // The plate number travels in the general content key, not in a key of its own.
        Intent intent = new Intent(activity, MaActivity.class);
        IntentExtra.setContent(intent, plateNo);
        activity.startActivity(intent);
    }
}
