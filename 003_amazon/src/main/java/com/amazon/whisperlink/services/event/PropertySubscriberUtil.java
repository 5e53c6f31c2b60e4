/*
 * Client-side helpers that subscribe a DeviceCallback to a publisher's properties on a remote
 * device, and renew or cancel such subscriptions by id. Each remote operation opens a Connection
 * to the publishing device's subscription manager, described by
 * getPropertySubscriptionManagerDescription, makes one call and closes the connection in finally.
 * The activity, single-info and all-properties overloads reshape their arguments and delegate to
 * the list-based subscribe. That method validates its inputs, turns failures into a
 * SubscriptionReply carrying a reason, and may attach a WPENSubscriptionRenewer. No state is
 * shared between calls.
 */
package com.amazon.whisperlink.services.event;

import com.amazon.whisperlink.exception.WPTException;
import com.amazon.whisperlink.service.Visibility;
import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.service.Device;
import com.amazon.whisperlink.service.DeviceCallback;
import com.amazon.whisperlink.service.event.PropertySubscriptionInfo;
import com.amazon.whisperlink.service.event.SubscriptionService;
import com.amazon.whisperlink.service.event.SubscriptionStatus;
import com.amazon.whisperlink.service.event.SubscriptionReply;
import com.amazon.whisperlink.service.event.SubscriptionResult;
import com.amazon.whisperlink.service.event.SubscriptionReason;
import com.amazon.whisperlink.util.Connection;
import com.amazon.whisperlink.util.Log;
import com.amazon.whisperlink.util.WPENValidationUtil;
import com.amazon.whisperlink.util.WhisperLinkUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.thrift.TException;

/**
 * <p>
 * Utility class that simplifies subscribing to the properties of a remote
 * service through the SubscriptionService interface. The clients
 * pass a DeviceCallback that is registered as the subscriber.
 * </p>
 * <p>
 * <b>Subscribe:</b> The clients' callback can subscribe to selected
 * properties or to all properties published by a service.
 * </p>
 * <p>
 * <b>Renew subscription:</b> An existing subscription can be renewed by its
 * subscription id.
 * </p>
 * <p>
 * <b>Cancel subscription:</b> A subscription can be cancelled by the
 * subscribing client.
 * </p>
 */
public class PropertySubscriberUtil {
    private static final String TAG = "WPEN.PropertySubscriberUtil";

