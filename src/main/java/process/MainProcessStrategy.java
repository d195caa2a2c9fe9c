package process;

import app.gid.GidHelper;
import com.google.android.gms.internal.play_billing.m2_2;
import gid.GidManager;

/** The app's main process asks the GID service for the device's id once the SDK is loaded. */
public final class MainProcessStrategy implements m2_2 {

    public MainProcessStrategy(GidManager manager) {
    }

    @Override
    public void a(GidManager manager) {
        GidHelper.refresh(manager);
    }
}
