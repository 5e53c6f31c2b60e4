/*
 * Supplies the full set of explorers as one array.
 */
package com.amazon.whisperlink.internal;

public interface ExplorerProvider {
    Explorer[] getExplorers();
}
