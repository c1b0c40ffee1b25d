/*
 * Post-processes a user base response. It stores the response in the shared user base data, saves
 * its token as the login token, then returns the response unchanged.
 */
package com.obtaren.taxiapp.webserver.processor;

import com.cc680.http.processor.BaseProcessor;
import com.obtaren.taxiapp.AppHelper;
import com.obtaren.taxiapp.webserver.result.UserBaseEntity;

public class UserBaseTaskProcessor implements BaseProcessor<UserBaseEntity, UserBaseEntity> {
    @Override
    public UserBaseEntity onProcessor(UserBaseEntity res) {
        // A null response skips both saves.
        if (res != null) {
            AppHelper.getInstance().getUserBaseData().saveUserBaseData(res);
            // 保存 token
            AppHelper.getInstance().saveLoginToken(res.token);
        }
        return res;
    }
}
