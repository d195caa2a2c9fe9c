package event;

import java.util.ArrayList;
import java.util.List;

/** The GID SDK's queued listeners; drain hands the queued ones over, flush lets them go. */
public class EventQueue<T> implements ListenerRegistry<T> {

    public final List<T> events = new ArrayList<>();

    public synchronized T peek() {
        return events.isEmpty() ? null : events.get(0);
    }

    public synchronized EventQueue<T> drain() {
        EventQueue<T> drained = new EventQueue<>();
        drained.events.addAll(events);
        events.clear();
        return drained;
    }

    public synchronized void flush() {
        events.clear();
    }
}
