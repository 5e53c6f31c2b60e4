/*
 * Exposes subscription management as a Thrift service. createService supplies its description, and
 * getProcessor wraps this object so that incoming calls reach the Iface methods below. Each call
 * is logged and forwarded to the process-wide PubSubTracker singleton. Subscribe and cancel also
 * pass the local device, fetched with getLocalDevice(false), while renew passes only the id. The
 * class keeps no state of its own.
 */
package com.amazon.whisperlink.core.eventnotifier;

import com.amazon.whisperlink.core.platform.AbstractPlatformService;
import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.service.DeviceCallback;
import com.amazon.whisperlink.service.event.PropertySubscriptionInfo;
import com.amazon.whisperlink.service.event.SubscriptionService;
import com.amazon.whisperlink.service.event.SubscriptionStatus;
import com.amazon.whisperlink.service.event.SubscriptionReply;
import com.amazon.whisperlink.services.event.PropertySubscriberUtil;
import com.amazon.whisperlink.util.WhisperLinkLog;
import com.amazon.whisperlink.util.WhisperLinkUtil;

import java.util.List;

import org.apache.thrift.TException;
import org.apache.thrift.TProcessor;

/** Defines external interfaces of server side for property subscription management service */
public class PropertySubscriptionService extends AbstractPlatformService
    implements SubscriptionService.Iface {
  private static final String TAG = "WPEN.PropertySubscriptionService";

  @Override
  public Description createService() {
    return PropertySubscriberUtil.createSubscriptionService();
  }

  @Override
  public TProcessor getProcessor() {
    // The generated processor decodes each incoming Thrift request and invokes the matching method
    // on this instance.
    return new SubscriptionService.Processor<PropertySubscriptionService>(this);
  }

  @Override
  public SubscriptionReply subscribeListener(
      Description publisher, DeviceCallback subscriber, List<PropertySubscriptionInfo> propertyInfo)
      throws TException {

    WhisperLinkLog.debug(
        TAG,
        "subscribeListener : device call back="
            + WhisperLinkUtil.deviceCallbackToString(subscriber)
            + ", publisher="
            + publisher);

    // The reply comes from the tracker unchanged; this method adds nothing to it.
    return PubSubTracker.getSingletonInstance()
        .addSubscriber(WhisperLinkUtil.getLocalDevice(false), publisher, subscriber, propertyInfo);
  }

  @Override
  public SubscriptionReply renewSubscription(String subscriptionID) throws TException {
    WhisperLinkLog.info(TAG, "renewSubscription : id=" + subscriptionID);
    return PubSubTracker.getSingletonInstance().renewSubscription(subscriptionID);
  }

  @Override
  public SubscriptionStatus cancelSubscription(String subscriptionID) throws TException {
    WhisperLinkLog.info(TAG, "cancelSubscription=" + subscriptionID);

    PubSubTracker.getSingletonInstance()
        .cancelSubscription(WhisperLinkUtil.getLocalDevice(false), subscriptionID);

    // SUCCESSFUL is returned whenever the tracker call returns without throwing; the status is not
    // taken from the tracker.
    return SubscriptionStatus.SUCCESSFUL;
  }

  @Override
  public Object getImplementation() {
    return this;
  }
}
