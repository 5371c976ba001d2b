/*
 * Request carrying one int id that stays 0 if never assigned.
 */
package com.galvaro.request;

public class CompleteTreatmentRequest extends BaseRequest{
    public int id;
}