    /**
     * Returns a Subscription on every path, never null. On invalid input the reply has
     * NO_PROPERTIES_SUBSCRIBED with INVALID_PARAMS and no remote call is made. If connecting or
     * the remote call fails, it keeps NO_PROPERTIES_SUBSCRIBED with DEVICE_UNREACHABLE. Otherwise
     * it carries the publisher's reply as returned.
     */
    public static Subscription subscribe(DeviceCallback callback,
            Device publishingDevice, Description publisher,
            List<PropertySubscriptionInfo> propertySubsInfo,
            boolean setUpAutoRenewalOnSuccess) {
        Log.debug(TAG, "Subscribing to publisher :" + publisher
                + ": callback :" + WhisperLinkUtil.printDeviceCallback(callback)
                + ": publisher Device :"
                + WhisperLinkUtil.printDeviceUuid(publishingDevice)
                + ": properties :" + propertySubsInfo);
        // Presetting the result means the failure paths below only need to add a reason, and the
        // returned reply is never left without a result on those paths.
        SubscriptionReply reply = new SubscriptionReply();
        reply.setResult(SubscriptionResult.NO_PROPERTIES_SUBSCRIBED);
        // All four checks must pass. They are evaluated left to right and stop at the first
        // failure, so the error log below prints every argument rather than naming the one that
        // failed.
        if (WPENValidationUtil.isDeviceValid(publishingDevice)
                && WPENValidationUtil.isPublisherValid(publisher)
                && WPENValidationUtil.arePropertiesInfoValid(propertySubsInfo)
                && WPENValidationUtil.isCallbackValid(callback)) {

            // Unlike the publisher helpers, this connection is aimed explicitly at
            // publishingDevice, using the subscription manager description.
            Connection<SubscriptionService.Iface, SubscriptionService.Client> connection = new Connection<SubscriptionService.Iface, SubscriptionService.Client>(
                    publishingDevice, getPropertySubscriptionManagerDescription(),
                    new SubscriptionService.Client.ClientFactory());

            try {
                SubscriptionService.Iface client = connection
                        .connect();
                // On success, the reply returned by the publisher replaces the preset one
                // entirely, result included.
                reply = client.subscribeListener(publisher, callback,
                        propertySubsInfo);
            } catch (WPTException wpte) {
                Log.error(TAG, "Failed to subscribe callback, reason="
                        + wpte.getType());
                // Both catch branches set the same reason, so callers see DEVICE_UNREACHABLE for
                // connect errors and for Thrift errors alike.
                reply.setReason(SubscriptionReason.DEVICE_UNREACHABLE);
            } catch (TException te) {
                Log.error(TAG, "Failed to subscribe callback", te);
                reply.setReason(SubscriptionReason.DEVICE_UNREACHABLE);

            } finally {
                if (connection != null) {
                    connection.close();
                }
            }
            // Result and reason are null-checked before getValue because a reply from the remote
            // side may leave either one unset.
            Log.info(TAG, "Obtained Subscription reply :" + reply + ": result :"
                    + (reply.result != null ? reply.result.getValue() : null)
                    + ": reason :"
                    + (reply.reason != null ? reply.reason.getValue() : null));

            WPENSubscriptionRenewer subscriptionRenewer = null;

            // Auto-renewal needs the caller's flag plus both ALL_PROPERTIES_SUBSCRIBED and
            // ALL_PROPERTIES_AVAILABLE. Any other combination, including every failure path above,
            // leaves the renewer null inside the returned Subscription.
            if (setUpAutoRenewalOnSuccess
                    && reply != null
                    && SubscriptionResult.ALL_PROPERTIES_SUBSCRIBED.equals(reply.result)
                    && SubscriptionReason.ALL_PROPERTIES_AVAILABLE.equals(reply.reason)) {
                Log.info(TAG, "Settting up subscription manager automatically");
                // The renewer is seeded with the subscription id and expiration time from the
                // reply and with the same publishing device. Its last argument is passed as true.
                subscriptionRenewer = new WPENSubscriptionRenewer(
                        reply.subscriptionId, reply.expirationTimeInMillis,
                        publishingDevice, true);
            }

            return new Subscription(reply, subscriptionRenewer,
                    publishingDevice, publisher);
        } else {
            Log.error(
                    TAG,
                    "subscribe: Invalid parameter(s). All Params : Device :"
                            + WhisperLinkUtil
                                    .printDeviceUuid(publishingDevice)
                            + ": Publisher :" + publisher
                            + ": Properties Info :" + propertySubsInfo
                            + ": callback :"
                            + WhisperLinkUtil.printDeviceCallback(callback));
            reply.setReason(SubscriptionReason.INVALID_PARAMS);
            // The invalid-input Subscription never carries a renewer, whatever
            // setUpAutoRenewalOnSuccess says.
            return new Subscription(reply, null, publishingDevice, publisher);
        }
    }

    public static Subscription subscribe(DeviceCallback callback,
            Device publishingDevice, Description publisher, String activityId,
            List<PropertySubscriptionInfo> propertySubsInfo,
            boolean setUpAutoRenewalOnSuccess) {

        // The publisher is validated before a Description is built from it. An invalid publisher
        // returns the same INVALID_PARAMS Subscription that the list form would give, without
        // making the scoped copy.
        if (!WPENValidationUtil.isPublisherValid(publisher)) {
            Log.error(TAG, "subscribe: Invalid Publisher :" + publisher);
            SubscriptionReply reply = new SubscriptionReply();
            reply.setResult(SubscriptionResult.NO_PROPERTIES_SUBSCRIBED);
            reply.setReason(SubscriptionReason.INVALID_PARAMS);
            return new Subscription(reply, null, publishingDevice, publisher);
        }

        // The sid of the new copy becomes getWPENId(original sid, activityId). The caller's
        // publisher keeps its sid, and the copy is what the returned Subscription records.
        Description description = new Description(publisher);
        description.sid = WhisperLinkUtil.getWPENId(description.sid, activityId);

        return subscribe(callback, publishingDevice, description,
                propertySubsInfo, setUpAutoRenewalOnSuccess);
    }

    public static Subscription subscribe(DeviceCallback callback,
            Device publishingDevice, Description publisher,
            PropertySubscriptionInfo propertySubsInfo,
            boolean setUpAutoRenewalOnSuccess) {

        // Wraps one info in a list. A null info becomes a one-element list containing null, which
        // is then left to arePropertiesInfoValid to accept or reject.
        List<PropertySubscriptionInfo> propSubsInfoList = new ArrayList<PropertySubscriptionInfo>();
        propSubsInfoList.add(propertySubsInfo);

        return subscribe(callback, publishingDevice, publisher,
                propSubsInfoList, setUpAutoRenewalOnSuccess);
    }

