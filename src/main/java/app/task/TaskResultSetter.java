package app.task;

import com.google.firebase.crashlytics.internal.common.y_2;

import tasks.TaskCompletion;

public final class TaskResultSetter {

    public final TaskCompletion taskSource;

    public final y_2 result;

    public TaskResultSetter(TaskCompletion taskSource, y_2 result) {
        this.taskSource = taskSource;
        this.result = result;
    }

    // Fails the task with the given exception, or completes it with the stored result.
    public final void complete(Exception exception) {
        TaskCompletion task = this.taskSource;
        y_2 result = this.result;
        // A non-null exception wins; the stored result is only set when exception is null.
        if (exception != null) {
            task.setException(exception);
        } else {
            task.setResult(result);
        }
    }
}
