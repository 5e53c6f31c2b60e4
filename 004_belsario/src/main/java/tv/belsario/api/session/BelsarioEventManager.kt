/*
 * Keeps a map from event name to a set of handlers, filled by registerForEvent and emptied by
 * unregisterForEvent, and passes each dispatched event to the handlers registered under its name.
 * Outgoing events go straight to the device controller and are dropped silently when it is null.
 */
package tv.belsario.api.session

import androidx.annotation.VisibleForTesting
import org.json.JSONObject
import tv.belsario.repackaged.DeviceController
import tv.belsario.utils.Logger

/**
 * Sends custom events through the device controller and dispatches received events
 * to the handlers registered for them.
 */
class BelsarioEventManager(val deviceController: DeviceController?) {

    companion object {
        private const val TAG = "VZBSDK_EventManager"
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    val handlersByEvent: MutableMap<String, MutableSet<BelsarioEventHandler>?> = HashMap()

    fun sendEventWithName(name: String, data: JSONObject) {
        deviceController?.sendEvent(name, data)
    }

    fun registerForEvent(eventName: String, belsarioEventHandler: BelsarioEventHandler) {
        Logger.d(TAG, "Register event handler = $belsarioEventHandler for event = $eventName")
        // A set holds each handler at most once, so registering the same handler twice still
        // delivers each event to it once.
        val handlers = if (handlersByEvent.containsKey(eventName)) handlersByEvent[eventName] else HashSet<BelsarioEventHandler>()
        handlers?.add(belsarioEventHandler)
        handlersByEvent[eventName] = handlers
    }

    fun unregisterForEvent(eventName: String, belsarioEventHandler: BelsarioEventHandler) {
        Logger.d(TAG, "Unregister event handler = $belsarioEventHandler for event = $eventName")
        if (handlersByEvent.containsKey(eventName)) {
            handlersByEvent[eventName]?.remove(belsarioEventHandler)
        }
    }

    fun dispatchEvent(event: BelsarioEvent) {
        Logger.d(TAG, "onEvent invoked with event = $event")
        // Iterates over a copy so a handler can register or unregister during onEvent without
        // changing the set being walked.
        handlersByEvent[event.name]?.toList()?.forEach {
            Logger.d(TAG, "onEvent - propagating onEvent to handler = $it")
            it.onEvent(event)
        }
    }
}
