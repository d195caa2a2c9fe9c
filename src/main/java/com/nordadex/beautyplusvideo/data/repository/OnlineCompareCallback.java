/*
 * Adapts a three-argument comparison callback into a stored Kotlin function. Each callback casts
 * its three results to lists and passes them, in order, to onResult. It then hands the same lists
 * to a debug log entry under the tag "onlineCompare".
 */
package com.nordadex.beautyplusvideo.data.repository;

import com.nordadex.androidx.arch.core.App;
import com.nordadex.konnect.logger.Logger;
import com.nordadex.uikit.rv.ex.OnlineCompareEntity;
import com.nordadex.uikit.rv.ex.OnlineLocalIntegrationUtils;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class OnlineCompareCallback implements OnlineLocalIntegrationUtils.CallBack {
    public final Function3<List<OnlineCompareEntity<?>>, List<OnlineCompareEntity<?>>, List<OnlineCompareEntity<?>>, Unit> onResult;

    public OnlineCompareCallback(
            Function3<? super List<OnlineCompareEntity<?>>, ? super List<OnlineCompareEntity<?>>, ? super List<OnlineCompareEntity<?>>, Unit>
                    onResult) {
        // The cast through the raw Function3 drops the wildcard bounds so the function can be
        // stored under one exact type; it is unchecked and adds no runtime test.
        this.onResult = (Function3<List<OnlineCompareEntity<?>>, List<OnlineCompareEntity<?>>, List<OnlineCompareEntity<?>>, Unit>) (Function3) onResult;
    }

    @Override
    public final void onCallback(Object ret0, Object ret1, Object ret2) {
        // The casts expect every argument to be a List or null; any other object throws
        // ClassCastException before onResult runs.
        List list0 = (List) ret0;
        List list1 = (List) ret1;
        List list2 = (List) ret2;
        this.onResult.invoke(list0, list1, list2);
        App app = App.INSTANCE;
        Logger.debug(Logger.DEFAULT, "onlineCompare", null,
                new OnlineDataCompareHelperKt$compareOnlineLocal$4$onCallback$1(list0, list1, list2), 2, null);
    }
}
