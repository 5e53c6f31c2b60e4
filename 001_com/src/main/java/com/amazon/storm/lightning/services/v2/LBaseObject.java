/*
 * Holds a string-keyed map of arbitrary values that callers read and write through setValue and
 * getValue.
 */
package com.amazon.storm.lightning.services.v2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LBaseObject {
    private Map<String, Object> metaData;

    public LBaseObject() {
        this.metaData = new ConcurrentHashMap();
    }

    /**
     * Keeps the caller's map itself, so its contents and thread-safety are shared with the caller.
     * A null map makes setValue and getValue throw NullPointerException.
     */
    public LBaseObject(Map<String, Object> metaData) {
        this.metaData = new ConcurrentHashMap();
        this.metaData = metaData;
    }


    public void setMetaData(Map<String, Object> metaData) {
        this.metaData = metaData;
    }

    public Map<String, Object> getMetaData() {
        return this.metaData;
    }

    /**
     * With the default ConcurrentHashMap, a null key or null value throws NullPointerException.
     */
    public void setValue(String key, Object data) {
        this.metaData.put(key, data);
    }


    public Object getValue(String key) {
        return this.metaData.get(key);
    }
}
