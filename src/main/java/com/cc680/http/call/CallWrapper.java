/*
 * Wraps one Retrofit call that returns a raw response body and relays its outcome to a
 * BaseCallback. request() picks enqueue or execute from the async flag. Every response first
 * passes checkHeader, which forwards a URL-decoded auth-token header. Successful bodies then go to
 * the subclass's parseData, and other outcomes are mapped to onError, onFailed or onCanceled.
 * Subclasses turn the body into a model and report it through onSucceed. In async mode each relay
 * method posts to a main-looper Handler, so callbacks run on the main thread; in sync mode they
 * run on the calling thread.
 */
package com.cc680.http.call;

import android.os.Handler;
import android.os.Looper;

import com.cc680.http.callback.BaseCallback;
import com.cc680.http.response.ResponseError;
import com.cc680.http.utils.JsonUtils;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.Charset;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class CallWrapper<ModelT> {

    /**
     * Receiver of every outcome notification; when it is null, each relay method does nothing.
     */
    protected BaseCallback<ModelT> mCallback;

    private Call<ResponseBody> mCall;

    /**
     * Created only in async mode, so a null handler is how the relay methods tell sync from async.
     */
    private Handler mHandler;

    private boolean mAsync;

    public CallWrapper(
            boolean async, Call<ResponseBody> call, BaseCallback<ModelT> callback) {
        mAsync = async;
        mCall = call;
        mCallback = callback;

        if (mAsync) {
            mHandler = new Handler(Looper.getMainLooper());
        }
    }

    /**
     * After cancelling, a pending or later failure is reported through onCanceled rather than
     * onFailed.
     */
    public void cancel() {
        mCall.cancel();
    }

    public boolean isCanceled() {
        return mCall.isCanceled();
    }

    /**
     * A Retrofit Call can be executed only once, so each wrapper supports one request call.
     */
    public void request() {
        if (mAsync) {
            asyncRequest();
        } else {
            syncRequest();
        }
    }

    private void asyncRequest() {

        mCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {

                // checkHeader returns true for every response, so this step only forwards any
                // token before the status is examined.
                if (!checkHeader(response)) return;

                if (response.isSuccessful()) {
                    // Parsing runs on a new background thread so that reading and converting the
                    // body does not block the thread running this callback; onSucceed then posts
                    // the result back through the Handler.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            parseData(response);
                        }
                    }).start();

                } else {
                    try {
                        // Reads a copy of the bytes already buffered in the error body's source,
                        // leaving the source itself unread. If the body is missing, is not JSON,
                        // or parses to null, the catch falls back to the HTTP status message, for
                        // example code 404 with the status line's text.
                        String errorContent = response.errorBody()
                                .source().buffer().clone().readString(Charset.forName("UTF-8"));
                        ResponseError responseError =
                                JsonUtils.jsonToBean(errorContent, new TypeToken<ResponseError>() {
                                }.getType());
                        onError(response.code(), responseError.msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                        onError(response.code(), response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable e) {
                // Retrofit reports a cancelled call as a failure, so the cancel flag decides which
                // callback the caller sees.
                if (mCall.isCanceled()) {
                    onCanceled();
                } else {
                    onFailed(e);
                }
            }
        });
    }

    /**
     * A non-empty auth-token header is URL-decoded and passed to onToken; an absent or empty
     * header is ignored.
     */
    private boolean checkHeader(Response<ResponseBody> response) {
        String token = response.headers().get("auth-token");
        if (token != null && token.length() != 0) {
            token = URLDecoder.decode(token);
            onToken(token);
        }

        return true;
    }

    /**
     * Runs the call on the current thread. Unlike the async path, a non-2xx status reports only
     * the HTTP status message and does not read the error body. IOException and runtime
     * exceptions, including those thrown from parseData, become onCanceled or onFailed depending
     * on whether the call was cancelled.
     */
    private void syncRequest() {
        try {
            Response<ResponseBody> response = mCall.execute();
            if (!checkHeader(response)) return;
            if (response.isSuccessful()) {
                parseData(response);
            } else {
                onError(response.code(), response.message());
            }
        } catch (IOException e) {
            if (mCall.isCanceled()) {
                onCanceled();
            } else {
                onFailed(e);
            }
        } catch (RuntimeException e) {
            if (mCall.isCanceled()) {
                onCanceled();
            } else {
                onFailed(e);
            }
        }
    }

    /**
     * Converts a successful response into the model; the implementations shown report through
     * onSucceed or onFailed.
     */
    protected abstract void parseData(Response<ResponseBody> response);

    /**
     * Here, in onError and in onFailed, onFinal runs before the outcome-specific method, so shared
     * cleanup precedes the result handler.
     */
    protected void onSucceed(final ModelT data) {
        if (mCallback != null) {
            if (mHandler != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mCallback.onFinal();
                        mCallback.onSucceed(data);
                    }
                });
            } else {
                mCallback.onFinal();
                mCallback.onSucceed(data);
            }
        }
    }

    protected void onError(final int code, final String message) {
        if (mCallback != null) {
            if (mHandler != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mCallback.onFinal();
                        mCallback.onError(code, message);
                    }
                });
            } else {
                mCallback.onFinal();
                mCallback.onError(code, message);
            }
        }
    }

    /**
     * The stack trace is printed on the worker or calling thread before the callback is notified.
     */
    protected void onFailed(final Throwable t) {
        t.printStackTrace();
        if (mCallback != null) {
            if (mHandler != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mCallback.onFinal();
                        mCallback.onFailed(t);
                    }
                });
            } else {
                mCallback.onFinal();
                mCallback.onFailed(t);
            }
        }
    }

    /**
     * Unlike the other outcomes, cancellation does not call onFinal.
     */
    protected void onCanceled() {
        if (mCallback != null) {
            if (mHandler != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mCallback.onCanceled();
                    }
                });
            } else {
                mCallback.onCanceled();
            }
        }
    }

    private void onCheck(final String notice) {
        if (mCallback != null) {
            if (mHandler != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mCallback.zoomAuthCheck(notice);
                    }
                });
            } else {
                mCallback.onFinal();
                mCallback.zoomAuthCheck(notice);
            }
        }
    }

    /**
     * Passes the decoded token to the callback, posted to the main thread in async mode and called
     * directly in sync mode.
     */
    private void onToken(final String token) {
        if (mCallback != null) {
            if (mHandler != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mCallback.authToken(token);
                    }
                });
            } else {
                mCallback.onFinal();
                mCallback.authToken(token);
            }
        }
    }
}
