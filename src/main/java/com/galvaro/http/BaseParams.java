/*
 * Serializable string map of request parameters that HttpUtil.toNetWork accepts.
 */
package com.galvaro.http;

import java.io.Serializable;
import java.util.HashMap;

public class BaseParams extends HashMap<String,String> implements Serializable {

}
