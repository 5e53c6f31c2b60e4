/*
 * Turns incoming sync event messages into BelsarioEvent objects and hands them to the event
 * manager of the current session. Messages of any other type skip the routing step, and every
 * message, event or not, is then passed on to the parent extension's onReceive.
 */
package tv.belsario.repackaged

import tv.belsario.api.BelsarioContext
import tv.belsario.api.session.BelsarioEvent
import tv.belsario.api.session.BelsarioSession
import tv.belsario.sync.message.SyncMessage
import tv.belsario.sync.message.SyncMessageEvent
import tv.belsario.utils.Logger

class EventRoutingExtension(client: BaseSyncClient?) : SyncExtension(client) {
    public override fun onReceive(message: SyncMessage) {
        if (message is SyncMessageEvent) {
            // The session looked up here is used only in the log line below. Dispatch looks it up
            // again further down.
            val currentSession: BelsarioSession?
            val sessionManager = BelsarioContext.getInstance().getSessionManager()
            if (sessionManager != null) {
                currentSession = sessionManager.currentSession
            } else {
                currentSession = null
            }
            Logger.d(TAG, "Received event message = " + message + " when current session is " + currentSession)
            val eventName = (message).eventName
            val eventData = (message).eventData
            val belsarioEvent = BelsarioEvent(eventName, eventData)
            // The event is dropped without any error if there is no session manager, no current
            // session or no event manager.
            val eventSessionManager = BelsarioContext.getInstance().getSessionManager()
            if (eventSessionManager != null) {
                val eventSession = eventSessionManager.getCurrentSession()
                if (eventSession != null) {
                    val eventManager = eventSession.getBelsarioEventManager()
                    if (eventManager != null) {
                        eventManager.dispatchEvent(belsarioEvent)
                    }
                }
            }
        }

        // This runs after dispatch for every message, so the parent still sees event messages
        // after they have been routed.
        super.onReceive(message)
    }

    companion object {
        private const val TAG: String = "VZBSDK_EventRoutingExtension"
    }
}
