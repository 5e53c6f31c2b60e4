package com.amazon.whisperlink.services.event;

import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.service.Device;
import com.amazon.whisperlink.service.DeviceCallback;
import com.amazon.whisperlink.service.Visibility;
import com.amazon.whisperlink.service.event.PropertySubscriptionInfo;
import com.amazon.whisperlink.service.event.SubscriptionReason;
import com.amazon.whisperlink.service.event.SubscriptionReply;
import com.amazon.whisperlink.service.event.SubscriptionResult;
import com.amazon.whisperlink.service.event.SubscriptionService;
import com.amazon.whisperlink.service.event.SubscriptionStatus;
import com.amazon.whisperlink.util.ServiceConnection;
import com.amazon.whisperlink.util.ValidationUtils;
import com.amazon.whisperlink.util.WhisperLinkLog;
import com.amazon.whisperlink.util.WhisperLinkUtil;
import errors.ConnectionException;
import org.apache.thrift.TException;

import java.util.ArrayList;
import java.util.List;

/**
 * Utility class for subscribing for all properties and also specific properties exposed by
 * a WPEN Publisher service 
 *
 */
public class PropertySubscriberUtil {
	/**
	 * Tag used for logging purposes.
	 */
	private static final String LOG_TAG = "WPEN.PropertySubscriberUtil";

	/**
	 * Subscribe callback object for the given properties of the Publisher running on the
	 * publishingDevice. 
	 * <br/>
	 * @param callback the callback that will receive callbacks after changes of properties. 
	 * @param publishingDevice Device that exposes the Publisher service
	 * @param publisher that service to subscribe to.
	 * @param propertySubsInfo list of property names to check
	 * @param setUpAutoRenewalOnSuccess indicates whether subscription must be auto-managed
	 * @return the subscription reply with the status of the subscription attempt, if auto renewal 
	 * was requested and all properties were available, then the SubscriptionRenewer indicates that
	 * a renewal thread has been created. A null SubscriptionRenewer indicates that no
	 * auto-renewal was requested or all properties were not available.
	 */
	public static Subscription subscribe(DeviceCallback callback, Device publishingDevice,
			Description publisher, List<PropertySubscriptionInfo> propertySubsInfo,
			boolean setUpAutoRenewalOnSuccess) {
		WhisperLinkLog.debug(LOG_TAG, "Subscribing to publisher :" + 
				publisher + ": callback :" +  WhisperLinkUtil.describeDeviceCallback(callback) + ": publisher Device :" + 
				WhisperLinkUtil.describeDevice(publishingDevice) + ": properties :" + propertySubsInfo);
		// This starting reply is what gets returned on every failure path. On invalid parameters
		// or a failed remote call, the result stays NO_PROPERTIES_SUBSCRIBED and only the reason
		// is overwritten.
		SubscriptionReply reply = new SubscriptionReply();
		reply.setResult(SubscriptionResult.NO_PROPERTIES_SUBSCRIBED);

		// Validate the parameters
		if (!ValidationUtils.isDeviceValid(publishingDevice) ||
				!ValidationUtils.isServiceDescriptionValid(publisher) ||
				!ValidationUtils.arePropertyInfosValid(propertySubsInfo) ||
				!ValidationUtils.isCallbackValid(callback)) {
			// Unable to create subscribe callback
			WhisperLinkLog.error(LOG_TAG, "subscribe: Invalid parameter(s). All Params : Device :" + 
					WhisperLinkUtil.describeDevice(publishingDevice) + 
					": Publisher :" + publisher + ": Properties Info :" + 
					propertySubsInfo + ": callback :" +
					WhisperLinkUtil.describeDeviceCallback(callback));
			// Returned before any connection is opened. publishingDevice may be null here, and in
			// that case the Subscription gets no renewer.
			reply.setReason(SubscriptionReason.INVALID_PARAMS);
			// Return the SubscriptionReply with all information
			return new Subscription(reply, null, publishingDevice, publisher);
		}

		// Create the connection to the target service
		ServiceConnection<SubscriptionService.Iface, SubscriptionService.Client> 
			serviceConnection = new ServiceConnection<SubscriptionService.Iface, SubscriptionService.Client>(
					publishingDevice, createSubscriptionService(), new SubscriptionService.Client.ClientFactory());
		// The reply is replaced only if subscribeListener returns normally. Otherwise the preset
		// reply from above is kept and its reason is set below. close() in finally runs on both
		// success and failure.
		try {
			// Invoke the WPEN subscription interface (Thrift client) of the target Publisher
			reply = serviceConnection.getClient().subscribeListener(publisher, callback, propertySubsInfo);
		} catch (ConnectionException e) {
			WhisperLinkLog.error(LOG_TAG, "Failed to subscribe callback, reason=" + e.getType());
			// A connection failure and a Thrift failure both report DEVICE_UNREACHABLE to the
			// caller. Only the log line tells them apart.
			reply.setReason(SubscriptionReason.DEVICE_UNREACHABLE);
		} catch (TException e) {
			WhisperLinkLog.error(LOG_TAG, "Failed to subscribe callback", e);
			reply.setReason(SubscriptionReason.DEVICE_UNREACHABLE);
		} finally {
			// Release the Thrift client
			serviceConnection.close();
		}

		// Check whether all requested properties were subscribed and set up
		// auto renewal if it was requested
		WhisperLinkLog.info(LOG_TAG, "Obtained Subscription reply :" + 
				reply + ": result :" + ((reply.result != null) ? reply.result.getValue() : null) + 
				": reason :" + ((reply.reason != null) ? reply.reason.getValue() : null));
		// When this stays null, the Subscription constructor still builds a renewer with the auto
		// flag false, as long as publishingDevice is non-null.
		SubscriptionRenewer2 subscriptionRenewer = null;
		// Auto renewal needs both ALL_PROPERTIES_SUBSCRIBED and ALL_PROPERTIES_AVAILABLE. A
		// partial subscription is returned without a running renewal, even when one was requested.
		if (setUpAutoRenewalOnSuccess &&
				SubscriptionResult.ALL_PROPERTIES_SUBSCRIBED.equals(reply.result) &&
				SubscriptionReason.ALL_PROPERTIES_AVAILABLE.equals(reply.reason)) {
			// At this point, automatic subscription renewal can occur with the information for this target device and publisher 
			WhisperLinkLog.info(LOG_TAG, "Settting up subscription manager automatically");
            // The expiration value from the reply is passed through as is. The true flag is the
            // same one Subscription.startAutoRenewal passes when it creates a renewer.
            subscriptionRenewer = 
            	new SubscriptionRenewer2(reply.subscriptionId, reply.expirationTimeInMillis, publishingDevice, true);
		}

		// The Subscription keeps the publisher exactly as passed. For the activityId overloads
		// this is the copy carrying the rebuilt SID.
		return new Subscription(reply, subscriptionRenewer, publishingDevice, publisher);
	}
	
