/*
 * Read-only contract for a queued task: getters expose its state and type, attached data, cache
 * and media, id, add time and request parameters as JSON.
 */
package com.nordadex.beautyplusvideo.multitasking;

import app.multitask.DuffleOptionData;
import app.multitask.MediaMessage;
import app.multitask.TaskCache;

public interface MultiTask {

    public MultiTaskState getState();

    public MultiTaskType getTaskType();

    public DuffleOptionData getTaskExtra();

    public TaskCache getTaskCache();

    public long getAddTime();

    public MediaMessage getMediaMsg();

    public String getTaskId();

    public String getRequestParamsJson();

}
