/*
 * Verification response that carries one long remoteTime value.
 */
package com.nordadex.purchases.net.data;

import response.VerifyResponseData;

public class AWRemoteTimeInfo extends VerifyResponseData {
    public long remoteTime;
}
