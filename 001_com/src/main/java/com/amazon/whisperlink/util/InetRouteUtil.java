package com.amazon.whisperlink.util;

import com.amazon.whisperlink.service.Route;

/**
 * Utility class for working with inet {@link com.amazon.whisperlink.service.Route}s. {@link
 * InetRouteUtil#parseSsid(String)} parses part of a given route's uri, {@link
 * InetRouteUtil#parseRoute(String)} parses and builds a route from a uri, {@link
 * InetRouteUtil#buildUri(Route, String)} builds the uri for a local route.
 */
public class InetRouteUtil {
  private static final String LOG_TAG = "RouteUtil";

  // Example:
  // uri:urn:inet-endpoint:ssid:a\:test:mac:0A\:1D\:66\:FF\:0E\:5A:ipv4:10.0.0.139:unsec:39132:sec:0
  private static final String URI_PREFIX = "uri:urn:inet-endpoint";

  /**
   * Inside values, ':' and '\' are escaped with a leading backslash.
   */
  private static final char SEPARATOR = ':';
  private static final String SSID_KEY = "ssid";
  private static final String MAC_KEY = "mac";
  private static final String IPV4_KEY = "ipv4";
  private static final String UNSECURED_KEY = "unsec";
  private static final String SECURED_KEY = "sec";

  /**
   * Returns the SSID part of an inet URI. It may search and parse other parts of the URI, and it is
   * an expensive operation if the SSID is the last part of the URI.
   *
   * @param uri uri of the route
   * @return SSID or {@code null} if the given URI is invalid or SSID is missing
   */
  public static String parseSsid(String uri) {
    if (uri == null || !uri.startsWith(URI_PREFIX)) {
      WhisperLinkLog.debug(LOG_TAG, "Inet uri is null or has invalid prefix");
      return null;
    }
    // skip the prefix and the separator after it
    for (int curPos = URI_PREFIX.length() + 1; curPos < uri.length(); ) {
      // read the key and value
      String key = readField(uri, curPos);
      // The +1 skips the separator. Lengths are of the raw escaped text, so positions stay aligned
      // with uri.
      curPos += key.length() + 1;
      String value = readField(uri, curPos);
      if (value == null) {
        return null;
      }
      curPos += value.length() + 1;

      if (key.equals(SSID_KEY)) {
        return unescapeValue(value);
      }
    }

    return null;
  }

  /**
   * Creates an inet route URI with the given SSID and route.
   *
   * @param ssid SSID associated with the route
   * @param route route params to be encoded to the URI
   * @return URI or {@code null} if the input is invalid
   */
  public static String buildUri(Route route, String ssid) {
    // Requires an IPv4 address and at least one port that is set and non-negative. Both ports are
    // written either way.
    if (route == null
        || !route.isSetIpv4()
        || !(route.isSetUnsecurePort() && route.getUnsecurePort() >= 0
            || route.isSetSecurePort() && route.getSecurePort() >= 0)) {
      WhisperLinkLog.info(LOG_TAG, "Incomplete or null inet route");
      return null;
    }
    // A null or empty SSID is rejected. Escaping a non-empty value never yields an empty string.
    String escapedSsid = escapeValue(ssid);
    if (StringUtils.isNullOrEmpty(escapedSsid)) {
      WhisperLinkLog.info(LOG_TAG, "Invalid local SSID");
      return null;
    }

    StringBuilder uriBuilder = new StringBuilder();
    uriBuilder.append(URI_PREFIX).append(SEPARATOR);
    // write local SSID
    uriBuilder.append(SSID_KEY).append(SEPARATOR).append(escapedSsid).append(SEPARATOR);
    // The MAC contains colons, so it is escaped: "0A:1D" becomes "0A\:1D". A null address is
    // appended as the text "null".
    String escapedHostMac = escapeValue(route.getHardwareAddr());
    uriBuilder.append(MAC_KEY).append(SEPARATOR).append(escapedHostMac).append(SEPARATOR);
    // Not escaped, since a dotted IPv4 address has no colons.
    uriBuilder.append(IPV4_KEY).append(SEPARATOR).append(route.getIpv4()).append(SEPARATOR);
    uriBuilder.append(UNSECURED_KEY).append(SEPARATOR).append(route.getUnsecurePort());
    uriBuilder.append(SEPARATOR);
    uriBuilder.append(SECURED_KEY).append(SEPARATOR).append(route.getSecurePort());
    WhisperLinkLog.debug(LOG_TAG, "Created uri for local inet route");
    return uriBuilder.toString();
  }

