/*
 * Gathers static Android and network helpers that share no mutable state. They find this device's
 * first usable IPv4 address on interfaces whose names match a regex, and format MAC bytes as
 * colon-separated hex. They also set the Wi-Fi Direct device name through reflection, and match
 * Build.DEVICE against fixed model lists. Finally, they derive a short prefix from a base64
 * account string and classify a Device by comparing its type code with DeviceType values.
 */
package com.amazon.whisperlink.android.util;

import android.content.Context;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Build;

import com.amazon.whisperlink.service.Device;
import com.amazon.whisperlink.service.DeviceType;
import com.amazon.whisperlink.transport.TransportException;
import com.amazon.whisperlink.util.EncryptionUtil;
import com.amazon.whisperlink.util.WhisperLinkUtil;
import com.amazon.whisperlink.util.WhisperLinkLog;
import com.amazon.whisperlink.util.StringUtils;

import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Arrays;
import java.util.Enumeration;

public class DeviceUtil
  {
    private static String TAG = "DeviceUtil";
    /**
     * The same bound of 12 appears as a literal in getAccountPrefix.
     */
    private static final int MAX_ACCOUNT_PREFIX_LENGTH = 12;
    /**
     * The same bound of 32 appears as a literal in setDeviceName.
     */
    private static final short MAX_DEVICE_NAME_LENGTH = 32;
    /**
     * Compared case-sensitively and exactly with Build.DEVICE by containsDeviceModel.
     */
    private static final String[] SOHO_DEVICE_MODELS = { "soho", "apollo", "thor", "ariel", "full_ariel", "saturn", "thebes", "ford" };
    
    private static final String[] KODIAK_DEVICE_MODELS = { "kodiak" };
    
    private static final String[] KODIAK_DEVICE_MODELS_ALT = { "kodiak" };
    
    /**
     * The address of the first Wi-Fi or Ethernet interface. The system property
     * "whisperlink.interfaces" names other interfaces (a pattern), for a run on a machine whose
     * own interfaces the platform must leave alone (for example "none": no address, mDNS on loopback).
     */
    public static String getLocalIpAddress()
    {
      // String.matches needs the whole name to match, so ".*" admits suffixed names such as
      // "wlan0" or "ETH1", while "rmnet0" is excluded.
      return findIpv4Address(System.getProperty("whisperlink.interfaces", "(?i)(wlan|eth).*"));
    }
    
    /**
     * Walks interfaces in enumeration order and returns the first address that is IPv4, not
     * loopback and not link-local. Socket errors and null-pointer failures are logged and give
     * null, the same result as finding no match.
     */
    private static String findIpv4Address(String ifaceRegex)
    {
      try
      {
        Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
        while (interfaces.hasMoreElements())
        {
          NetworkInterface iface = interfaces.nextElement();
          
          String ifaceName = iface.getName();
          if ((!StringUtils.isNullOrEmpty(ifaceName)) && (ifaceName.matches(ifaceRegex)))
          {
            Enumeration<InetAddress> ifaceAddresses = iface.getInetAddresses();
            while (ifaceAddresses.hasMoreElements())
            {
              InetAddress netaddr = ifaceAddresses.nextElement();
              if ((!netaddr.isLoopbackAddress()) && (!netaddr.isLinkLocalAddress()) && ((netaddr instanceof Inet4Address)))
              {
                WhisperLinkLog.debug(TAG, "ip address=" + netaddr.getHostAddress());
                return netaddr.getHostAddress();
              }
            }
          }
        }
      }
      catch (SocketException se)
      {
        WhisperLinkLog.error(TAG, "getLocalIPAddress() failed", se);
        return null;
      }
      catch (NullPointerException ne)
      {
        WhisperLinkLog.error(TAG, "getLocalIPAddress() failed", ne);
        return null;
      }
      return null;
    }
    
    /**
     * Each byte is printed as two lowercase hex digits; a negative byte such as -1 prints as "ff".
     * For example {0x0A, -1} gives "0a:ff", and an empty array gives "".
     */
    public static String formatMacAddress(byte[] mac)
    {
      if (mac == null) {
        return null;
      }
      StringBuilder sb = new StringBuilder();
      for (byte b : mac)
      {
        if (sb.length() > 0) {
          sb.append(':');
        }
        sb.append(String.format("%02x", new Object[] { Byte.valueOf(b) }));
      }
      return sb.toString();
    }
    
    /**
     * Returns null for null or empty input. Leading whitespace yields an empty first token, for
     * example " a b" gives ["", "a", "b"].
     */
    public static String[] splitWhitespace(String line)
    {
      if (StringUtils.isNullOrEmpty(line)) {
        return null;
      }
      return line.split("\\s+");
    }
    
    /**
     * Looks up setDeviceName on WifiP2pManager by reflection and calls it on a new channel. Any
     * failure, including a missing method or a null name, is only logged. Names under 32
     * characters pass unchanged; a 40-character name becomes its first 29 characters plus "...",
     * which is 32 characters.
     */
    public static void setDeviceName(Context context, String deviceName)
    {
      try
      {
        WifiP2pManager manager = (WifiP2pManager)context.getSystemService("wifip2p");
        Method setDeviceNameMethod = manager.getClass().getMethod("setDeviceName", new Class[] { WifiP2pManager.Channel.class, String.class, WifiP2pManager.ActionListener.class });
        if (setDeviceNameMethod != null)
        {
          WifiP2pManager.Channel channel = manager.initialize(context, context.getMainLooper(), null);
          if (deviceName.length() < 32) {
            setDeviceNameMethod.invoke(manager, new Object[] { channel, deviceName, null });
          } else {
            setDeviceNameMethod.invoke(manager, new Object[] { channel, deviceName.substring(0, 29) + "...", null });
          }
        }
      }
      catch (Exception ex)
      {
        WhisperLinkLog.error(TAG, "Cannot set device name", ex);
      }
    }
    
    @Deprecated
    public static boolean isSohoDevice()
    {
      return containsDeviceModel(SOHO_DEVICE_MODELS);
    }
    
    @Deprecated
    public static boolean isKodiakDevice()
    {
      return containsDeviceModel(KODIAK_DEVICE_MODELS);
    }
    
    @Deprecated
    public static boolean isKodiakDeviceAlt()
    {
      return containsDeviceModel(KODIAK_DEVICE_MODELS_ALT);
    }
    
    /**
     * Exact, case-sensitive membership test of Build.DEVICE in the given list.
     */
    private static boolean containsDeviceModel(String[] devices)
    {
      return Arrays.asList(devices).contains(Build.DEVICE);
    }
    
    /**
     * Decodes the account from base64, reads the bytes as UTF-8 and keeps at most 12 characters; a
     * decoded "abcdefghijklmnop" gives "abcdefghijkl". Input that is not base64 throws
     * IllegalArgumentException, while null or empty input returns null.
     */
    public static String getAccountPrefix(String account)
    {
      if (StringUtils.isNullOrEmpty(account)) {
        return null;
      }
      String prefix;
      try {
        prefix = WhisperLinkUtil.bytesToUtf8(EncryptionUtil.base64Decode(account));
      } catch (TransportException e) {
        throw new IllegalArgumentException("Account is not base64: " + e.getMessage());
      }
      
      int size = prefix.length();
      if (size > 12) {
        size = 12;
      }
      return prefix.substring(0, size);
    }
    
    /**
     * True only when the device's type code equals the KINDLE_TABLET value exactly; the three
     * helpers below work the same way.
     */
    public static boolean isKindleTablet(@javax.annotation.Nonnull Device device)
    {
      return DeviceType.KINDLE_TABLET.getValue() == device.getDeviceType();
    }
    
    public static boolean isPhone(@javax.annotation.Nonnull Device device)
    {
      return DeviceType.PHONE.getValue() == device.getDeviceType();
    }
    
    public static boolean isStreamingStick(@javax.annotation.Nonnull Device device)
    {
      return DeviceType.STREAMING_STICK.getValue() == device.getDeviceType();
    }
    
    public static boolean isSetTopBox(@javax.annotation.Nonnull Device device)
    {
      return DeviceType.SET_TOP_BOX.getValue() == device.getDeviceType();
    }
  }
