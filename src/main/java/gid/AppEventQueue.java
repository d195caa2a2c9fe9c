/*
 * Declares a named queue type for AppEvent entries, held by GidManager.Listeners.
 */
package gid;

import event.AppEvent;
import event.EventQueue;

public final class AppEventQueue extends EventQueue<AppEvent> {
}
