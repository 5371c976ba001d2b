/*
 * Sends HTTP requests through OkHttpUtils and turns each reply into a callback. toNetWork picks
 * GET or POST from a NetUrl, and doGet or doPost runs the request asynchronously, parses the body
 * with Gson into the requested class and reports to HttpUtilBack. Every call carries the
 * endpoint's request code as flag, so one callback can tell replies apart. Each request is also
 * tagged with the stored context, so CancelTag can drop all of that context's requests at once.
 */
package com.galvaro.http;

import android.content.Context;

import com.galvaro.interfaces.HttpUtilBack;
import com.galvaro.utils.LogUtil;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.Map;

import okhttp3.Call;

public class HttpUtil {

    /**
     * Used as the tag of every request this instance sends; CancelTag matches on it.
     */
    private Context context;

    public HttpUtil(Context context) {
        this.context = context;
    }

    /**
     * 获取网络数据
     *
     * @param flag        请求码
     * @param url         请求的url
     * @param params
     * @param httpUtilBak 提供回调函数
     */
    public <T> void doGet(final int flag, String url, GetParams params, final Class<T> clazz, final HttpUtilBack httpUtilBak) {
        OkHttpUtils
                .get()
                .url(url)
                .params(params)
                .tag(context)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        LogUtil.i("bdnk httpget", "返回结果:" + e.toString());
                        // Network and HTTP failures go to onfail with the exception message, which
                        // may be null.
                        httpUtilBak.onfail(flag, e.getMessage());
                    }

                    @Override
                    public void onResponse(String response) {
                        LogUtil.i("bdnk httpget", "返回结果:" + response);
                        Gson gson = new Gson();
                        T result;
                        // A body that is not valid JSON for clazz raises JsonParseException, which
                        // becomes onfail; the return keeps onSuccess from also firing.
                        try {
                            result = gson.fromJson(response, clazz);
                        } catch (JsonParseException e) {
                            httpUtilBak.onfail(flag, e.getMessage());
                            return;
                        }
                        // onSuccess gets both the raw text and the parsed object, so callers can
                        // read fields that clazz does not map.
                        httpUtilBak.onSuccess(flag, response, result);

                    }
                });
    }

    /**
     * 获取网络数据
     *
     * @param flag        请求码
     * @param url         请求的url
     * @param params
     * @param httpUtilBak 提供回调函数
     */
    public <T> void doPost(final int flag, String url, PostParams params, final Class<T> clazz, final HttpUtilBack httpUtilBak) {
        // Null params, or params without the file flag, take the plain form post in the else
        // branch.
        if (params != null && params.hasFile) {
            FormFile formfile = params.getFormFile();
            if (!formfile.files.isEmpty()) {
                String name = null;
                String fileName = null;
                File file = null;
                // 只上传第一个文件
                for (Map.Entry<String, File> entry : formfile.files.entrySet()) {
                    name = entry.getKey();
                    file = entry.getValue();
                    fileName = entry.getValue().getName();
                    break;
                }
                // The file goes as a part named by its map key with its own file name, and params
                // are sent along with it.
                OkHttpUtils
                        .post()
                        .addFile(name, fileName, file)
                        .url(url)
                        .tag(context)
                        .params(params)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e) {
                                LogUtil.i("bdnk httppost", "返回结果:" + e.toString());
                                httpUtilBak.onfail(flag, e.getMessage());
                            }

                            @Override
                            public void onResponse(String response) {
                                LogUtil.i("bdnk httppost", "返回结果:" + response);
                                Gson gson = new Gson();
                                T result;
                                try {
                                    result = gson.fromJson(response, clazz);
                                } catch (JsonParseException e) {
                                    httpUtilBak.onfail(flag, e.getMessage());
                                    return;
                                }
                                httpUtilBak.onSuccess(flag, response, result);
                            }
                        });
            }
        } else {
            OkHttpUtils
                    .post()
                    .url(url)
                    .tag(context)
                    .params(params)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                            LogUtil.i("bdnk httppost", "返回结果:" + e.toString());
                            httpUtilBak.onfail(flag, e.getMessage());
                        }

                        @Override
                        public void onResponse(String response) {
                            LogUtil.i("bdnk httppost", "返回结果:" + response);
                            Gson gson = new Gson();
                            T result;
                            try {
                                result = gson.fromJson(response, clazz);
                            } catch (JsonParseException e) {
                                httpUtilBak.onfail(flag, e.getMessage());
                                return;
                            }
                            httpUtilBak.onSuccess(flag, response, result);
                        }
                    });
        }
    }

    /**
     * 取消以该 context 为标签的请求
     *
     * @param context
     */
    public void CancelTag(Context context) {
        // Cancels every request tagged with the given context, including ones sent by other
        // HttpUtil instances built with the same context.
        OkHttpUtils.getInstance().cancelTag(context);
    }

    /**
     * 提供对外请求接口
     *
     * @param netUrls
     * @param baseParams
     * @param clazz
     * @param httpUtilBack
     * @param <E>
     */
    public <E> void toNetWork(NetUrl netUrls, BaseParams baseParams, Class<E> clazz, String progressing, HttpUtilBack httpUtilBack) {

        // The request code from netUrls.getType becomes the flag echoed back through the callback.
        switch (netUrls.getHttpType()) {
            case HttpPost:
                PostParams postParams = null;
                if (baseParams != null) {
                    // For a POST endpoint, baseParams must really be a PostParams, and for a GET
                    // endpoint a GetParams, or the cast throws ClassCastException; null is passed
                    // on unchanged.
                    postParams = (PostParams) baseParams;
                }
                doPost(netUrls.getType(), netUrls.getUrl(), postParams, clazz, httpUtilBack);
                // Logging runs as soon as doPost returns; the request completes later through the
                // callback, so these lines can appear before its result.
                LogUtil.i("bdnk http", "请求地址:" + netUrls.getUrl());
                LogUtil.i("bdnk http", "请求方式:" + netUrls.getHttpType());
                LogUtil.i("bdnk http", "请求参数:" + (postParams == null ? "" : postParams.getString()));
                break;
            case HttpDelect:
                break;
            case HttpGet:
                GetParams getParams = null;
                if (baseParams != null) {
                    getParams = (GetParams) baseParams;
                }
                doGet(netUrls.getType(), netUrls.getUrl(), getParams, clazz, httpUtilBack);
                LogUtil.i("bdnk http", "请求地址:" + netUrls.getUrl());
                LogUtil.i("bdnk http", "请求方式:" + netUrls.getHttpType());
                LogUtil.i("bdnk http", "请求参数:" + (getParams == null ? "" : getParams.toString()));
                break;
            case HttpPut:
                break;
        }

    }
}
