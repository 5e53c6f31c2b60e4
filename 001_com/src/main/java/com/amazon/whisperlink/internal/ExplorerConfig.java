/*
 * Declares access to an explorer configuration: its key names, value, timestamp, backing file or
 * path, and a load step that receives a string-keyed explorer map and a device listener.
 */
package com.amazon.whisperlink.internal;

import java.io.File;
import java.util.HashMap;

public interface ExplorerConfig {
    String getKeyName(int i);

    long getTimestamp();

    String getValue();

    void load(HashMap<String, Explorer> hashMap, DeviceListener deviceListener);

    void setName(String str);

    String getPath();

    File getFile();
}
