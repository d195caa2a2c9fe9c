package permission;

import android.content.Context;
import android.content.pm.PackageManager;

/** Whether the app holds a permission (GidHelper, DeviceIds). */
public final class PermissionChecker {
    public static boolean hasPermission(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
