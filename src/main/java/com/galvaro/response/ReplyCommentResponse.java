/*
 * Response whose public int info defaults to 0 when not set.
 */
package com.galvaro.response;

public class ReplyCommentResponse extends BaseResponse  {
    public int info;
}
