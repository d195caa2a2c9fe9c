package com.nordadex.beautyplusvideo.multitasking.task;

import com.nordadex.beautyplusvideo.multitasking.TaskResult;

import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import app.multitask.AbstractTask;
import app.multitask.MediaMessage;
import com.nordadex.androidx.arch.core.data.datasource.media.MediaType;
import java.io.File;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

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
    public final MutableStateFlow<TaskResult> stateFlow = StateFlowKt.MutableStateFlow(new TaskResult.Empty());


    public abstract void prepare();

    public abstract void execute(CoroutineScope scope);

    /**
     * A task a screen started in its own scope is handed to the queue: that run stops (prepare)
     * and the task waits for the queue to run it in the queue's scope.
     */
    public void onAddToBackGround() {
        prepare();
        if (extra != null) extra.state = com.nordadex.beautyplusvideo.multitasking.MultiTaskState.WAITING;
    }

    /**
     * Refreshes the details of extra.mediaMsg (file size, width, height, duration) from its
     * source file; values that can't be read keep what they were.
     */
    public void updateMediaMsg() {
        MediaMessage msg = extra == null ? null : extra.mediaMsg;
        if (msg == null) return;
        File file = new File(msg.getSourcePath());
        msg.setFileSize(file.length());
        if (msg.getMediaType() == MediaType.IMAGE) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getPath(), options);
            if (options.outWidth > 0 && options.outHeight > 0) {
                msg.setWidth(options.outWidth);
                msg.setHeight(options.outHeight);
            }
            return;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getPath());
            String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (width != null) msg.setWidth(Integer.parseInt(width));
            if (height != null) msg.setHeight(Integer.parseInt(height));
            if (duration != null) msg.setDuration(Long.parseLong(duration));
        } catch (Exception ignored) {
            // an unreadable video keeps the details it had
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }


}
