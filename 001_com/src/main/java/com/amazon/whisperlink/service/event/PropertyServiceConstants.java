/*
 * Holds string constants naming a broker service and a subscription-manager service, each with its
 * namespace, plus a key for all available properties.
 */
package com.amazon.whisperlink.service.event;

public class PropertyServiceConstants {
    public static final String ALL_AVAILABLE_PROPERTIES_KEY = "com.amzn.whisperlink.ALL_AVAILABLE_PROPERTIES";
    public static final String BROKER_NAMESPACE = "amzn.wpen.brok";
    public static final String BROKER_SERVICE_NAME = "PropertyBroker";
    public static final String SUBSCRIPTION_NAMESPACE = "amzn.wpen.sub";
    public static final String SUBSCRIPTION_SERVICE_NAME = "PropertySubscriptionManager";
}
