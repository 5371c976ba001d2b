/*
 * Request carrying diseaseIds as one String rather than a list or array.
 */
package com.galvaro.request;

public class GetMedicinalsByIdRequest extends BaseRequest {
   public String  diseaseIds;

}
