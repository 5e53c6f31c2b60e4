/*
 * Serves the ExplorerService Thrift interface for this node. It answers queries about the local
 * device and the services in the current platform registrar, and it takes remote devices' service
 * advertisements and passes them to the DiscoveryManager. Lookups read the registrar again on
 * every call, so they reflect registrations at call time. Found advertisements are checked for
 * reserved service ids, matched to an explorer and approved by the discovery manager, then added
 * one by one. Lost advertisements skip the reserved-id check and the approval step.
 * exchangeDeviceServices processes the peer's services on a separate thread and answers at once
 * with this node's device and services.
 */
package com.amazon.whisperlink.internal;

import com.amazon.whisperlink.core.platform.AbstractPlatformService;
import com.amazon.whisperlink.core.platform.PlatformCoreManager;
import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.service.Device;
import com.amazon.whisperlink.service.DeviceCallback;
import com.amazon.whisperlink.service.DeviceServices;
import com.amazon.whisperlink.service.ExplorerService;
import com.amazon.whisperlink.service.UserInfo;
import com.amazon.whisperlink.util.StringUtils;
import com.amazon.whisperlink.util.ThreadUtils;
import com.amazon.whisperlink.util.WhisperLinkLog;
import com.amazon.whisperlink.util.WhisperLinkUtil;

import org.apache.thrift.TException;
import org.apache.thrift.TProcessor;

import java.util.ArrayList;
import java.util.List;

public class DeviceManagerService extends AbstractPlatformService implements ExplorerService.Iface {

    private static final String LOG_TAG = "DeviceManagerService";
    /**
     * Resolves explorer ids and receives every found and lost service event; fixed at
     * construction.
     */
    private final DiscoveryManager discoveryManager;

    public DeviceManagerService(DiscoveryManager discoveryManager) {
        WhisperLinkLog.info(LOG_TAG, "DeviceManagerService instantiating");
        this.discoveryManager = discoveryManager;
    }

    /**
     * Reads the current PlatformCoreManager instance's registrar on each call; getLocalService and
     * getDeviceServices build on it.
     */
    private List<Description> getServices() throws TException {
        return PlatformCoreManager.currentInstance().getRegistrar().getLocalRegisteredServices();
    }

    /**
     * Nothing to set up or tear down; all work happens inside the Thrift handlers below.
     */
    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    /**
     * A new Processor wrapping this instance routes incoming ExplorerService calls to the methods
     * of this class.
     */
    @Override
    public TProcessor getProcessor() {
        return new ExplorerService.Processor<ExplorerService.Iface>(this);
    }


    /////////////////////////////////////////////////////////////////////////////
    ///////////////////////////DEVICE MANAGER/////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////////


    @Override
    public Device getFullDeviceInfo() throws TException {
        return WhisperLinkUtil.getLocalDevice(true);
    }

    @Override
    public UserInfo getCurrentUserInfo(boolean returnUserinfo) throws TException {
        return null;
    }

    @Override
    public void registerUserListener(DeviceCallback listener, boolean returnUserInfo)
            throws TException {
    }

    @Override
    public void deregisterUserListener(DeviceCallback listener) throws TException {
    }

    /////////////////////////////////////////////////////////////////////////////
    ////////////////////////////ExplorerService//////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////////

    @Override
    public Object getImplementation() {
        return this;
    }

    @Override
    public Description getLocalService(String sid) throws TException {
        // A null or empty sid returns null without touching the registrar.
        if (StringUtils.isNullOrEmpty(sid))
            return null;

        // Linear scan in registrar order; if two descriptions share a sid, the first one wins.
        for (Description desc : getServices()) {
            if (sid.equals(desc.getSid()))
                return desc;
        }

        return null;
    }

    @Override
    public DeviceServices exchangeDeviceServices(final DeviceServices deviceServices, final String explorerId)
            throws TException {
        // Arguments are checked before the thread starts so a malformed request fails
        // synchronously for the caller.
        if (deviceServices == null || deviceServices.getDevice() == null || deviceServices.getServices() == null)
            throw new TException("Illegal Arguments. Device/Services cannot be null :" + deviceServices);

        // The caller's reply does not wait for discovery processing, and the reply is the same
        // whether processing succeeds or not. A TException from remoteServicesFound is only logged
        // and never reaches the remote side.
        ThreadUtils.newNamedThread("DeviceManagerService_SvcExchng", new Runnable() {
            @Override
            public void run() {
                try {
                    remoteServicesFound(deviceServices.getDevice(), deviceServices.getServices(), explorerId);
                } catch (TException e) {
                    WhisperLinkLog.error(
                            LOG_TAG,
                            "Exception when adding services from device :"
                                    + WhisperLinkUtil.describeDevice(deviceServices.getDevice()),
                            e);
                }
            }
        }).start();

        // Reads the registrar directly, giving the same list getServices would return.
        return new DeviceServices(WhisperLinkUtil.getLocalDevice(false),
                PlatformCoreManager.currentInstance().getRegistrar().getLocalRegisteredServices());
    }

