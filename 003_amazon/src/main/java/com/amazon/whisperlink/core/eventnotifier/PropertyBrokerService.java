/*
 * Runs the property broker service: publishers register, change and deregister properties over the
 * PropertyEventService interface, and notifications are pushed to subscribers from a worker pool.
 * The record of who publishes and who subscribes lives in the PubSubTracker singleton; register
 * and change calls are passed straight to it, and the broker makes itself the tracker's change
 * listener in start. For each subscriber, propertiesChangedNotification queues a task that filters
 * the properties still due, sends ordinary ones through EventMessages and extended ones through
 * PropertyEvents, and reports back which keys reached which subscriber. start initializes the pool
 * with five threads and stop shuts it down.
 */
package com.amazon.whisperlink.core.eventnotifier;

import com.amazon.whisperlink.core.platform.AbstractPlatformService;
import com.amazon.whisperlink.platform.PlatformManager;
import errors.ConnectionException;
import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.service.Device;
import com.amazon.whisperlink.service.DeviceCallback;
import com.amazon.whisperlink.service.event.PropertyEvents;
import com.amazon.whisperlink.service.event.Property;
import com.amazon.whisperlink.service.event.PropertyEventService;
import com.amazon.whisperlink.service.event.EventMessages;
import com.amazon.whisperlink.service.event.SubscriptionStatus;
import com.amazon.whisperlink.services.event.PublisherPropertyUtil;
import com.amazon.whisperlink.util.ServiceConnection;
import com.amazon.whisperlink.util.DataTransferUtil;
import com.amazon.whisperlink.util.WhisperLinkLog;
import com.amazon.whisperlink.util.TaskExecutor;
import com.amazon.whisperlink.util.WhisperLinkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.thrift.TException;
import org.apache.thrift.TProcessor;

