/*
 * Suspending helper that wraps second and first, in that order, in one flow together with a
 * handler built from key and function4, then collects it.
 */
package com.nordadex.beautyplusvideo.data.repository;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function4;

import kotlinx.coroutines.flow.internal.h;

public final class OnlineDataCompareHelperKt {
    public static final Object compareOnlineLocal(
            String key,
            kotlinx.coroutines.flow.d_2 first,
            kotlinx.coroutines.flow.d_2 second,
            Function4 function4,
            Continuation continuation) {
        Object collect = kotlinx.coroutines.flow.f.c(new h(second, first, new OnlineDataCompareHelperKt$compareOnlineLocal$2(key, null, function4, null)), continuation);
        // The suspension marker must be returned unchanged so the coroutine resumes here later;
        // Unit is returned only once collection has finished.
        if (collect == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return collect;
        }
        return Unit.INSTANCE;
    }
}
