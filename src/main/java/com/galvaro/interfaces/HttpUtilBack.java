package com.galvaro.interfaces;

/**
 * Callback for a request's result; onfail carries only the request type and a message.
 */
public interface HttpUtilBack {

    <E> void onSuccess(int type, String json, E entity);

    void onfail(int type, String message);
}
