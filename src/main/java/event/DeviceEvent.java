package event;

/** A listener of the GID SDK's device events. */
public interface DeviceEvent {
}
