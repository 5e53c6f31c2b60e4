/*
 * Serves the ExplorerService calls for this device: it answers queries about the local device and
 * its registered services, and feeds remote devices and services reported by peers into the
 * discovery manager. createProcessor wraps this object in a Thrift processor, so incoming calls
 * land on the methods here. Local service lists are read fresh from the platform registrar on
 * every call rather than cached. Remote reports are resolved to an Explorer by id before the
 * device and its services are passed on; an unknown explorer id is logged and the report dropped
 * without error.
 */
package com.amazon.whisperlink.internal;

import com.amazon.whisperlink.core.platform.DefaultSystemService;
import com.amazon.whisperlink.core.platform.PlatformCoreManager;
import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.service.Device;
import com.amazon.whisperlink.service.DeviceCallback;
import com.amazon.whisperlink.service.ExplorerService;
import com.amazon.whisperlink.service.DeviceServices;
import com.amazon.whisperlink.service.UserInfo;
import com.amazon.whisperlink.util.Log;
import com.amazon.whisperlink.util.StringUtil;
import com.amazon.whisperlink.util.ThreadUtils;
import com.amazon.whisperlink.util.WhisperLinkUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.thrift.TException;
import org.apache.thrift.TProcessor;

/**
 * <p>
 * An internal system service which provides basic device info services.
 * </p>
 *
 * It provides the following services :
 * <ul>
 * <li>1. Full device info for the local device</li>
 * <li>2. A view of local registered services.</li>
 * <li>3. Service Exchange APIs that report remote devices and services to the
 * DiscoveryManager.</li>
 * </ul>
 *
 */
public class DeviceManagerService extends DefaultSystemService implements ExplorerService.Iface {
    private static final String TAG = "DeviceManagerService";

    /**
     * Receives the device and service found and lost events; the explorer id in each remote call
     * is looked up here.
     */
    private final DiscoveryManager discoveryManager;

    public DeviceManagerService(DiscoveryManager discoveryManager) {
        Log.info(TAG, "DeviceManagerService instantiating");
        this.discoveryManager = discoveryManager;
    }

    @Override
    public void onServerStart() {

    }

    @Override
    public void onServerStop()

    {

    }

    @Override
    public TProcessor createProcessor() {
        return new ExplorerService.Processor<ExplorerService.Iface>(this);
    }

    @Override
    public Device getFullDeviceInfo() throws TException {
        // true asks for the full device record; the other replies here pass false.
        return WhisperLinkUtil.getLocalDevice(true);
    }

    @Override
    public void registerUserListener(DeviceCallback listener, boolean returnUserInfo) throws TException {
    }

    @Override
    public void deregisterUserListener(DeviceCallback listener) throws TException {
    }

    @Override
    public UserInfo getCurrentUserInfo(boolean returnUserinfo) throws TException {
        return null;
    }

    @Override
    public Object getProcessorImpl() {
        return this;
    }

    private List<Description> getLocalServices() throws TException {
        // Reads through the platform manager each time, so services registered after startup are
        // included.
        RegistrarService registrar = PlatformCoreManager.getPlatformManager().getRegistrar();
        final List<Description> sds = registrar.getLocalRegisteredServices();
        return sds;
    }

    @Override
    public Description getLocalService(String sid) throws TException {
        // Null or empty ids return null without asking the registrar.
        if (StringUtil.isEmpty(sid)) {
            return null;
        }

        List<Description> services = getLocalServices();
        for (Iterator<Description> iter = services.iterator(); iter.hasNext();) {
            final Description service = iter.next();
            // Linear scan returning the first description whose sid matches; calling equals on the
            // argument keeps a description with a null sid from throwing.
            if (sid.equals(service.getSid())) {
                return service;
            }
        }
        return null;
    }