	/**
	 * Subscribe callback object for the given properties of the Publisher running on the
	 * publishingDevice. 
	 * <br/>
	 * 
	 * @param callback the callback that will receive callbacks after changes of properties. 
	 * @param publishingDevice Device that exposes the Publisher service
	 * @param publisher that service to subscribe to.
	 * @param activityId the activity ID for the publisher
	 * @param propertySubsInfo list of property names to check
	 * @param setUpAutoRenewalOnSuccess indicates whether subscription must be auto-managed
	 * @return the subscription reply with the status of the subscription attempt, if auto renewal 
	 * was requested and all properties were available, then the SubscriptionRenewer indicates that
	 * a renewal thread has been created. A null SubscriptionRenewer indicates that no
	 * auto-renewal was requested or all properties were not available.
	 */
	public static Subscription subscribe(	
			DeviceCallback callback, Device publishingDevice,  Description publisher, 
			String activityId, List<PropertySubscriptionInfo> propertySubsInfo, 
			boolean setUpAutoRenewalOnSuccess) {
		// Validation comes before the copy, so an invalid publisher never reaches new
		// Description(publisher). The caller gets the same INVALID_PARAMS reply that the list
		// overload would produce.
		if (!ValidationUtils.isServiceDescriptionValid(publisher)) {
			WhisperLinkLog.error(LOG_TAG, "subscribe: Invalid Publisher :" + publisher);
			SubscriptionReply reply = new SubscriptionReply();
			reply.setResult(SubscriptionResult.NO_PROPERTIES_SUBSCRIBED);
			reply.setReason(SubscriptionReason.INVALID_PARAMS);
			return new Subscription(reply, null, publishingDevice, publisher);
		}
		
		// Create a new description to avoid changing the SID
		Description updatedDesc = new Description(publisher);
		// The rebuilt SID is sent to the Publisher and stored in the returned Subscription.
		// SubscriptionManager lookups for it must therefore use a description with this same SID,
		// not the caller's original one.
		updatedDesc.sid = WhisperLinkUtil.buildActivityId(updatedDesc.sid, activityId);
		return subscribe(callback, publishingDevice, updatedDesc, propertySubsInfo, setUpAutoRenewalOnSuccess);		
	}
	
