/*
 * Stores app settings in one private SharedPreferences file named "app_". Values are saved either
 * as plain strings through putString/getString or as objects turned into JSON by MyJsonUtils
 * through saveJsonData/getJsonObjectData. Per-account values use a fixed key prefix with the
 * account string appended, so each account gets its own entry in the same file. Writes use commit,
 * which blocks until the value is written. Readers fall back to a default (empty string, a new
 * UserBaseEntity or null) when nothing has been stored.
 */
package com.obtaren.taxiapp.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.obtaren.taxiapp.webserver.result.NewProfitEntity;
import com.obtaren.taxiapp.webserver.result.UserBaseEntity;

import java.util.UUID;

import org.apache.commons.codec.binary.StringUtils;
import org.apache.commons.codec.digest.DigestUtils;

public class AppSharedPreferencesUtils {

    private static final String APP_DRIVER = "app_driver";
    private static final String APP_CAR = "app_car";
    private static final String APP_USER = "app_user";
    /**
     * This is only a prefix: saveLoginToken and getLoginToken append the caller's key, so key "x"
     * is stored as "app_login_tokenx".
     */
    private static final String APP_LOGIN_TOKEN = "app_login_token";
    private static final String KEY_APP_NEW_PROFIT = "key_app_new_profit";
    private static final String KEY_APP_DO_WORK_PLATE = "key_app_do_work_plate";

    public static String getString(Context context, String key, String defValue) {
        SharedPreferences sharedPreferences = getAppSP(context);
        return sharedPreferences.getString(key, defValue);
    }

    /**
     * Writes with commit, which blocks until the write finishes; the boolean that commit returns
     * is not passed back to callers.
     */
    public static void putString(Context context, String key, String value) {
        SharedPreferences sharedPreferences = getAppSP(context);
        SharedPreferences.Editor e = sharedPreferences.edit();
        e.putString(key, value);
        e.commit();
    }

    /**
     * Returns false without writing when context or object is null. Otherwise it turns object into
     * JSON and returns what commit returns, or false if the conversion or the write throws.
     */
    private static boolean saveJsonData(Context context, String key, final Object object) {
        boolean result = false;
        if (context == null || object == null) {
            return result;
        }

        try {
            SharedPreferences.Editor editor = getAppSP(context).edit();
            String json = MyJsonUtils.beanToJson(object);
            editor.putString(key, json);
            result = editor.commit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * A missing key passes null to jsonToBean. Any exception from parsing is caught, so a null
     * context, a failed parse or a thrown error all give null.
     */
    private static <T> T getJsonObjectData(final Context context, final String key, Class<T> classOfT) {
        T object = null;
        if (context == null) {
            return object;
        }

        try {
            object = MyJsonUtils.jsonToBean(getAppSP(context).getString(key, null), classOfT);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    private static final String KEY_APP_PUSH_TOKEN = "KEY_APP_PUSH_TOKEN";

    /**
     * Every accessor here goes through this one file, so keys from all features share a single
     * namespace; MODE_PRIVATE keeps the file to this app.
     */
    private static SharedPreferences getAppSP(final Context context) {
        return context.getSharedPreferences("app_", Context.MODE_PRIVATE);
    }

    public static void saveUserBaseData(final Context context, final UserBaseEntity userBaseEntity) {
        saveJsonData(context, APP_USER, userBaseEntity);
    }

    /**
     * Parses the stored JSON once to test for null and again to return it, so the caller gets its
     * own fresh instance. A missing or unparseable entry yields an empty UserBaseEntity rather
     * than null.
     */
    public static UserBaseEntity getUserBaseData(final Context context) {
        if (getJsonObjectData(context, APP_USER, UserBaseEntity.class) == null) {
            return new UserBaseEntity();
        }
        return getJsonObjectData(context, APP_USER, UserBaseEntity.class);
    }

    public static void saveLoginToken(final Context context, final String key, final String loginToken) {
        putString(context, APP_LOGIN_TOKEN + key, loginToken);
    }

    public static String getLoginToken(final Context context, final String key) {
        return getString(context, APP_LOGIN_TOKEN + key, "");
    }

    /**
     * Returns the stored token. On first use, or when the stored value is empty, it creates one by
     * MD5-hashing the UTF-8 bytes of a random UUID. The value is written back on every call, so
     * later calls return the same token.
     */
    public static String getAppToken(final Context context) {
        String appToken = getString(context, KEY_APP_PUSH_TOKEN, "");
        if (TextUtils.isEmpty(appToken)) {
            // md5Hex already gives 32 lowercase hex characters, so toLowerCase leaves the string
            // as it is.
            appToken = DigestUtils.md5Hex(StringUtils.getBytesUtf8(UUID.randomUUID().toString())).toLowerCase();
        }
        putString(context, KEY_APP_PUSH_TOKEN, appToken);
        return appToken;
    }

    private static final String KEY_APP_MESSAGE_ID = "key_app_message_id";

    /**
     * Unlike getUserBaseData, this returns null when the account has no entry, so callers must
     * check for null. The key is KEY_APP_NEW_PROFIT with the account appended.
     */
    public static NewProfitEntity getNewProfitEntity(final Context context, final String account) {

        if (getJsonObjectData(context, KEY_APP_NEW_PROFIT + account, NewProfitEntity.class) == null) {
            return null;
        }
        return getJsonObjectData(context, KEY_APP_NEW_PROFIT + account, NewProfitEntity.class);
    }

    /**
     * A null entity is not written because saveJsonData returns early, so an existing entry for
     * the account stays in place rather than being cleared.
     */
    public static void saveNewProfitEntity(final Context context, final String account, final NewProfitEntity newProfitEntity) {

        saveJsonData(context, KEY_APP_NEW_PROFIT + account, newProfitEntity);
    }

    public static void saveDoWorkPlate(final Context context, final String account, final String doWorkPlate) {
        putString(context, KEY_APP_DO_WORK_PLATE + account, doWorkPlate);
    }

    /**
     * Returns "" when no plate was saved for this account.
     */
    public static String getDoWorkPlate(final Context context, final String account) {
        return getString(context, KEY_APP_DO_WORK_PLATE + account, "");
    }

    public static void saveMessageId(final Context context, final String account, final String messageId) {
        putString(context, KEY_APP_MESSAGE_ID + account, messageId);
    }

    public static String getMessageId(final Context context, final String account) {
        return getString(context, KEY_APP_MESSAGE_ID + account, "");
    }

    private static final String KEY_APP_FACE_IMG = "key_app_face_img";

    /**
     * Stores the given string as-is as one preference value; getFaceImg returns "" when nothing
     * was saved for the account.
     */
    public static void saveFaceImg(final Context context, final String account, final String base64FaceImg) {
        putString(context, KEY_APP_FACE_IMG + account, base64FaceImg);
    }

    public static String getFaceImg(final Context context, final String account) {
        return getString(context, KEY_APP_FACE_IMG + account, "");
    }
}