public class PropertyBrokerService extends AbstractPlatformService
        implements PropertyEventService.PropertyEventHandler, PubSubTracker.PubSubChangeListener {

    private static final String TAG = "WPEN.brok";

    /**
     * The broker's description is built once and returned by every createService call.
     */
    private static final Description WHISPERLINK_PROPERTY_BROKER_DESCRIPTION = PublisherPropertyUtil
            .createBrokerDescription();

    private static final int NUM_WORKER_THREADS = 5;

    private static final int CONNECTION_TIMEOUT_IN_MILLIS = 30000; // 30 sec

    /**
     * Every subscriber notification, for deregistration and for property changes, is queued here
     * as a separate task instead of being sent on the calling thread.
     */
    private final com.amazon.whisperlink.util.TaskExecutor notificationWorkerPool = new com.amazon.whisperlink.util.TaskExecutor(TAG);

    private static final int WORKER_TIMEOUT_BEFORE_FORCE = 2500; // 2.5sec
    private static final int WORKER_TOTAL_TIMEOUT = 5000; // 5sec

    @Override
    public void start() {
        PubSubTracker.getSingletonInstance().setListener(this);
        PlatformManager.getInstance().addListener(PubSubTracker.getSingletonInstance());
        notificationWorkerPool.initialize(NUM_WORKER_THREADS, null, false);
    }

    @Override
    public void stop() {
        PubSubTracker.getSingletonInstance().setListener(null);
        PlatformManager.getInstance().removeListener(PubSubTracker.getSingletonInstance());
        // The tracker's listener is cleared and the tracker removed from platform events before
        // the pool shuts down, reversing the steps of start.
        notificationWorkerPool.shutdown(WORKER_TIMEOUT_BEFORE_FORCE, WORKER_TOTAL_TIMEOUT);
    }

    @Override
    public Description createService() {
        return WHISPERLINK_PROPERTY_BROKER_DESCRIPTION;
    }

    @Override
    public TProcessor getProcessor() {
        // A new processor is made on each call, and each one sends incoming thrift calls to this
        // same broker instance.
        return new PropertyEventService.PropertyEventProcessor<PropertyBrokerService>(this);
    }

    @Override
    public SubscriptionStatus registerProperties(Description publisher, List<Property> properties,
                                          Device sourceDevice) throws TException {
        WhisperLinkLog.debug(TAG, "registerProperties : Publisher=" + publisher
                + ": Properties list=" + properties);
        // Registration is left entirely to the tracker, whose status is returned unchanged; the
        // broker sends no notifications here.
        return PubSubTracker.getSingletonInstance().registerProperties(sourceDevice, publisher,
                properties);
    }

    @Override
    public SubscriptionStatus registerExtendedProperties(Description publisher, List<Property> properties,
                                                 Device sourceDevice) throws TException {
        WhisperLinkLog.debug(TAG, "registerExtendedProperties : Publisher=" + publisher
                + ": Properties list=" + properties);
        return PubSubTracker.getSingletonInstance().registerExtendedProperties(sourceDevice,
                publisher, properties);
    }

    /**
     * Removes all of the publisher's properties in the tracker and, if the tracker returns
     * subscribers, queues one task per subscriber telling it the publisher is gone. SUCCESSFUL is
     * returned once the tasks are queued, whether or not any notification later gets through;
     * failures are only logged.
     */
    @Override
    public SubscriptionStatus deregisterAllProperties(final Description publisher, Device sourceDevice)
            throws TException {
        WhisperLinkLog.info(TAG, "deregisterAllProperties : Publisher=" + publisher);
        List<DeviceCallback> subscribers = PubSubTracker.getSingletonInstance()
                .deregisterAllProperties(sourceDevice, publisher, System.currentTimeMillis());
        // If no one subscribed to this publisher, then the result would be null. So, there is
        // no point in notifying everyone.
        if (subscribers == null) {
            WhisperLinkLog.info(TAG, "deregisterAllProperties : " +
                    "Subscribers not present hence not notifying the deregister event");
            return SubscriptionStatus.SUCCESSFUL;
        }
        // The local device is fetched once and shared by all the tasks as the source device named
        // in the notification.
        final Device localDevice = WhisperLinkUtil.getLocalDevice(false);
        for (final DeviceCallback subscriber : subscribers) {
            // refreshDevice is called on the calling thread, before the subscriber's task is
            // queued.
            WhisperLinkUtil.refreshDevice(subscriber);
            notificationWorkerPool.execute(new com.amazon.whisperlink.util.TaskExecutor.Task() {

                @Override
                protected void runRunnable() {
                    ServiceConnection<EventMessages.PublisherListener,
                            EventMessages.Client> connection = null;
                    try {
                        connection = new ServiceConnection<EventMessages.PublisherListener,
                                EventMessages.Client>(subscriber,
                                new EventMessages.Client.ClientFactory());
                        // Each connection attempt waits up to CONNECTION_TIMEOUT_IN_MILLIS (30 s);
                        // a failure is caught below, so it ends only this subscriber's task.
                        EventMessages.PublisherListener updateClient =
                                connection.getClient(CONNECTION_TIMEOUT_IN_MILLIS);
                        updateClient.notifyPublisherDeregistered(localDevice, publisher);
                    } catch (ConnectionException wpte) {
                        WhisperLinkLog.error(TAG, "Connection failed when notifying subscribers about " +
                                "publisher deregistered, reason=" + wpte.getType());
                    } catch (TException te) {
                        WhisperLinkLog.error(TAG, "Failed to notify all wpen subscribers " +
                                "publisher is deregistered", te);
                    } catch (Exception e) {
                        WhisperLinkLog.error(TAG, "Failed ot deregister all properties");
                    } finally {
                        // The connection is closed in finally, whichever of the three catch
                        // branches ran.
                        if (connection != null) {
                            connection.close();
                        }
                    }
                }

            });
        }
        return SubscriptionStatus.SUCCESSFUL;
    }

    @Override
    public SubscriptionStatus publisherPropertiesChanged(Description publisher,
            List<Property> changedProperties, Device sourceDevice) throws TException {
        // The broker sends nothing here; the tracker's status is returned as it is.
        return PubSubTracker.getSingletonInstance().publisherPropertiesChanged(sourceDevice,
                publisher, changedProperties);
    }

    /**
     * Pushes ordinary property changes to one subscriber over EventMessages and reports whether
     * the call went through. Null or empty properties, or a null subscriber, publisher or
     * subscriber device, are rejected with false before any connection is made. One property goes
     * through notifyPropertyChanged and two or more through notifyPropertiesChanged, so [p1] sends
     * the single property and [p1, p2] sends the list. Every exception becomes false, and the
     * connection is closed in finally.
     */
    private boolean sendPropertiesUpdate(final DeviceCallback subscriber,
            Description publisher, Device sourceDevice, List<Property> properties) {
        if (properties == null || properties.size() == 0 || subscriber == null
                || publisher == null || subscriber.device == null) {
            WhisperLinkLog.debug(TAG, "Update rejected: properties(" + properties + ") / subscriber("
                    + WhisperLinkUtil.deviceCallbackToString(subscriber) + ") / publisher("
                    + publisher + ")");
            return false;
        }

        WhisperLinkLog.debug(TAG, "Updating Properties : Publisher :" + publisher
                + ": properties :" + properties
                + ": subscriber :" + WhisperLinkUtil.deviceCallbackToString(subscriber));

        WhisperLinkUtil.refreshDevice(subscriber);

        ServiceConnection<EventMessages.PublisherListener, EventMessages.Client> connection = null;
        try {
            connection = new ServiceConnection<EventMessages.PublisherListener,
                    EventMessages.Client>(subscriber,
                        new EventMessages.Client.ClientFactory());
            EventMessages.PublisherListener updateClient = connection.getClient(CONNECTION_TIMEOUT_IN_MILLIS);
            if (properties.size() == 1) {
                updateClient.notifyPropertyChanged(sourceDevice, publisher, properties.get(0));
            } else {
                updateClient.notifyPropertiesChanged(sourceDevice, publisher, properties);
            }
            return true;
        } catch (ConnectionException wpte) {
            WhisperLinkLog.error(TAG, "Connection failed when notifying subscribers, reason=" + wpte.getType());
            return false;
        } catch (TException te) {
            WhisperLinkLog.error(TAG, "Failed to notify subscriber property change, deivce="
                    + subscriber.device.uuid);
            return false;
        } catch (Exception e) {
            WhisperLinkLog.error(TAG, "Failed to notify subscriber property change", e);
            return false;
        } finally {
            if (connection != null) {
                connection.close();
            }
        }
    }

    /**
     * Works like sendPropertiesUpdate but for extended properties over PropertyEvents, passing the
     * publisher's data exporter callback along with the properties. It has the same rejection
     * rules and the same one-versus-many split: one property calls extendedPropertyUpdated, more
     * than one calls extendedPropertiesUpdated.
     */
    private boolean sendExtendedPropertiesUpdate(final DeviceCallback subscriber,
            Description publisher, Device sourceDevice, List<Property> properties,
            DeviceCallback dataSource) {
        if (properties == null || properties.size() == 0 || subscriber == null
                || publisher == null || subscriber.device == null) {
            WhisperLinkLog.debug(TAG, "Update rejected: properties(" + properties + ") / subscriber("
                    + WhisperLinkUtil.deviceCallbackToString(subscriber) + ") / publisher("
                    + publisher + ")");
            return false;
        }

        WhisperLinkLog.debug(TAG, "Updating Extended Properties : Publisher :" + publisher
                + ": properties :" + properties
                + ": subscriber :" + WhisperLinkUtil.deviceCallbackToString(subscriber));

        WhisperLinkUtil.refreshDevice(subscriber);

        ServiceConnection<PropertyEvents.PropertyEventHandler,
                PropertyEvents.PropertyEventClient> connection = null;
        try {
            connection = new ServiceConnection<PropertyEvents.PropertyEventHandler,
                    PropertyEvents.PropertyEventClient>(subscriber,
                        new PropertyEvents.PropertyEventClient.ClientFactory());

            PropertyEvents.PropertyEventHandler extClient = connection.getClient(
                    CONNECTION_TIMEOUT_IN_MILLIS);
            if (properties.size() == 1) {
                extClient.extendedPropertyUpdated(sourceDevice, publisher, properties.get(0),
                        dataSource);
            } else {
                extClient.extendedPropertiesUpdated(sourceDevice, publisher, properties, dataSource);
            }
            return true;
        } catch (ConnectionException wpte) {
            WhisperLinkLog.error(TAG, "Connection failed when notifying subscribers, reason="
                    + wpte.getType());
            return false;
        } catch (TException te) {
            WhisperLinkLog.error(TAG, "TException when calling back subscribers to notify properties changed.",
                    te);
            return false;
        } catch (Exception e) {
            WhisperLinkLog.error(TAG, "Exception when calling back subscribers to notify properties changed.");
            return false;
        } finally {
            if (connection != null) {
                connection.close();
            }
        }
    }

    @Override
    public Object getImplementation() {
        return this;
    }

    @Override
    public void propertiesChangedNotification(final Description publisher,
            final List<Property> changedProperties, final Device sourceDevice) {
        // For each subscriber, the tracker returns the changed properties that subscriber should
        // receive, split into ordinary and extended.
        Map<DeviceCallback, PropertiesList> subscribersWithProperties =
                PubSubTracker.getSingletonInstance().getNotifiableSubscribers(sourceDevice,
                        publisher, changedProperties, System.currentTimeMillis());

        // Only null counts as no subscribers; an empty map falls through, is logged, and queues
        // nothing.
        if (subscribersWithProperties == null) {
            WhisperLinkLog.info(TAG, "publisherPropertiesChanged : Subscribers " +
                    "not present hence not publishing changes");
            return;
        }

        WhisperLinkLog.info(TAG, "publisherPropertiesChanged : Publisher=" + publisher
                + ", changed Properties size=" + changedProperties.size()
                + ", valid subscribers=" + subscribersWithProperties.size());

        // Each subscriber gets its own task, so a connection timeout for one subscriber delays
        // only that subscriber's task.
        for (final DeviceCallback subscriber : subscribersWithProperties.keySet()) {
            if (subscriber == null) {
                WhisperLinkLog.error(TAG, "Device callback is null");
                continue;
            }

            final PropertiesList propertiesList = subscribersWithProperties.get(subscriber);
            notificationWorkerPool.execute(new com.amazon.whisperlink.util.TaskExecutor.Task() {
                @Override
                protected void runRunnable() {
                    // Within a task, each property key is mapped to this subscriber only when its
                    // send succeeded, for example {p1:[s], p2:[s]} after p1 and p2 are sent. A key
                    // sent as both ordinary and extended lists the subscriber twice.
                    Map<String, List<DeviceCallback>> updatedCallbacks =
                            new HashMap<String, List<DeviceCallback>>();
                    if (propertiesList.arePropertiesPresent()) {
                        // The list is filtered again through the tracker, naming this subscriber,
                        // just before sending. If nothing is left, sendPropertiesUpdate rejects
                        // the empty or null list and no key is recorded.
                        List<Property> notifiableProps =
                                PubSubTracker.getSingletonInstance().getNotifiableProperties(
                                        publisher, sourceDevice, subscriber,
                                        propertiesList.getProperties());
                        if (sendPropertiesUpdate(subscriber, publisher, sourceDevice,
                                notifiableProps)) {
                            addCallbackToUpdatedList(updatedCallbacks, notifiableProps, subscriber);
                        }
                    }


                    if (propertiesList.areExtendedPropertiesPresent()) {
                        // The publisher's data exporter is looked up inside each task and sent to
                        // the subscriber with the extended update.
                        DeviceCallback dataSource = DataTransferUtil.getDataExporter(publisher);
                        List<Property> notifiableProps =
                                PubSubTracker.getSingletonInstance().getNotifiableProperties(
                                publisher, sourceDevice, subscriber,
                                propertiesList.getExtendedProperties());
                        if (sendExtendedPropertiesUpdate(subscriber, publisher, sourceDevice,
                                notifiableProps, dataSource)) {
                            addCallbackToUpdatedList(updatedCallbacks, notifiableProps, subscriber);
                        }
                    }

                    // The metadata update runs even when both sends failed, in which case
                    // updatedCallbacks is empty; its timestamp is taken after the sends finish.
                    PubSubTracker.getSingletonInstance().updatePropertyMetadata(publisher,
                            sourceDevice, updatedCallbacks, System.currentTimeMillis());
                }
            });
        }

    }

    /**
     * Adds subscriber under each property's key and creates the list on first use. Callers only
     * reach this after a successful send, and those sends reject null or empty lists.
     */
    private void addCallbackToUpdatedList(Map<String, List<DeviceCallback>> updatedCallbacks,
            List<Property> properties, DeviceCallback subscriber) {
        for (Property prop : properties) {
            if (!updatedCallbacks.containsKey(prop.key)) {
                updatedCallbacks.put(prop.key, new ArrayList<DeviceCallback>());
            }
            updatedCallbacks.get(prop.key).add(subscriber);
        }
    }

}
