/*
 * Verification response that carries a single awTransId string.
 */
package com.nordadex.purchases.net.data;

import response.VerifyResponseData;

public class AWOrderInfo extends VerifyResponseData {
    public String awTransId;
}
