/*
 * Receives the outcome of the purchase report sent by ConsumeResponseHandler, and both outcomes
 * only write log lines.
 */
package app.billing;

import android.util.Log;

import com.google.android.gms.measurement.internal.v0_2;
import com.nordadex.purchases.net.data.NewResponseSubsInfo;

import network.ApiCallback;

public final class ReportCallback extends ApiCallback<NewResponseSubsInfo> {
    @Override // network.ApiCallback
    public final void onFailure(String errorCode, String errorMessage) {
        int successCode = BillingManager.VERSION;
        int measurementValue = v0_2.b;
        Log.i("n", "reportToServer Failed");
        Log.i("n", "errorCode = " + errorCode + "errorMessage = " + errorMessage);
    }

    @Override // network.ApiCallback
    public final void onSuccess(NewResponseSubsInfo response) {
        NewResponseSubsInfo info = (NewResponseSubsInfo) response;
        int successCode = BillingManager.VERSION;
        int measurementValue = v0_2.b;
        Log.i("n", "reportToServer Success");
    }
}
