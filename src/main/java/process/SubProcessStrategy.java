package process;

import com.google.android.gms.internal.play_billing.ProcessStrategy;
import gid.GidManager;

/** Other processes only read the main process's stored GID. */
public final class SubProcessStrategy implements ProcessStrategy {

    public SubProcessStrategy(GidManager manager) {
    }

    @Override
    public void start(GidManager manager) {
    }
}
