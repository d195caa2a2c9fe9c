/*
 * Caches a list of restored purchases with the time they were last verified, and reports the cache
 * expired once more than one day has passed since then.
 */
package com.nordadex.purchases.purchase.data;

import java.io.Serializable;
import java.util.List;

public class RestorePurchase implements Serializable {
    private static final long serialVersionUID = -5101082533436765732L;
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private static final Long EXPIRED_PERIOD = 24 * 60 * 60 * 1_000L; // 1天一更新

    private List<MTGPurchase> mRestorePurchases;
    private long lastVerifyTimeStamp;

    public long getLastVerifyTimeStamp() {
        return this.lastVerifyTimeStamp;
    }

    public List<MTGPurchase> getRestorePurchases() {
        return this.mRestorePurchases;
    }

    /**
     * Strictly more than a day: verified at T, this is false at T + 86,400,000 and true one
     * millisecond later; with the default timestamp 0 it is always true.
     */
    public boolean isExpired() {
        return System.currentTimeMillis() - EXPIRED_PERIOD > getLastVerifyTimeStamp();
    }

    public void setLastVerifyTimeStamp(long lastVerifyTimeStamp) {
        this.lastVerifyTimeStamp = lastVerifyTimeStamp;
    }

    public void setRestorePurchases(List<MTGPurchase> restorePurchases) {
        this.mRestorePurchases = restorePurchases;
    }
}
