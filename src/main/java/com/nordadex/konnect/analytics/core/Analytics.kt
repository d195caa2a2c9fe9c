/*
 * Queues analytics actions on an unbounded channel. From one coroutine launched in the given scope
 * at construction, it hands them to every destination in list order. logEvent runs the caller's
 * builder, turns the EventBuilder's name and typed parameter maps into an AnalyticsEvent and
 * enqueues it without suspending. The collector passes each AnalyticsEvent whole to each
 * destination. It replays each AnalyticsUserProperties as typed put calls, followed by removals.
 */
package com.nordadex.konnect.analytics.core

import com.nordadex.konnect.logger.Logger
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.onFailure
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class Analytics (
    private val scope: CoroutineScope,
    private val destinations: List<AnalyticsLogger>,
    private val logger: Logger,
    private val tag: Logger.Loggable
) {
    /**
     * With unlimited capacity, trySend never waits for room, so actions pile up in memory while
     * destinations are slower than callers.
     */
    private val eventChannel = Channel<AnalyticsSink>(
        capacity = Channel.UNLIMITED
    )

    init {
        // Queued actions are handed to the destinations one at a time, in order.
        scope.launch {
            // A destination that suspends holds back every later action. An exception thrown here
            // is logged and the collector moves on to the next action.
            eventChannel.receiveAsFlow()
                .collect { action ->
                    try {
                        // An exception from one destination abandons the rest of this action, so
                        // destinations later in the list never receive it.
                        handleAction(action)
                    } catch (e: CancellationException) {
                        // Cancelling the scope must end the collector rather than be logged as a
                        // handling failure.
                        throw e
                    } catch (e: Exception) {
                        logger.e("Analytics", tag) { "Handle action failure: $action, $e" }
                    }
                }
        }
    }

    fun logEvent(name: String, builder: EventBuilder.() -> Unit) {
        val eventBuilder = EventBuilder(name)
        eventBuilder.builder()
        val event = AnalyticsEvent(
            eventBuilder.name,
            eventBuilder.stringParams,
            eventBuilder.booleanParams,
            eventBuilder.intParams,
            eventBuilder.longParams,
            eventBuilder.floatParams,
            eventBuilder.doubleParams
        )
        // On an unlimited channel, trySend fails only once the channel is closed.
        val result = eventChannel.trySend(event)
        if (result.isSuccess) {
            logger.v("Analytics", tag) { "Enqueue event success: $event" }
        }
        result.onFailure {
            logger.e("Analytics", tag) { "Enqueue event failure: $event" }
        }
    }

    /**
     * Forwards its arguments unchanged to logEvent.
     */
    fun a(name: String, builder: EventBuilder.() -> Unit) = logEvent(name, builder)

    private suspend fun handleAction(action: AnalyticsSink) {
        when (action) {
            is AnalyticsEvent -> {
                // Every destination gets the same event object, one after another, so a slow
                // destination delays the ones after it.
                for (destination in destinations) {
                    logger.v("Analytics", tag) { "Log event: $action" }
                    destination.logEvent(action)
                }
            }
            is AnalyticsUserProperties -> {
                for (destination in destinations) {
                    logger.v("Analytics", tag) { "Update user properties: $action" }
                    for ((key, value) in action.stringProperties) {
                        destination.putString(key, value)
                    }
                    for ((key, value) in action.booleanProperties) {
                        destination.putBoolean(key, value)
                    }
                    for ((key, value) in action.intProperties) {
                        destination.putInt(key, value)
                    }
                    for ((key, value) in action.longProperties) {
                        destination.putLong(key, value)
                    }
                    for ((key, value) in action.floatProperties) {
                        destination.putFloat(key, value)
                    }
                    for ((key, value) in action.doubleProperties) {
                        destination.putDouble(key, value)
                    }
                    // Removals run after all puts. A name that is both set and deleted in one
                    // update, such as string "plan" plus delete "plan", ends up removed at that
                    // destination.
                    for (name in action.deleteProperties) {
                        destination.remove(name)
                    }
                }
            }
        }
    }
}
