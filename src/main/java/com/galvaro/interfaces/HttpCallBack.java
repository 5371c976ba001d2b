/*
 * Empty class with no fields or methods, so it adds no behaviour of its own.
 */
package com.galvaro.interfaces;

public class HttpCallBack {

}
