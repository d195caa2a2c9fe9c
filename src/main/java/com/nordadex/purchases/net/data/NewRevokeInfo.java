package com.nordadex.purchases.net.data;

import response.VerifyResponseData;

/**
 * 撤销某张订单的响应
 */
public class NewRevokeInfo extends VerifyResponseData {
}
