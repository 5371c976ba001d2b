/*
 * Adds nothing to BaseResponse, so only code and msg are carried.
 */
package com.galvaro.response;

public class CollectionResponse extends BaseResponse {
}
