package com.nordadex.beautyplusvideo.multitasking.task;

import com.google.android.gms.measurement.internal.r0;
import com.nordadex.beautyplusvideo.multitasking.TaskResult;

import app.multitask.AbstractTask;
import kotlinx.coroutines.e0_2;
import kotlinx.coroutines.flow.StateFlowImpl;

public abstract class MultiTaskBase {

    public String taskId;
    /**
     * Starts at 0; nothing here bounds its range.
     */
    public int progress;
    public AbstractTask extra;
    /**
     * Starts as TaskResult.Empty, so collectors always see a value before any task output.
     */
    public final StateFlowImpl stateFlow = (StateFlowImpl) r0.a(new TaskResult.Empty());


    public abstract void prepare();

    public abstract void execute(e0_2 scope);


}
