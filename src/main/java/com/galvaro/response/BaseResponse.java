/*
 * Serializable base that every response type shown extends, carrying public code and msg strings.
 */
package com.galvaro.response;

import java.io.Serializable;

public class BaseResponse implements Serializable {

    public String code;

    public String msg;

}
