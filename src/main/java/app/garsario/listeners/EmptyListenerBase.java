/*
 * An abstract PlayerListener base that declares no members of its own.
 */
package app.garsario.listeners;

import events.PlayerListener;

public abstract class EmptyListenerBase implements PlayerListener {
}
