/*
 * Contract for a component that stores service descriptions by string key, reports each key's
 * priority and activity, and takes a mode and start/stop calls.
 */
package com.amazon.whisperlink.platform;

import com.amazon.whisperlink.service.Description;

import java.util.List;

public interface RouteManager {
    long addRoute(String key, List<Description> services);

    int getPriority(String key);

    List<Description> getServices(String key);

    boolean isActive(String key);

    void setMode(int mode);

    void start();

    void stop();
}
