/*
 * Post-processes an app index response by storing it in the shared user base data, then passes it
 * on unchanged.
 */
package com.obtaren.taxiapp.webserver.processor;

import com.cc680.http.processor.BaseProcessor;
import com.obtaren.taxiapp.AppHelper;
import com.obtaren.taxiapp.webserver.result.AppIndexEntity;

public class AppIndexTaskProcessor implements BaseProcessor<AppIndexEntity, AppIndexEntity> {
    @Override
    public AppIndexEntity onProcessor(AppIndexEntity res) {
        // A null response skips the store and is returned as null.
        if (res != null) {
            AppHelper.getInstance().getUserBaseData().upAppIndexData(res);
        }
        return res;
    }
}
