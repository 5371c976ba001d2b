/*
 * A String testAnswerId plus int userId and pageSize, each 0 by default.
 */
package com.galvaro.request;

public class GetTestDetailRequest extends BaseRequest {
	public String testAnswerId;// 调查问卷ID
	public int userId;// 用戶ID
	public int pageSize;// 每页条数
}
