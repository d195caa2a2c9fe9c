/*
 * Declares a named queue type for DeviceEvent entries, held by GidManager.Listeners.
 */
package gid;

import event.DeviceEvent;
import event.EventQueue;

public final class DeviceEventQueue extends EventQueue<DeviceEvent> {
}
