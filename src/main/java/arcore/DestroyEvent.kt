package arcore

/**
 * The event the AR manager sends its editor when it pauses with the editor still alive, so the AR
 * effects bound to it let go of the session.
 */
object DestroyEvent
