/*
 * Turns a successful JSON response into a model for the callback. The constructor uses reflection
 * to find the JSON target type, taken from the processor or, without one, from the callback's
 * class. parseData deserializes the body into that type with Gson and, when a processor is given,
 * maps it to the model before onSucceed.
 */
package com.cc680.http.call;

import android.util.Log;

import com.cc680.http.callback.BaseCallback;
import com.cc680.http.processor.BaseProcessor;
import com.cc680.http.utils.JsonUtils;
import com.google.gson.JsonParseException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class JsonDataCallWrapper<ResponseT, ModelT> extends
        CallWrapper<ModelT> {

    private Type mType;
    private BaseProcessor<ResponseT, ModelT> mProcessor;

    public JsonDataCallWrapper(boolean async, Call<ResponseBody> call,
                               BaseProcessor<ResponseT, ModelT> processor, BaseCallback<ModelT> callback) {
        super(async, call, callback);
        mProcessor = processor;
        if (mProcessor != null) {
            // Reads ResponseT from the first interface the processor class declares. The processor
            // must therefore be a class that directly implements BaseProcessor with concrete type
            // arguments and lists it first; otherwise the cast or the index fails.
            mType = ((ParameterizedType) (mProcessor.getClass().getGenericInterfaces())[0])
                    .getActualTypeArguments()[0];
        } else {
            if (mCallback != null) {
                // Without a processor, the type is the callback's own type argument: an anonymous
                // new BaseCallback<User>(){} yields User. A callback class whose superclass is not
                // parameterized fails the cast.
                mType = ((ParameterizedType) mCallback
                        .getClass().getGenericSuperclass())
                        .getActualTypeArguments()[0];
            }
        }

    }

    @Override
    protected void parseData(Response<ResponseBody> response) {
        try {
            if (mType == null) {
                onSucceed(null);
                return;
            }
            // A Void target skips reading the body, so requests with no meaningful payload succeed
            // with null.
            if (mType instanceof Class && "Void".equals(((Class<?>) mType).getSimpleName())) {
                onSucceed(null);
                return;
            }

                ResponseT responseT;

                responseT = JsonUtils.jsonToBean(
                        response.body().charStream(),
                        mType);
                if (responseT != null) {
                    if (mProcessor != null) {
                        onSucceed(mProcessor.onProcessor(responseT));
                    } else {
                        // Without a processor, ResponseT is taken to be ModelT; this cast is
                        // unchecked.
                        onSucceed((ModelT) responseT);
                    }
                } else {
                    onSucceed(null);
                }

        } catch (JsonParseException e) {
            onFailed(e);
            Log.e("JsonDataCallWrapper", "JsonParseException");
            e.printStackTrace();
        }
    }
}
