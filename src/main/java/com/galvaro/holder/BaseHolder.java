package com.galvaro.holder;

/**
 * 基类holder
 */

public class BaseHolder {
}
