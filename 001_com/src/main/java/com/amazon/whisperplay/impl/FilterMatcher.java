/*
 * Interprets a discovery filter given as a string map: a service id, comma-separated channels, a
 * proximity value and same-account and same-household flags. The constructor keeps an unchanged
 * copy for getFilterMap and a working copy, read by every other method, whose first LOCAL_NETWORK
 * channel is rewritten to inet. Channels are re-parsed on each call, and inet and cloud count as
 * non-local. In the device checks, an empty list means pass with no transport limit and null means
 * filtered out.
 */
package com.amazon.whisperplay.impl;

import com.amazon.whisperlink.platform.PlatformManager;
import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.service.Device;
import com.amazon.whisperlink.transport.ClientTransport;
import com.amazon.whisperlink.util.StringUtils;
import com.amazon.whisperlink.util.TransportUtil;
import com.amazon.whisperlink.util.WhisperLinkLog;
import com.amazon.whisperlink.util.WhisperLinkUtil;

import javax.annotation.Nonnull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FilterMatcher {
    private static final String LOG_TAG = "FilterMatcher";

    public static class FilterResult {
        public boolean fallbackAllowed = false;
        public List<String> channels = null;
    }

	public static final String SERVICE_IDENTIFIER_KEY = "ServiceIdentifier";

	@Deprecated
    public static final String PROXIMITY_KEY = "Proximity"; // Deprecated
                                                            // proximity key

	public static final String CHANNELS_KEY = "Channels";

    public static final String SAME_ACCOUNT_KEY = "SameAccount";

    public static final String SAME_HOUSEHOLD_KEY = "SameHousehold";

    public static final String SAME_BUILDING = "SAME_BUILDING";

    public static final String ANYWHERE = "ANYWHERE";

    /**
     * Matches LOCAL_NETWORK only as a whole comma-separated item, capturing the separators so
     * INET_REPLACEMENT can put them back.
     */
    public static final String LOCAL_NETWORK_PATTERN = "(^|,)LOCAL_NETWORK(,|$)";

    public static final String INET_REPLACEMENT = "$1inet$2";

    /**
     * These are the transports that getActiveTransports strips and whose presence makes
     * isActiveSearchOnly false. They are also the ones isTransportReady must check through the
     * platform.
     */
    protected static final List<String> NON_LOCAL_TRANSPORTS = Arrays.asList(
            "inet", "cloud");

    /**
     * equals, hashCode and all lookups use this rewritten copy, so two filters differing only by
     * LOCAL_NETWORK versus inet compare equal.
     */
    private final Map<String, String> filter;
    
    private final Map<String, String> originalFilter;

    private final Boolean sameAccount;
    private final Boolean sameHousehold;

    public FilterMatcher(@Nonnull Map<String, String> filter) {
        originalFilter = new HashMap<>(filter);
        this.filter = new HashMap<>(filter);
        // Replace the first "LOCAL_NETWORK" in the "Channels" entry with "inet"
        if (this.filter.containsKey(FilterMatcher.CHANNELS_KEY)) {
            // Example: Channels "wifi,LOCAL_NETWORK,cloud" becomes "wifi,inet,cloud", while
            // "LOCAL_NETWORKS" is left alone because the item must end at a comma or the end of
            // the string.
            this.filter.put(FilterMatcher.CHANNELS_KEY, replaceLocalNetwork(this.filter.get(FilterMatcher.CHANNELS_KEY)));
        }
        // Boolean.valueOf yields true only for "true" in any letter case; a missing key or any
        // other text gives false, so neither field is ever null.
        this.sameAccount = Boolean.valueOf(filter.get(SAME_ACCOUNT_KEY));
        this.sameHousehold = Boolean.valueOf(filter.get(SAME_HOUSEHOLD_KEY));
    }
    
    private static String replaceLocalNetwork(String value) {
        if (null == value) {
            return value;
        }
        return value.replaceFirst(LOCAL_NETWORK_PATTERN, INET_REPLACEMENT);
    }

    @Override
	public boolean equals(Object o) {
		if (!(o instanceof FilterMatcher))
			return false;
		FilterMatcher other = (FilterMatcher) o;
		return filter.equals(other.filter);
	}

	@Override
	public int hashCode() {
		return filter.hashCode();
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("Filter[");
		sb.append("sid=").append(getServiceIdentifier()).append(" ");
        sb.append("account=").append(sameAccount).append(" ");
        sb.append("household=").append(sameHousehold).append(" ");
		sb.append("channels=").append(filter.get(CHANNELS_KEY)).append("]");
		return sb.toString();
	}

    public Map<String, String> getFilterMap() {
        // Returns the map as passed in, before the LOCAL_NETWORK rewrite.
        return this.originalFilter;
    }

    // Return null if not specified.
	public String getServiceIdentifier() {
		return filter.get(SERVICE_IDENTIFIER_KEY);
	}

    @Nonnull
    public List<String> getActiveTransportsList() {
        return this.getActiveTransports();
    }

    public boolean isActiveSearchOnly() {
        List<String> channels = parseChannels(filter.get(FilterMatcher.CHANNELS_KEY));
        WhisperLinkLog.debug(LOG_TAG, String.format("isActiveSearchOnly gets channels: %s", channels));

        if (channels == null || channels.isEmpty()) {
            return false;  // no channels specified
        }
        // removeAll returns true when any inet or cloud entry was present, so the result is true
        // only for a non-empty list with neither. Example: "usb" gives true, and "usb,inet" gives
        // false.
        return !channels.removeAll(NON_LOCAL_TRANSPORTS);
    }

    public boolean hasProximity() {
        // An explicit Proximity key counts whatever its value; otherwise proximity holds when any
        // channel other than inet or cloud is listed.
        if (filter.containsKey(PROXIMITY_KEY)) {
            return true;
        }
	    List<String> transportList = getActiveTransports();
        return transportList != null && !transportList.isEmpty();
	}
    public boolean isSameAccount() {
        return this.sameAccount;
    }

    public boolean isSameHousehold() {
        return this.sameHousehold;
    }

    // Check if the filter (and hence destination ID) should be applied to the
    // advertisement.
    // Returns the proximity transports to use, or null if should be filtered
    // out.
    List<String> getProximityTransports(Device destDevice, String receivedOnTransport) {
        // A local destination is never filtered and gets no transport limit.
        if (WhisperLinkUtil.isLocalDevice(destDevice)) {
            return Collections.emptyList();
        }

        String proximity = filter.get(PROXIMITY_KEY);
        WhisperLinkLog.debug(LOG_TAG, String.format("passesFilter, found proximity: %s, pass in explorerId: %s", proximity, receivedOnTransport));

        // no explicit proximity in filter
        if (proximity == null) {
            return Collections.emptyList();
        }

        // proximity is restricted
        if (isProximityRestricted(proximity)) {
            if (receivedOnTransport != null) {
                String receivedTransport = TransportUtil.toTransportId(receivedOnTransport);

                // the discovery is happening over inet
                if ("inet".equals(receivedTransport)) {
                    return toList("inet");
                }
            } else { // the explorerId is null, check destDevice directly
                if (getConnectedTransports(destDevice).contains("inet")) {
                    return toList("inet");
                }
            }
            return null; // filter out the advertisement
        } else if (ANYWHERE.equals(proximity)) {
            return Collections.emptyList();
        } else {
            WhisperLinkLog.warn(LOG_TAG, String.format("Proximity %s is not supported yet.", proximity));
            return null;  // filter out
        }
    }

    public List<String> getChannels() {
        return parseChannels(filter.get(CHANNELS_KEY));
    }

    List<String> findChannelTransport(Device destDevice) {
        if (WhisperLinkUtil.isLocalDevice(destDevice)) {
            return Collections.emptyList();
        }

        List<String> channels = parseChannels(filter.get(CHANNELS_KEY));

        // no channels specified,
        if (channels == null || channels.isEmpty()) {
            return Collections.emptyList();
        }

        // Channels are tried in filter order, so the first one the destination has a route for
        // wins. Example: channels "inet,cloud" against routes {cloud} give [cloud, inet].
        for (String filterChannel : channels) {
            // device has routes over channels
            if (destDevice.getRoutes().containsKey(filterChannel)) {
                return prioritizeChannel(filterChannel, channels);
            }
        }
        // no matching channel found
        return null;
    }

    // Returns true if the description matches this filter
    public boolean matchesDescription(Description d) {
        return getServiceIdentifier().equals(d.sid);
    }

    public boolean matchesAccount(Device destDevice, Device srcDevice) {
        if (isSameAccount()) {
            // Only when SameAccount is set must computeAuthLevel return exactly 1337; otherwise
            // any pair of devices matches.
            int authLevel = WhisperLinkUtil.computeAuthLevel(destDevice, srcDevice);
            return 1337 == authLevel;
        }
        return true;
    }

    public boolean matchesHousehold(Device destDevice, Device srcDevice) {
        if (isSameHousehold()) {
            // With SameHousehold set, a cloud route on the destination is enough; otherwise the
            // same auth-level check as matchesAccount applies.
            return destDevice.getRoutes().containsKey("cloud") ||
                    1337 == WhisperLinkUtil.computeAuthLevel(destDevice, srcDevice);
        }
        return true;
    }

    private List<String> toList(String... values) {
        List<String> returnValue = new ArrayList<>();
        for (String v : values) {
            returnValue.add(v);
        }
        return returnValue;
    }
    
    // Moves the chosen channel to the front of the list
    private List<String> prioritizeChannel(String firstChoice, List<String> selections) {
        if (StringUtils.isNullOrEmpty(firstChoice)) {
            return null;
        }
        List<String> newChoices = new ArrayList<>(selections);
        // remove drops only the first equal entry, so a duplicated channel keeps its later copy.
        // Example: cloud in [inet, cloud] gives [cloud, inet].
        newChoices.remove(firstChoice);
        newChoices.add(0, firstChoice);
        return newChoices;
    }

    @Nonnull
    private List<String> getActiveTransports() {
        // Example: Channels "usb,inet,cloud" gives [usb]; with no channels, the empty list is
        // returned as it is.
        List<String> channels = parseChannels(filter.get(CHANNELS_KEY));
        WhisperLinkLog.debug(LOG_TAG, String.format("getActiveTransportsFromChannels gets channels: %s", channels));
        if (channels == null || channels.isEmpty()) {
            return channels;
        }
        channels.removeAll(NON_LOCAL_TRANSPORTS);
        return channels;
    }

    private boolean isProximityRestricted(String proximity) {
        return proximity != null && !ANYWHERE.equals(proximity);
    }
    
    private List<String> parseChannels(String channelString) {
        if (StringUtils.isNullOrEmpty(channelString)) {
            // This empty list is immutable, but the parsed result below is a fresh ArrayList,
            // since callers run removeAll on non-empty results.
            return Collections.emptyList();
        }
        // Items are split on commas without trimming, so "inet, cloud" yields " cloud", which is
        // not treated as cloud; split also drops trailing empty items.
        return new ArrayList<>(Arrays.asList(channelString.split(",")));
    }

    private static Set<String> getConnectedTransports(Device destDevice) {
        if (destDevice == null || destDevice.getRoutesSize() == 0) {
            WhisperLinkLog.debug(LOG_TAG, String.format(
                    "getDeviceConnectedTransports: returning empty transports for Device:%s",
                    WhisperLinkUtil.describeDeviceWithRoutes(destDevice)));
            return Collections.emptySet();
        }
        // Returns the device's route keys as they are; a null device or empty routes give an empty
        // set.
        Set<String> allTransports = destDevice.getRoutes().keySet();
        WhisperLinkLog.debug(LOG_TAG, String.format(
                "getDeviceConnectedTransports: Device:%s, Transports:%s",
                WhisperLinkUtil.describeDeviceWithRoutes(destDevice), allTransports));
        return allTransports;
    }
    
    private static String findReadyTransport(Device destDevice, List<String> selectedTransports) {
        if (destDevice == null || destDevice.getRoutesSize() == 0) {
            return null;
        }
        Set<String> destDeviceTransports = destDevice.getRoutes().keySet();
        // The destination's route order, not the order of selectedTransports, decides which ready
        // transport is returned first.
        for (String transportId : destDeviceTransports) {
            if (selectedTransports.contains(transportId)) {
                if (isTransportReady(transportId)) {
                    return transportId;
                }
            }
        }
        return null;
    }

    private static boolean isTransportReady(String transportId) {
        PlatformManager platformManager = PlatformManager.getCurrentInstance();
        if (platformManager == null) {
            WhisperLinkLog.error(LOG_TAG, "isTransportReadyForConnection getting null platform manager");
            return false;
        }
        // Transports other than inet and cloud count as ready without a check, while inet and
        // cloud need a connected external channel.
        if (isNonCloudTransport(transportId)) {
            return true;
        }

        ClientTransport transport = platformManager.getExternalChannel(transportId);
        return transport != null && transport.isConnected();
    }

    private static boolean isNonCloudTransport(String transportId) {
        if (transportId == null) {
            return false;
        }

        // Returns false for null and for both NON_LOCAL_TRANSPORTS entries, inet as well as cloud.
        return !NON_LOCAL_TRANSPORTS.contains(transportId);
    }
}
