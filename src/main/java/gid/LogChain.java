package gid;

/** A singly linked list cell of GidLog's sinks, in the order they were added. */
public final class LogChain {

    public final Object value;
    public Object next;

    public LogChain(Object value) {
        this.value = value;
    }

    public void add(Object value) {
        LogChain last = this;
        while (last.next != null) {
            last = (LogChain) last.next;
        }
        last.next = new LogChain(value);
    }
}