  /**
   * Parse an inet route from given its uri string
   *
   * @param uri uri of the route
   * @return parsed route or {@code null} if the given URI is {@code null}, has invalid prefix or
   *     is incomplete
   */
  public static Route parseRoute(String uri) {
    if (uri == null || !uri.startsWith(URI_PREFIX)) {
      WhisperLinkLog.debug(LOG_TAG, "Inet uri is null or has invalid prefix");
      return null;
    }
    Route route = new Route();
    route.setUri(uri);
    boolean ssidFound = false;
    // skip the prefix and the separator after it
    for (int curPos = URI_PREFIX.length() + 1; curPos < uri.length(); ) {
      // read the key and value
      String key = readField(uri, curPos);
      curPos += key.length() + 1;
      String value = readField(uri, curPos);
      if (value == null) {
        WhisperLinkLog.debug(LOG_TAG, "Incomplete inet route");
        return null;
      }
      curPos += value.length() + 1;

      // The SSID must be present but is not stored on the route.
      if (key.equals(SSID_KEY)) {
        ssidFound = true;
      } else if (key.equals(MAC_KEY)) {
        route.setHardwareAddr(unescapeValue(value));
      } else if (key.equals(IPV4_KEY)) {
        route.setIpv4(value);
      } else if (key.equals(UNSECURED_KEY)) {
        // A non-numeric value throws NumberFormatException. Zero or negative means the port is
        // absent, so "sec:0" leaves the secure port unset. A repeated key overwrites the earlier
        // value.
        int unsec = Integer.valueOf(value);
        if (unsec > 0) {
          route.setUnsecurePort(unsec);
        }
      } else if (key.equals(SECURED_KEY)) {
        int sec = Integer.valueOf(value);
        if (sec > 0) {
          route.setSecurePort(sec);
        }
      } else {
        WhisperLinkLog.debug(LOG_TAG, "Unknown field");
      }
    }
    // all the fields are required
    if (!(route.isSetHardwareAddr()
        && route.isSetIpv4()
        && ssidFound
        && (route.isSetUnsecurePort() || route.isSetSecurePort()))) {
      WhisperLinkLog.debug(LOG_TAG, "Incomplete inet route");
      return null;
    }
    return route;
  }

  /** Escapes special characters in a string value, so it is a valid URI component. */
  private static String escapeValue(String str) {
    if (str == null) {
      return null;
    }
    // Backslashes must be doubled before colons are prefixed. Otherwise the backslash added before
    // each colon would be doubled too. For example, "a:b\c" becomes "a\:b\\c".
    return str.replaceAll("\\\\", "\\\\\\\\").replaceAll(":", "\\\\:");
  }

  /** Retrieves the original value from its escaped URI component representation. */
  private static String unescapeValue(String str) {
    if (str == null) {
      return null;
    }
    // For example, "a\:test" becomes "a:test" and "b\\c" becomes "b\c".
    return str.replaceAll("\\\\\\\\", "\\\\").replaceAll("\\\\:", ":");
  }

  /**
   * Starts reading a field. The field should be followed by a {@link #SEPARATOR}. This method also
   * takes in care the escape character {@code \}, "\:" means a literal ":" and "\\" means a literal
   * "\".
   *
   * @param str String to be parsed or {@code null}
   * @param startIndex Starting index
   * @return The parsed field (may be an empty String) or {@code null} if the input is invalid
   */
  private static String readField(String str, int startIndex) {
    // Scanning stops at the first unescaped ':'. A backslash skips the next character, so "\:"
    // stays inside the field. The result is still escaped: from "a\:test:mac" at 0 it returns
    // "a\:test".
    if (str == null || startIndex >= str.length()) {
      return null;
    }
    int endIndex = startIndex;
    while (endIndex < str.length() && str.charAt(endIndex) != SEPARATOR) {
      if (str.charAt(endIndex) == '\\') {
        endIndex += 2;
      } else {
        endIndex++;
      }
    }
    return str.substring(startIndex, endIndex);
  }
}
