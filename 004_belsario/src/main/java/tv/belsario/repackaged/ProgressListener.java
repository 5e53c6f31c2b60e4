/*
 * Callback that gets an amount processed and whether the work has completed.
 */
package tv.belsario.repackaged;

public interface ProgressListener {
    void onProgress(float numProcessed, boolean isCompleted);
}
