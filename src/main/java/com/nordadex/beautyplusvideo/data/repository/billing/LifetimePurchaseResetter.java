/*
 * Singleton that wraps the result code in a ConsumePurchaseResultMessage and hands it to f.f().d
 * under the tag "BillingRepository"; it changes no other state.
 */
package com.nordadex.beautyplusvideo.data.repository.billing;

import androidx.compose.ui.draw.f;

import com.nordadex.androidx.arch.core.App;

public final class LifetimePurchaseResetter {
    public static final LifetimePurchaseResetter instance = new LifetimePurchaseResetter();

    public final void resetLifetimePurchase(final int ret) {
        App app = App.INSTANCE;
        f.f().d("BillingRepository", new ConsumePurchaseResultMessage(ret));
    }
}
