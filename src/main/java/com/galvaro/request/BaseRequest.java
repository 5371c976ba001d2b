/*
 * Empty Serializable base class that every request type shown here extends.
 */
package com.galvaro.request;

import java.io.Serializable;

public class BaseRequest implements Serializable {

}
