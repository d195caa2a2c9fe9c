package deviceinfo;

import android.content.Context;
import com.renvozo.labdeviceinfo.LabDeviceModel;

/**
 * The process-wide holder of the graded device model (DeviceLevelUtils creates it once, under the
 * class lock, and fills deviceModel the first time).
 */
public final class DeviceModelHolder {
    public static DeviceModelHolder instance;

    public final Context context;
    public LabDeviceModel deviceModel;

    public DeviceModelHolder(Context context) {
        this.context = context;
    }
}