    public static Subscription subscribe(DeviceCallback callback,
            Device publishingDevice, Description publisher, String activityId,
            PropertySubscriptionInfo propertySubsInfo,
            boolean setUpAutoRenewalOnSuccess) {

        // Same early INVALID_PARAMS return as the activity-scoped list overload, taken before the
        // copy is built.
        if (!WPENValidationUtil.isPublisherValid(publisher)) {
            Log.error(TAG, "subscribe: Invalid Publisher :" + publisher);
            SubscriptionReply reply = new SubscriptionReply();
            reply.setResult(SubscriptionResult.NO_PROPERTIES_SUBSCRIBED);
            reply.setReason(SubscriptionReason.INVALID_PARAMS);
            return new Subscription(reply, null, publishingDevice, publisher);
        }

        // Scopes the sid, then delegates to the single-info overload, which wraps the info and
        // ends in the list-based subscribe.
        Description description = new Description(publisher);
        description.sid = WhisperLinkUtil.getWPENId(description.sid, activityId);

        return subscribe(callback, publishingDevice, description,
                propertySubsInfo, setUpAutoRenewalOnSuccess);
    }

    public static Subscription subscribeToAllProperties(DeviceCallback callback,
            Device publishingDevice, Description publisher,
            boolean setUpAutoRenewalOnSuccess) {

        // Subscribes with a single PropertySubscriptionInfo carrying this fixed name as the whole
        // property list, instead of naming individual properties.
        return subscribe(callback, publishingDevice, publisher,
                new PropertySubscriptionInfo(
                        "com.amzn.whisperlink.ALL_AVAILABLE_PROPERTIES"),
                setUpAutoRenewalOnSuccess);
    }

    public static Subscription subscribeToAllProperties(DeviceCallback callback,
            Device publishingDevice, Description publisher, String activityId,
            boolean setUpAutoRenewalOnSuccess) {

        // Activity variant: the fixed-name info goes through the activity-scoped single-info
        // overload, so the publisher is validated and its sid rewritten first.
        return subscribe(callback, publishingDevice, publisher, activityId,
                new PropertySubscriptionInfo(
                        "com.amzn.whisperlink.ALL_AVAILABLE_PROPERTIES"),
                setUpAutoRenewalOnSuccess);
    }

    public static SubscriptionReply renewSubscription(Device publishingDevice,
            String subscriptionId) {
        // Starts as null and stays null if connecting or the remote call fails. Callers must check
        // for null, because no failure reason is filled in here, unlike subscribe.
        SubscriptionReply reply = null;
        Connection<SubscriptionService.Iface, SubscriptionService.Client> connection = new Connection<SubscriptionService.Iface, SubscriptionService.Client>(
                publishingDevice, getPropertySubscriptionManagerDescription(),
                new SubscriptionService.Client.ClientFactory());

        try {
            SubscriptionService.Iface client = connection.connect();
            reply = client.renewSubscription(subscriptionId);
            return reply;
        } catch (WPTException wpte) {
            Log.error(TAG, "Failed to subscription, reason=" + wpte.getType());
            return reply;
        } catch (TException te) {
            Log.error(TAG, "Failed to review subscription", te);
            return reply;
        } finally {
            if (connection != null) {
                connection.close();
            }
        }
    }

    public static SubscriptionStatus cancelSubscription(Device publishingDevice,
            String subscriptionId) {
        // Starts as UNSUCCESSFUL, so any failure to connect or call returns that status instead of
        // null. On success, the status the publisher sends is returned as is.
        SubscriptionStatus reply = SubscriptionStatus.UNSUCCESSFUL;
        Connection<SubscriptionService.Iface, SubscriptionService.Client> connection = new Connection<SubscriptionService.Iface, SubscriptionService.Client>(
                publishingDevice, getPropertySubscriptionManagerDescription(),
                new SubscriptionService.Client.ClientFactory());

        try {
            SubscriptionService.Iface client = connection.connect();
            reply = client.cancelSubscription(subscriptionId);
            return reply;
        } catch (WPTException wpte) {
            Log.error(TAG,
                    "Failed to cancel subscription, reason=" + wpte.getType());
            return reply;
        } catch (TException te) {
            Log.error(TAG, "Failed to cancel subscription", te);
            return reply;
        } finally {
            if (connection != null) {
                connection.close();
            }
        }
    }

    /**
     * Builds the subscription manager description anew on each call, with ALL visibility as
     * accessLevel. This differs from the broker description on the publisher side, which uses
     * LOCAL.
     */
    public static Description getPropertySubscriptionManagerDescription() {
        Description sd = new Description();
        sd.sid = "amzn.wpen.sub";
        sd.accessLevel = Visibility.ALL.getValue();
        return sd;
    }
}
