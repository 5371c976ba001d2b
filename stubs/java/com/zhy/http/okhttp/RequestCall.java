// Stand-in for okhttputils' call object (no registry serves the library): runs the request
// asynchronously and hands the body string or the error to the callback on the main thread.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {

    private final Request request;

    RequestCall(Request request) {
        this.request = request;
    }

    public void execute(final StringCallback callback) {
        Call call = OkHttpUtils.getInstance().client.newCall(request);
        OkHttpUtils.getInstance().calls.add(call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(call, null, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response.isSuccessful()) {
                        deliver(call, response.body().string(), null, callback);
                    } else {
                        deliver(call, null, new IOException("HTTP " + response.code() + " " + response.message()), callback);
                    }
                } catch (IOException e) {
                    deliver(call, null, e, callback);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void deliver(final Call call, final String body, final Exception error,
                                final StringCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                OkHttpUtils.getInstance().calls.remove(call);
                if (call.isCanceled()) {
                    return;
                }
                if (error != null) {
                    callback.onError(call, error);
                } else {
                    callback.onResponse(body);
                }
            }
        });
    }
}
