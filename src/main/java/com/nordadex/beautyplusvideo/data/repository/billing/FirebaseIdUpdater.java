/*
 * Singleton that wraps the result code and id in a SetUserAttributeLogMessage and passes it, with
 * the tag "BillingRepository", to the object returned by f.f().
 */
package com.nordadex.beautyplusvideo.data.repository.billing;

import androidx.compose.ui.draw.f;

import com.nordadex.androidx.arch.core.App;

public final class FirebaseIdUpdater {
    public static final FirebaseIdUpdater instance = new FirebaseIdUpdater();

    public final void updateFirebaseId(final int ret, final String id) {
        App app = App.INSTANCE;
        f.f().d("BillingRepository", new SetUserAttributeLogMessage(ret, id));
    }
}