	/**
	 * Subscribes for callbacks on the target publisher exposed by the device running on the publishingDevice object. 
	 * @param callback Callback object that will receive callbacks for property changes. 
	 * @param publishingDevice Device running the target Publisher service
	 * @param publisher exposing the service to subscribe to.
	 * @param propertySubsInfo property name to check
	 * @param setUpAutoRenewalOnSuccess indicates whether subscription must be auto-managed
	 * @return the subscription reply with the status of the subscription attempt, if auto renewal 
	 * was requested and all properties were available, then the SubscriptionRenewer indicates that
	 * a renewal thread has been created. A null SubscriptionRenewer indicates that no
	 * auto-renewal was requested or all properties were not available.
	 */
	public static Subscription subscribe(DeviceCallback callback, Device publishingDevice,  Description publisher, 
			PropertySubscriptionInfo propertySubsInfo, boolean setUpAutoRenewalOnSuccess) {
		// Wraps the single info in a fresh one-element list, so the list overload runs all
		// validation and the remote call.
		List<PropertySubscriptionInfo> propertySubInfos = new ArrayList<PropertySubscriptionInfo>();
		propertySubInfos.add(propertySubsInfo);
		return subscribe(callback, publishingDevice, publisher, propertySubInfos, setUpAutoRenewalOnSuccess);
	}
	
	/**
	 * Subscribes for callbacks on the target publisher exposed by the device running on the publishingDevice object. 
	 * @param callback Callback object that will receive callbacks for property changes.
	 * @param publishingDevice Device running the target Publisher service
	 * @param publisher exposing the service to subscribe to.
	 * @param activityId the activity ID for the publisher
	 * @param propertySubsInfo property name to check
	 * @param setUpAutoRenewalOnSuccess indicates whether subscription must be auto-managed
	 * @return the subscription reply with the status of the subscription attempt, if auto renewal 
	 * was requested and all properties were available, then the SubscriptionRenewer indicates that
	 * a renewal thread has been created. A null SubscriptionRenewer indicates that no
	 * auto-renewal was requested or all properties were not available.
	 */
	public static Subscription subscribe(
			DeviceCallback callback, Device publishingDevice,  Description publisher, 
			String activityId, PropertySubscriptionInfo propertySubsInfo, 
			boolean setUpAutoRenewalOnSuccess) {
		// Same check and copy as the list-based activityId overload. It must be kept in step with
		// that method.
		if (!ValidationUtils.isServiceDescriptionValid(publisher)) {
			WhisperLinkLog.error(LOG_TAG, "subscribe: Invalid Publisher :" + publisher);
			SubscriptionReply reply = new SubscriptionReply();
			reply.setResult(SubscriptionResult.NO_PROPERTIES_SUBSCRIBED);
			reply.setReason(SubscriptionReason.INVALID_PARAMS);
			return new Subscription(reply, null, publishingDevice, publisher);
		}
		
		// Create a new description to avoid changing the SID
		Description updatedDesc = new Description(publisher);
		// Only the copy gets the rebuilt SID. The caller's publisher object keeps its original
		// SID.
		updatedDesc.sid = WhisperLinkUtil.buildActivityId(updatedDesc.sid, activityId);
		return subscribe(callback, publishingDevice, updatedDesc, propertySubsInfo, setUpAutoRenewalOnSuccess);		
	}
	
	/**
	 * Subscribes for all available properties on the target publisher 
	 * service. If the value of any property changes on 
	 * the target Publisher, its value will trigger the callback interface 
	 * exposed by callback parameter.
	 * <br/>
	 * 
	 * @param callback Callback object that will receive callbacks for property changes. 
	 * @param publishingDevice  Device running the target Publisher service 
	 * @param publisher publisher exposing the service
	 * @param setUpAutoRenewalOnSuccess indicates whether subscription must be auto-managed
	 * @return the subscription reply with the status of the subscription attempt, if auto renewal 
	 * was requested and all properties were available, then the SubscriptionRenewer indicates that
	 * a renewal thread has been created. A null SubscriptionRenewer indicates that no
	 * auto-renewal was requested or all properties were not available.
	 */
	public static Subscription subscribe(DeviceCallback callback, Device publishingDevice,  Description publisher, 
			boolean setUpAutoRenewalOnSuccess) {
		// This single property name requests every property the Publisher exposes, instead of a
		// list of named properties.
		return subscribe(callback, publishingDevice,  
				publisher,
				new PropertySubscriptionInfo("com.amzn.whisperlink.ALL_AVAILABLE_PROPERTIES"),
				setUpAutoRenewalOnSuccess);
	}
	
