/*
 * Adds no fields to BaseRequest, so instances carry no data of their own.
 */
package com.galvaro.request;

public class AllDiseaseMapRequest extends BaseRequest {

}
