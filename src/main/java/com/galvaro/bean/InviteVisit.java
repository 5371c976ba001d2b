package com.galvaro.bean;

/**
 * 邀请复诊的返回信息; nothing in it is read.
 */
public class InviteVisit {
}
