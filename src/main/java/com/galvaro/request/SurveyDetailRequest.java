package com.galvaro.request;

/**
 * 调查问卷获取解答规则具体
 *
 */
public class SurveyDetailRequest extends BaseRequest{

	/**
	 * testAnswerId, pageSize and side are ints and read 0 when not set.
	 */
	public int testAnswerId;// 调查问卷ID
	public int pageSize;// 每页条数
	public int side;// 翻页方向
}