	/**
	 * Subscribes for all available properties on the target publisher 
	 * service. If the value of any property changes on 
	 * the target Publisher, its value will trigger the callback interface 
	 * exposed by callback parameter.
	 * <br/>
	 * 
	 * @param callback Callback object that will receive callbacks for property changes. 
	 * @param publishingDevice  Device running the target Publisher service 
	 * @param publisher publisher exposing the service
	 * @param activityId the activity ID for the publisher
	 * @param setUpAutoRenewalOnSuccess indicates whether subscription must be auto-managed
	 * @return the subscription reply with the status of the subscription attempt, if auto renewal 
	 * was requested and all properties were available, then the SubscriptionRenewer indicates that
	 * a renewal thread has been created. A null SubscriptionRenewer indicates that no
	 * auto-renewal was requested or all properties were not available.
	 */
	public static Subscription subscribe(DeviceCallback callback, Device publishingDevice,  Description publisher, 
			String activityId, boolean setUpAutoRenewalOnSuccess) {
		// Goes through the activityId overload, so the SID is rebuilt before the all-properties
		// request is made.
		return subscribe(callback, publishingDevice,  publisher, activityId,
				new PropertySubscriptionInfo("com.amzn.whisperlink.ALL_AVAILABLE_PROPERTIES"),
				setUpAutoRenewalOnSuccess);
	}
	
	/**
	 * Reviews a subscription on the subscribed Publisher.
	 * <br/>
	 * @param publishingDevice Device running the target Publisher
	 * @param subscriptionId associated with the subscription on the service
	 * @return the subscription reply obtained from the Publisher, or null if the
	 * Publisher could not be reached
	 */
	public static SubscriptionReply reviewSubscription(Device publishingDevice, String subscriptionId) {
		// Stays null if the Publisher cannot be reached or the call throws, so callers must check
		// for null.
		SubscriptionReply reply = null;
		// Create the connection to the target service
		ServiceConnection<SubscriptionService.Iface, SubscriptionService.Client> serviceConnection = 
			new ServiceConnection<SubscriptionService.Iface, SubscriptionService.Client>(
					publishingDevice, createSubscriptionService(), new SubscriptionService.Client.ClientFactory());
		
		// Invoke the WPEN subscription interface (Thrift client) of the target Publisher
		try {
			// A review is issued as renewSubscription on the Publisher, so a successful call also
			// extends the subscription there.
			reply = 
				serviceConnection
					.getClient().renewSubscription(subscriptionId);
		} catch (ConnectionException e) {
			WhisperLinkLog.error(LOG_TAG, "Failed to subscription, reason=" + e.getType());
		} catch (TException e) {
			WhisperLinkLog.error(LOG_TAG, "Failed to review subscription", e);
		} finally {
			// Release the Thrift client
			serviceConnection.close();
		}
		return reply;
	}
	
	/**
	 * Cancels a prior subscription
	 * @param publishingDevice device running on the Publisher service
	 * @param subscriptionId to cancel
	 * @return the status of the cancellation, UNSUCCESSFUL if the Publisher could not be reached
	 */
	public static SubscriptionStatus cancelSubscription(Device publishingDevice, String subscriptionId) {
		// Returned unchanged when the connection or the Thrift call fails. Callers cannot tell
		// "unreachable" apart from a refusal by the Publisher.
		SubscriptionStatus status = SubscriptionStatus.UNSUCCESSFUL;
		// Create the connection to the target service
		ServiceConnection<SubscriptionService.Iface, SubscriptionService.Client> serviceConnection = 
			new ServiceConnection<SubscriptionService.Iface, SubscriptionService.Client>(
					publishingDevice, createSubscriptionService(), new SubscriptionService.Client.ClientFactory());
		
		// Invoke the WPEN cancelSubscription interface (Thrift client) of the target Publisher
		try {
			status = serviceConnection.getClient().cancelSubscription(subscriptionId);
		} catch (ConnectionException e) {
			WhisperLinkLog.error(LOG_TAG, "Failed to cancel subscription, reason=" + e.getType());
		} catch (TException e) {
			WhisperLinkLog.error(LOG_TAG, "Failed to cancel subscription", e);
		} finally {
			// Release the Thrift client
			serviceConnection.close();
		}
		return status;
	}	
	
	/**
	 * This method builds the necessary description to connect to the WPEN subscribe
	 * service.
	 * @return the Description used to connect to the WPEN "amzn.wpen.sub" service
	 */
	public static Description createSubscriptionService() {
		// A new Description is built on each call, so callers may modify the result without
		// affecting other connections.
		Description subscribeDescription = new Description();		
		subscribeDescription.sid = "amzn.wpen.sub";
		// Visibility.ALL is stored as its integer value, because accessLevel holds the raw value
		// and not the enum.
		subscribeDescription.accessLevel = Visibility.ALL.getValue();
		return subscribeDescription;
	}
}
