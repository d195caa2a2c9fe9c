package startup;

import lifecycle.Lifecycle;

/** The GID SDK's init thread: loads the owner, then runs what follows the load. */
public final class InitRunnable implements Runnable {

    private final Lifecycle owner;
    private final Runnable then;

    public InitRunnable(Lifecycle owner, Runnable then) {
        this.owner = owner;
        this.then = then;
    }

    @Override
    public void run() {
        owner.initialize();
        then.run();
    }
}
