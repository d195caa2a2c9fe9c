package com.nordadex.androidx.arch.core.data;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Suspending action; the continuation receives the coroutine's result.
 * **/
public interface SuspendAction {
    /**
     * May return COROUTINE_SUSPENDED; the result then arrives through the continuation.
     */
    Object execute(Continuation<? super Unit> continuation);
}
