/*
 * Declares a binder interface whose abstract Stub is itself a Binder, and whose Proxy wraps a
 * remote IBinder and hands it back unchanged from asBinder.
 */
package binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface RemoteService extends IInterface {
    abstract class Stub extends Binder implements RemoteService {

        public static final int DEFAULT_CODE = 0;

        public static final class Proxy implements RemoteService {

            /**
             * The proxy owns no binder of its own, so callers always get this wrapped remote
             * object.
             */
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
