/*
 * Uses a content provider's insert as a channel for page lifecycle events: the matched URI path
 * picks create, start, stop or destroy, and the "key" query parameter carries two ints for the
 * page. Each event updates the shared activityTracker, moves appStateCounter between states 0, 1
 * and 2, reports the move through notifyStateChange as a content notification, and answers with a
 * URI holding sizes and page states before and after. A stop of the only started page is deferred
 * on TaskExecutor, and a later start or destroy runs it early through runPendingRunnable.
 */
package com.renvozo.library.gid.base;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.os.Process;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;

import gid.ActivityCounter;
import gid.ActivityTaskParam;
import gid.GidLog;

import executor.TaskExecutor;

import tracker.ActivityTracker;

/**
 * Activity 生命周期管理类<br>
 * 使用 insert 来承载所有相关逻辑<br>
 *
 */
public final class ActivityTaskProvider extends ContentProvider {

    // 记录各页面的生命周期状态
    public final static ActivityTracker activityTracker = new ActivityTracker();
    // App 状态的变更统计
    public final static ActivityCounter appStateCounter = new ActivityCounter();
    /**
     * Last state given to notifyStateChange, used to derive the transition code; static, so shared
     * by every provider instance in the process.
     */
    public static int currentAppState = 0;

    private final static int ACTION_PAGE_CREATE = 1;
    private final static int ACTION_PAGE_DESTROY = 2;
    private final static int ACTION_PAGE_VISIBLE = 3;
    private final static int ACTION_PAGE_INVISIBLE = 4;

    public final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    /**
     * The deferred stop task still waiting to run; set by its constructor, cleared when it runs,
     * and replaced if another one is created first.
     */
    public Runnable pendingRunnable;

    /**
     * 注册各生命周期行为对应的 URI
     */
    @Override
    public final boolean onCreate() {
        Log.i("ActivityTaskProvider", "On Create with pid:" + Process.myPid());
        String authority = androidx.compose.animation.core.GidContentUris.authority(getContext());
        uriMatcher.addURI(authority, "create", ACTION_PAGE_CREATE);
        uriMatcher.addURI(authority, "destroy", ACTION_PAGE_DESTROY);
        uriMatcher.addURI(authority, "start", ACTION_PAGE_VISIBLE);
        uriMatcher.addURI(authority, "stop", ACTION_PAGE_INVISIBLE);

        uriMatcher.addURI(authority, "crash", 5);
        uriMatcher.addURI(authority, "setStartSource", 6);
        uriMatcher.addURI(authority, "setAutoEventParams", 7);
        return true;
    }

