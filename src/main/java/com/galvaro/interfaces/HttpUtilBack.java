package com.galvaro.interfaces;

/**
 * Callback for a request's result; onfail carries only a status and a message.
 */
public interface HttpUtilBack {

    <E> void onSuccess(int status, String message, E enity);

    void onfail(int status, String message);
}
