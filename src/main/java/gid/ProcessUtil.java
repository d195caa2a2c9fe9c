/*
 * Decides whether the current process is the app's main process. It compares this process's name
 * with the package name, each looked up once and then cached in static ProcessInfo fields.
 */
package gid;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class ProcessUtil {
    /**
     * For package "com.example.app", the process "com.example.app:push" gives false and
     * "com.example.app" gives true. It also returns false when ActivityManager or its process list
     * is null.
     */
    public static boolean isMainProcess(Context ctx) {
        String pkgProc = ProcessInfo.processName;
        boolean empty = TextUtils.isEmpty(pkgProc);
        // The search runs only while the cached process name is empty. If no entry matches this
        // pid, nothing is cached, the next call searches again, and this call compares against
        // null.
        if (empty) {
            // "activity" is the value of Context.ACTIVITY_SERVICE.
            ActivityManager service = (ActivityManager) ctx.getSystemService("activity");
            if (service == null) {
                return false;
            }
            List<ActivityManager.RunningAppProcessInfo> list = service.getRunningAppProcesses();
            if (list == null) {
                return false;
            }
            int myPid = android.os.Process.myPid();
            Iterator<ActivityManager.RunningAppProcessInfo> it = list.iterator();
            while (it.hasNext()) {
                ActivityManager.RunningAppProcessInfo appInf = it.next();
                int pid = appInf.pid;
                if (pid != myPid) {
                    continue;
                }
                pkgProc = appInf.processName;
                ProcessInfo.processName = pkgProc;
                break;
            }

        }
        pkgProc = ProcessInfo.packageName;
        empty = TextUtils.isEmpty(pkgProc);
        if (empty) {
            pkgProc = ctx.getPackageName();
            ProcessInfo.packageName = pkgProc;
        }
        pkgProc = ProcessInfo.packageName;
        String packName = ProcessInfo.processName;
        return Objects.equals(pkgProc, packName);
    }

    /** Cached package name and name of the current process. */
    public static final class ProcessInfo {
        /**
         * Static and unsynchronized: concurrent first calls may each do the lookup and write the
         * same names.
         */
        public static String packageName;
        public static String processName;
    }
}