    @Override
    public DeviceServices getDeviceServices() throws TException {
        return new DeviceServices(WhisperLinkUtil.getLocalDevice(false), getServices());
    }

    @Override
    public DeviceServices getDeviceServicesBySid(String sid) throws TException {
        // An unknown, null or empty sid still produces a reply: the device with an empty service
        // list.
        List<Description> list = new ArrayList<Description>();
        Description desc = getLocalService(sid);
        if (desc != null) {
            list.add(desc);
        }

        // Uses getFullDeviceInfo, which passes true to getLocalDevice, while getDeviceServices
        // passes false.
        return new DeviceServices(getFullDeviceInfo(), list);
    }

    @Override
    public void remoteServicesFound(Device device, List<Description> services,
                                    String explorerId) throws TException {

        if (services == null || explorerId == null || device == null) {
            throw new TException("None of the arguments can be null");
        }
        // An empty list is only logged; processing continues, so the device can still be reported
        // to the discovery manager with no services.
        if (services.isEmpty()) {
            WhisperLinkLog.debug(LOG_TAG, "Number of services advertised device :"
                    + WhisperLinkUtil.describeDevice(device) + " is empty");
        }

        // Ensure no internal services have been advertised.
        for (Description desc : services) {
            // One reserved sid rejects the whole batch before anything is added; the comparison is
            // null-safe, so a null sid is compared without throwing.
            String sid = desc.getSid();
            for (String securedSid : WhisperLinkUtil.RESERVED_SERVICE_IDS) {
                if (StringUtils.equalsNullSafe(sid, securedSid)) {
                    WhisperLinkLog.error(LOG_TAG, "Internal service :" + sid
                            + " tries to be registered as a remote service, "
                            + "which is illegal.");
                    throw new TException(
                            "Internal service cannot be registered as remote service");
                }
            }
        }

        // Find explorer by id
        Explorer explorer = discoveryManager.findExplorer(explorerId);
        // An unknown explorer ends the call normally rather than throwing, so the caller sees
        // success.
        if (explorer == null) {
            WhisperLinkLog.error(LOG_TAG, "Explorer with Id :" + explorerId
                    + ", could not be found");
            return;
        }

        // When the discovery manager refuses the device, none of its services are added.
        if (!discoveryManager.deviceFound(explorer, device)) {
            WhisperLinkLog.error(LOG_TAG, "Services from device :"
                    + WhisperLinkUtil.describeDevice(device)
                    + " are not allowed for explorer :" + explorerId);
            return;
        }

        // Each service is reported separately, in list order.
        for (Description desc : services) {
            discoveryManager.onServiceAdded(explorer, desc, device);
        }
    }

    @Override
    public void remoteServicesLost(Device device, List<Description> services,
                                   String explorerId) throws TException {

        // Same argument rule as remoteServicesFound, but there is no reserved-id check and no
        // deviceFound approval on removal.
        if (services == null || explorerId == null || device == null) {
            throw new TException("None of the arguments can be null");
        }

        if (services.isEmpty()) {
            WhisperLinkLog.debug(LOG_TAG, "Number of services advertised device :"
                    + WhisperLinkUtil.describeDevice(device) + " is 0");
        }

        // Find explorer corresponding to explorerId.
        Explorer explorer = discoveryManager.findExplorer(explorerId);
        if (explorer == null) {
            WhisperLinkLog.error(LOG_TAG, "Explorer with Id :" + explorerId
                    + ", could not be found");
            return;
        }

        for (Description desc : services) {
            discoveryManager.onServiceRemoved(explorer, desc, device);
        }
    }

    @Override
    public DeviceCallback getDataExporterFor(String guid) {
        // Pairs the local device with the exporter that the RegistrarStore singleton holds for
        // this guid.
        return new DeviceCallback(
                WhisperLinkUtil.getLocalDevice(false),
                RegistrarStore.getInstance().getExporterFor(guid));
    }

    @Override
    public Description createService() {
        // Supplies this service's own description, built by a shared utility helper.
        return WhisperLinkUtil.createDmgrServiceDesc();
    }
}