    @Override
    public DeviceServices exchangeDeviceServices(final DeviceServices deviceServices, final String explorerId)
            throws TException {
        // Rejects the call up front when the payload or either of its parts is null, before any
        // work is queued.
        if (deviceServices == null || deviceServices.getDevice() == null || deviceServices.getServices() == null) {
            throw new TException("Illegal Arguments. Device/Services cannot be null :" + deviceServices);
        }

        // The peer's services are processed on a worker so the reply does not wait for discovery
        // updates; any failure there is only logged and never reaches the caller.
        ThreadUtils.runInWorker("DeviceManagerService_SvcExchng", new Runnable() {
            @Override
            public void run() {
                try {
                    remoteServicesFound(deviceServices.getDevice(), deviceServices.getServices(), explorerId);
                } catch (TException e) {
                    Log.error(TAG, "Exception when adding services from device :"
                            + WhisperLinkUtil.printDeviceUuid(deviceServices.getDevice()), e);
                }
            }
        });

        List<Description> services = PlatformCoreManager.getPlatformManager().getRegistrar()
                .getLocalRegisteredServices();
        // Replies with the local device and its registered services, so the peer learns about this
        // device in the same exchange.
        return new DeviceServices(WhisperLinkUtil.getLocalDevice(false), services);
    }

    @Override
    public DeviceServices getDeviceServices() throws TException {
        return new DeviceServices(WhisperLinkUtil.getLocalDevice(false), getLocalServices());
    }

    @Override
    public DeviceServices getDeviceServicesBySid(String sid) throws TException {
        // An unknown or empty sid yields an empty list, not an error, paired with the full device
        // record.
        List<Description> services = new ArrayList<Description>();
        Description description = getLocalService(sid);
        if (description != null) {
            services.add(description);
        }
        return new DeviceServices(getFullDeviceInfo(), services);
    }

    @Override
    public void remoteServicesFound(Device device, List<Description> sds, String explorerId) throws TException {
        if (sds == null || explorerId == null || device == null) {
            throw new TException("None of the arguments can be null");
        }

        if (sds.isEmpty()) {

            Log.debug(TAG, "Number of services advertised device :" + WhisperLinkUtil.printDeviceUuid(device)
                    + " is empty");
        }

        // Every service is checked before any is reported, so one internal-only sid rejects the
        // whole batch and nothing reaches the discovery manager.
        for (Description sd : sds) {
            String sid = sd.getSid();
            for (String sidIn : WhisperLinkUtil.WP_INTERNAL_ONLY_SERVICES) {
                if (StringUtil.sameString(sid, sidIn)) {
                    Log.error(TAG,
                            "Internal service :" + sid
                                    + " tries to be registered as a remote service, which is illegal.");
                    throw new TException("Internal service cannot be registered as remote service");
                }
            }
        }

        Explorer e = discoveryManager.getExplorerById(explorerId);
        if (e == null) {
            Log.error(TAG, "Explorer with Id :" + explorerId + ", could not be found");
            return;
        }
        // The device is reported before its services, so each serviceFound follows its
        // deviceFound; an empty list still reports the device.
        discoveryManager.deviceFound(e, device);
        for (Description sd : sds) {
            discoveryManager.serviceFound(e, sd, device);
        }
    }

    @Override
    public void remoteServicesLost(Device device, List<Description> sds, String explorerId) throws TException {
        if (sds == null || explorerId == null || device == null) {
            throw new TException("None of the arguments can be null");
        }

        if (sds.isEmpty()) {
            Log.debug(TAG, "Number of services advertised device :" + WhisperLinkUtil.printDeviceUuid(device) + " is 0");
        }

        Explorer e = discoveryManager.getExplorerById(explorerId);
        if (e == null) {
            Log.error(TAG, "Explorer with Id :" + explorerId + ", could not be found");
            return;
        }

        // Each listed service is reported lost for this device; the device itself is not reported
        // lost here.
        for (Description sd : sds) {
            discoveryManager.serviceLost(e, sd, device);
        }
    }

    @Override
    public DeviceCallback getDataExporterFor(String dataProvider) {
        // Pairs the local device with the registrar store's exporter for the given provider in one
        // callback object.
        return new DeviceCallback(WhisperLinkUtil.getLocalDevice(false), RegistrarStore.getRegistrarStore()
                .getDataExporterFor(dataProvider));
    }

    @Override
    public Description getSystemServiceDescription() {
        return WhisperLinkUtil.getDeviceManagerServiceDescription();
    }

}
