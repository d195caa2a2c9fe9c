package process;

import com.google.android.gms.internal.play_billing.m2_2;
import gid.GidManager;

/** Other processes only read the main process's stored GID. */
public final class SubProcessStrategy implements m2_2 {

    public SubProcessStrategy(GidManager manager) {
    }

    @Override
    public void a(GidManager manager) {
    }
}
