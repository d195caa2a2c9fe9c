/*
 * Verification response carrying the app user id, a server string and two int settings.
 */
package com.nordadex.purchases.net.data;

import response.VerifyResponseData;

public class UserInfo extends VerifyResponseData {
    public String appUserId;

    public String server;

    public int needSubmitProductInfo;
    public int effectVersion;
}
