/*
 * Collects system services keyed by service id and serves them all from one WPServer named
 * "SystemServices", with a capped number of worker threads. Both constructors fill mServices
 * before calling init, and init copies the map's values into the server's processor list at that
 * moment. A service put into the map after construction can be found through exists and getService
 * but is not served. start and stop are passed straight to the server built in init.
 */
package com.amazon.whisperlink.core.platform;

import com.amazon.whisperlink.service.WhisperLinkService;
import com.amazon.whisperlink.services.WPProcessor;
import com.amazon.whisperlink.services.WPServer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.thrift.TException;

public class DefaultSystemServiceServer {

    private Map<String, DefaultSystemService> mServices;
    private WPServer mServer;

    public DefaultSystemServiceServer(Map<String, DefaultSystemService> services,
                                      int maxThreads, WhisperLinkService.Iface reg) {
        // Keeps the caller's map itself rather than a copy, so later changes to it show up in
        // exists and getService.
        mServices = services;
        init(maxThreads, reg);
    }

    public DefaultSystemServiceServer(DefaultSystemService[] services, int maxThreads,
                                      WhisperLinkService.Iface reg) {
        mServices = new HashMap<String, DefaultSystemService>();
        for (DefaultSystemService service : services) {
            // If two services share a sid, the later one in the array replaces the earlier one, so
            // only one of them is served.
            mServices.put(service.getSystemServiceDescription().getSid(), service);
        }
        init(maxThreads, reg);
    }

    protected void init(int maxThreads, WhisperLinkService.Iface reg) {
        // Takes a snapshot of the values. The processor order follows the map's iteration order,
        // not the order of the constructor's array.
        List<WPProcessor> all = new ArrayList<WPProcessor>(mServices.values());

        // Setup the server parameters
        WPServer.Args arg =
                new WPServer.Args(all)
                        .maxWorkerThreads(maxThreads)
                        .name("SystemServices");
        mServer = new WPDirectRegistrarReferenceServer(arg, reg);
    }

    public boolean exists(String serviceId) {
        return mServices.containsKey(serviceId);
    }

    public DefaultSystemService getService(String serviceId) {
        return mServices.get(serviceId);
    }

    public void start() throws TException {
        mServer.start();
    }

    public void stop() {
        mServer.stop();
    }

}
