package com.amazon.whisperplay;

import android.content.Context;

/**
 * Lifecycle of the WhisperPlay platform. Users of the platform can register
 * a WhisperPlayLifecycleListener to be called back on lifecycle changes.
 */

public interface Lifecycle {

    /**
     * This will add a WhisperPlayLifecycleListener to the SDK.
     * @param context The context from where this call is being made.
     * @param listener Holds all of the callbacks called by the SDK. See the
     *                 WhisperPlayLifecycleListener documentation for more details.
     */
    void addListener(Context context, WhisperPlayLifecycleListener listener);

    /**
     * This will remove the registered WhisperPlayLifecycleListener from the SDK.
     * @param listener The listener that should be removed. The same listener
     *                 object that was registered to the SDK.
     */
    void removeListener(WhisperPlayLifecycleListener listener);

    /**
     * This will shutdown the entire whisperplay platform.
     */
    void shutDown();

    /**
     * This will indicate if the orchestrator is ready or not.
     * @return true if the orchestrator is ready, false otherwise.
     */
    boolean isReady();

    /**
     * The state of the orchestrator.
     */
    enum State {
        /**
         * Each constant stores a string equal to its own name, so toString and name() give the
         * same text.
         */
        NOT_CREATED("NOT_CREATED"),
        STOPPED("STOPPED"),
        PARTIAL_STARTED("PARTIAL_STARTED"),
        STARTED("STARTED");

        private final String name;

        private State(String name) {
            this.name = name;
        }

        /**
         * Returns the stored string, for example "PARTIAL_STARTED" for PARTIAL_STARTED.
         */
        public String toString() {
            return name;
        }
    }

    /**
     * This sets a delay to shutting down the WhisperPlay components.
     * @param postDelayMillis the delay in milliseconds
     */
    void setTearDownDelay(long postDelayMillis);


    /**
     * Returns the current state of the orchestrator.
     * @return The current state of the orchestrator
     */
    State getState();

}
