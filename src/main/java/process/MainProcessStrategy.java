package process;

import app.gid.GidHelper;
import com.google.android.gms.internal.play_billing.ProcessStrategy;
import gid.GidManager;

/** The app's main process asks the GID service for the device's id once the SDK is loaded. */
public final class MainProcessStrategy implements ProcessStrategy {

    public MainProcessStrategy(GidManager manager) {
    }

    @Override
    public void start(GidManager manager) {
        GidHelper.refresh(manager);
    }
}
