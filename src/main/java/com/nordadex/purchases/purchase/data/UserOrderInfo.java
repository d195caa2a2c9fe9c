/*
 * Bundles a user's purchase list with the RestorePurchase cache in one Serializable object. The
 * constructor takes the list first and the cache second. Getters and setters hand out and store
 * the same references without copying, so edits to a returned list change this object's state.
 */
package com.nordadex.purchases.purchase.data;

import java.io.Serializable;
import java.util.List;

public class UserOrderInfo implements Serializable {

    private static final long serialVersionUID = 2693586879170749528L;

    private RestorePurchase mRestorePurchase;
    private List<MTGPurchase> mMTGPurchases;

    public UserOrderInfo(List<MTGPurchase> mMTGPurchases, RestorePurchase mRestorePurchase) {
        this.mRestorePurchase = mRestorePurchase;
        this.mMTGPurchases = mMTGPurchases;
    }

    public List<MTGPurchase> getmMTGPurchases() {
        return mMTGPurchases;
    }

    public RestorePurchase getmRestorePurchase() {
        return mRestorePurchase;
    }

    public void setmMTGPurchases(List<MTGPurchase> mMTGPurchases) {
        this.mMTGPurchases = mMTGPurchases;
    }

    public void setmRestorePurchase(RestorePurchase mRestorePurchase) {
        this.mRestorePurchase = mRestorePurchase;
    }
}
