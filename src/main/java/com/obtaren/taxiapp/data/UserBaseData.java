/*
 * Keeps the logged-in driver's record as one UserBaseEntity stored through
 * AppSharedPreferencesUtils, with no copy held in memory. Every getter reloads the stored entity,
 * and every update reads, changes and saves it, so untouched fields keep their stored values. The
 * driver and car getters return a new empty entity when none is stored. Access goes through the
 * getInstance singleton.
 */
package com.obtaren.taxiapp.data;

import android.content.Context;

import com.obtaren.taxiapp.AppHelper;
import com.obtaren.taxiapp.util.AppSharedPreferencesUtils;
import com.obtaren.taxiapp.util.MyTextUtils;
import com.obtaren.taxiapp.webserver.result.AppIndexEntity;
import com.obtaren.taxiapp.webserver.result.CarInfoEntity;
import com.obtaren.taxiapp.webserver.result.DriverInfoEntity;
import com.obtaren.taxiapp.webserver.result.UserBaseEntity;

/**
 * class describe：基本登录数据类
 */
public class UserBaseData {


    /**
     * 应用主界面数据
     *
     * @param appIndexEntity
     */
    public void upAppIndexData(AppIndexEntity appIndexEntity) {
        // A null entity leaves storage unchanged; otherwise only car info, driver info and the
        // work flag are replaced.
        if (appIndexEntity != null) {
            UserBaseEntity entity = getUserBaseData();
            entity.carInfo = appIndexEntity.carInfo;
            entity.driverInfo = appIndexEntity.driverInfo;
            entity.isWork = appIndexEntity.isWork;
            saveUserBaseData(entity);
        }
    }

    /**
     * 设置card
     *
     * @param bankCard
     * @param mobile
     */
    public void upCardData(String bankCard, String mobile) {
        UserBaseEntity entity = getUserBaseData();
        DriverInfoEntity infoEntity = entity.driverInfo;
        // Without stored driver info the card values are dropped, yet the unchanged entity is
        // still saved.
        if (infoEntity != null) {
            infoEntity.bankCard = bankCard;
            infoEntity.userBankMobile = mobile;
            entity.driverInfo = infoEntity;
        }
        saveUserBaseData(entity);
    }

    public void saveUserBaseData(UserBaseEntity entity) {
        AppSharedPreferencesUtils.saveUserBaseData(AppHelper.getInstance().getContext(), entity);
    }


    private UserBaseEntity getUserBaseData() {
        return AppSharedPreferencesUtils.getUserBaseData(AppHelper.getInstance().getContext());
    }

    public DriverInfoEntity getLoginDriverInfo() {
        UserBaseEntity entity = getUserBaseData();
        // The empty fallback is not saved, so changes to it persist only through
        // updateLoginDriverInfo.
        return entity.driverInfo == null ? new DriverInfoEntity() : entity.driverInfo;
    }

    public void updateLoginDriverInfo(DriverInfoEntity entity) {
        UserBaseEntity baseData = getUserBaseData();
        baseData.driverInfo = entity;

        saveUserBaseData(baseData);
    }

    public String getIdCard() {
        return getLoginDriverInfo().idCard;
    }

    public CarInfoEntity getCarInfoData() {
        UserBaseEntity entity = getUserBaseData();
        return entity.carInfo == null ? new CarInfoEntity() : entity.carInfo;
    }

    public String getCarId() {
        return getCarInfoData().carId;
    }

    public boolean existLoginDriverInfo() {
        return MyTextUtils.isNotEmpty(getLoginDriverInfo().idCard);
    }

    public boolean isWork() {
        // Only a stored value of exactly 1 counts as working; any other value reads as false.
        return getUserBaseData().isWork == 1;
    }

    public void clearLoginData() {
        // Overwrites the whole record with a fresh entity instead of clearing fields one by one.
        AppSharedPreferencesUtils.saveUserBaseData(AppHelper.getInstance().getContext(), new UserBaseEntity());
    }


    private volatile static UserBaseData sInstance;
    private final Context mContext;

    private UserBaseData(Context context) {
        this.mContext = context;
    }


    /**
     * Synchronized so concurrent first calls create one instance; the application context is kept
     * so a passed-in activity is not retained.
     */
    public static synchronized UserBaseData getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new UserBaseData(context.getApplicationContext());
        }
        return sInstance;
    }
}
