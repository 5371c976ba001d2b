/*
 * Request pairing an int logId with String content, defaulting to 0 and null.
 */
package com.galvaro.request;

public class ReplyCommentRequest extends BaseRequest{
    public int logId; //用户评论的id
    public String content; //回复评论的内容
}
