package com.galvaro.http;

/**
 * GET请求参数, sent as the query of the URL.
 */
public class GetParams extends BaseParams {

    public void addParams(String key, String value) {
        put(key, value);
    }
}