    @Override
    public final Uri insert(Uri uri, ContentValues values) {
        int action = uriMatcher.match(uri);
        GidLog.debug("ActivityTaskProvider", "OnAction:%s with:%s", action, uri);
        // The key is parsed before the action is examined, so every insert needs key=<int>:<int>;
        // e.g. key=123:456 gives 123 and 456, while a missing key or fewer than two parts fails
        // here.
        String param = uri.getQueryParameter("key");
        String[] list = param.split(":");
        int activityHashCode = Integer.parseInt(list[0]);
        int activityIdentityHashCode = Integer.parseInt(list[1]);

        switch (action) {
            case ACTION_PAGE_CREATE: {
                ActivityTracker tracker = activityTracker;
                int prevSize = tracker.count();
                int prevState = tracker.record(activityHashCode, activityIdentityHashCode, 1);
                int nowSize = tracker.count();

                // 驱动状态机
                ActivityCounter appCounter = appStateCounter;
                // Only the first page to enter an empty tracker moves the app to state 1; sizes 0
                // then 1 do, sizes 2 then 3 leave the state as it was.
                if (prevSize == 0 && nowSize == 1) {
                    appCounter.appState = 1;
                }

                // 通知变更状态
                notifyStateChange(appCounter.appState);
                return buildResultUri(prevSize, nowSize, prevState, 1);
            }
            case ACTION_PAGE_VISIBLE: {
                ActivityTracker tracker = activityTracker;
                int prevSize = tracker.count();
                int prevState = tracker.record(activityHashCode, activityIdentityHashCode, 2);
                int nowSize = tracker.count();

                // 驱动状态机
                ActivityCounter appCounter = appStateCounter;
                // Locked together with the deferred task. A pending stop runs only after this
                // increment: with started count 1 and a deferred stop, a start makes it 2 and the
                // early run brings it back to 1, so state stays 2 and no 2-to-1 notification is
                // sent.
                synchronized (this) {
                    if (appCounter.startedCount.incrementAndGet() == 1) {
                        appCounter.appState = 2;
                    }

                    // 通知变更状态
                    notifyStateChange(appCounter.appState);
                }
                // 尝试执行延时操作
                runPendingRunnable("onStart");
                return buildResultUri(prevSize, nowSize, prevState, 2);
            }
            case ACTION_PAGE_INVISIBLE: {
                ActivityTracker tracker = activityTracker;
                int prevSize = tracker.count();
                int prevState = tracker.record(activityHashCode, activityIdentityHashCode, 1);
                int nowSize = tracker.count();
                ActivityTaskParam taskInfo = new ActivityTaskParam(prevSize, nowSize);

                // 驱动状态机
                ActivityCounter appCounter = appStateCounter;
                // When this is the only started page the decrement is deferred and the count stays
                // 1 until the task runs; otherwise it drops now, and reaching 0 moves the app to
                // state 1.
                if (appCounter.startedCount.get() == 1) {
                    // 最后一个可见页面，提交延时任务
                    GidLog.infoFormat("ActivityTaskProvider", "PageInvisibleDelayRunnable submit with:[%s]", taskInfo);
                    // The task's constructor claims pendingRunnable before submission, so any
                    // older pending task finds itself replaced and quits when run.
                    TaskExecutor.instance.submit(new PageInvisibleDelayRunnable(taskInfo));
                } else {
                    if (appCounter.startedCount.decrementAndGet() == 0) {
                        appCounter.appState = 1;
                    }

                    // 通知变更状态
                    notifyStateChange(appCounter.appState);
                }
                return buildResultUri(prevSize, nowSize, prevState, 1);
            }
            case ACTION_PAGE_DESTROY: {
                ActivityTracker tracker = activityTracker;
                int prevSize = tracker.count();
                int prevState;
                // 移除该页面的状态记录
                synchronized (tracker) {
                    // records maps the page hash to a SparseIntArray keyed by identity hash; only
                    // that inner entry is removed, and an unknown page reports prevState 0.
                    SparseIntArray states = (SparseIntArray) ((SparseArray) tracker.records).get(activityHashCode);
                    if (states == null) {
                        prevState = 0;
                    } else {
                        prevState = states.get(activityIdentityHashCode, 0);
                        states.delete(activityIdentityHashCode);
                    }
                }
                int nowSize = activityTracker.count();

                // 尝试执行延时操作
                runPendingRunnable("onDestroy");

                // 驱动状态机
                ActivityCounter appCounter = appStateCounter;
                // The pending stop has already run above, so destroying the single started page
                // reports 2 to 1 (103) first and then, when the tracker goes from 1 entry to 0, 1
                // to 0 (104).
                if (nowSize == 0 && prevSize == 1) {
                    appCounter.appState = 0;
                }

                // 通知变更状态
                notifyStateChange(appCounter.appState);
                return buildResultUri(prevSize, nowSize, prevState, 0);
            }
            default:
                throw new UnsupportedOperationException("Unsupported URL " + uri);
        }
    }

    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        // Deletion is not supported; it returns -2 without touching any state.
        return -2;
    }

    @Override
    public final String getType(Uri uri) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public final int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    public final Uri buildResultUri(int prevSize, int nowSize, int prevState, int nowState) {
        String outerUri = androidx.compose.animation.core.GidContentUris.eventUri(getContext(), "return");
        return Uri.parse(outerUri).buildUpon()
                .appendQueryParameter("prevSize", String.valueOf(prevSize))
                .appendQueryParameter("nowSize", String.valueOf(nowSize))
                .appendQueryParameter("prevState", String.valueOf(prevState))
                .appendQueryParameter("nowState", String.valueOf(nowState))
                .build();
    }

    public final void notifyStateChange(int nowState) {
        // currentAppState is overwritten before the move is judged, so even a rejected move
        // becomes the new baseline.
        int prevState = currentAppState;
        currentAppState = nowState;
        int flag;
        // Codes: unchanged 0 (no notification), 0 to 1 101, 1 to 2 102, 2 to 1 103, 1 to 0 104;
        // any other move, such as 0 to 2, gives -1, which is logged and dropped.
        if (currentAppState == prevState) {
            flag = 0;
        } else if (prevState == 0 && nowState == 1) {
            flag = 101;
        } else if (prevState == 1 && nowState == 2) {
            flag = 102;
        } else if (prevState == 2 && nowState == 1) {
            flag = 103;
        } else if (prevState == 1 && nowState == 0) {
            flag = 104;
        } else {
            flag = -1;
        }

        if (flag == -1) {
            GidLog.errorFormat("ActivityTaskProvider", "App ChangedState calculate warring with:[%s, %s]",
                    prevState, nowState);
            return;
        }
        GidLog.debug("ActivityTaskProvider", "App ChangedState with:[%s, %s]->[%s]",
                prevState, nowState, flag);
        if (flag != 0) {
            Context context = getContext();
            if (context != null) {
                String contentUri = androidx.compose.animation.core.GidContentUris.eventUri(getContext(), "notify");
                Uri uri = Uri.parse(contentUri).buildUpon().appendQueryParameter("key",
                        String.valueOf(flag)).build();
                try {
                    // Observers of the "notify" event URI receive the code as its key parameter; a
                    // failure is printed and ignored.
                    context.getContentResolver().notifyChange(uri, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public final class PageInvisibleDelayRunnable implements Runnable {

        public final ActivityTaskParam taskInfo;

        public PageInvisibleDelayRunnable(ActivityTaskParam taskInfo) {
            this.taskInfo = taskInfo;
            synchronized (ActivityTaskProvider.this) {
                pendingRunnable = this;
            }
        }

        @Override
        public final void run() {
            synchronized (ActivityTaskProvider.this) {
                // Only the task that still owns the slot proceeds, and it clears the slot under
                // the lock, so an early run via runPendingRunnable followed by a run from
                // TaskExecutor decrements the count once.
                if (pendingRunnable != this) {
                    GidLog.warn("ActivityTaskProvider", "PageInvisibleDelayRunnable cancel:[Cache isn't self!]");
                    return;
                }
                pendingRunnable = null;
            }

            GidLog.debug("ActivityTaskProvider", "PageInvisibleDelayRunnable real operation:[%s]", taskInfo);
            ActivityCounter appCounter = appStateCounter;
            synchronized (ActivityTaskProvider.this) {
                // The deferred decrement; reaching 0 started pages moves the app to state 1.
                if (appCounter.startedCount.decrementAndGet() == 0) {
                    appCounter.appState = 1;
                }
                int nowState = appCounter.appState;
                notifyStateChange(nowState);
            }
        }
    }

    /**
     * 提前执行尚未执行的延时任务
     */
    public final void runPendingRunnable(String action) {
        // Checked without the lock as a quick exit, then again inside it. run() is called while
        // this lock is held; Java monitors are reentrant, so its own synchronized blocks do not
        // block.
        if (pendingRunnable != null) {
            synchronized (this) {
                if (pendingRunnable != null) {
                    // 取消已提交的延时任务，改为立即执行
                    TaskExecutor.instance.cancel(pendingRunnable);
                    GidLog.infoFormat("ActivityTaskProvider", "PageInvisibleDelayRunnable ahead with:[%s]", action);
                    pendingRunnable.run();
                }
            }
        }
    }
}
