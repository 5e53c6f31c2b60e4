/*
 * Holds four independent connectivity flags with getters and setters, a copy constructor, and a
 * lookup that maps a transport identifier string to one of the flags. Every flag starts false. The
 * flags are not kept consistent with each other, so whoever fills the snapshot must set the
 * combined wifi-or-ethernet-or-mobile flag as well as the wifi-or-ethernet one.
 */
package com.amazon.whisperlink.util;

/** A snapshot of the network state. */
public class NetworkStateSnapshot {

  private static final String LOG_TAG = "NetworkStateSnapshot";
  private boolean mobileConnectionAllowed = false;
  private boolean bluetoothConnected = false;
  private boolean wifiOrEthernetConnected = false;
  private boolean wifiOrEthernetOrMobileConnected = false;

  public NetworkStateSnapshot() {}

  /**
   * Copies every flag field by field; a null argument throws NullPointerException.
   */
  public NetworkStateSnapshot(NetworkStateSnapshot networkStateSnapshotObj) {
    this.mobileConnectionAllowed = networkStateSnapshotObj.mobileConnectionAllowed;
    this.bluetoothConnected = networkStateSnapshotObj.bluetoothConnected;
    this.wifiOrEthernetConnected = networkStateSnapshotObj.wifiOrEthernetConnected;
    this.wifiOrEthernetOrMobileConnected = networkStateSnapshotObj.wifiOrEthernetOrMobileConnected;
  }

  /** Returns true if mobile connections are allowed. */
  public boolean getMobileConnectionAllowed() {
    return mobileConnectionAllowed;
  }

  public void setMobileConnectionAllowed(boolean mobileConnectionAllowed) {
    this.mobileConnectionAllowed = mobileConnectionAllowed;
  }

  /** Returns true if the device is connected over Bluetooth. */
  public boolean getBluetoothConnected() {
    return bluetoothConnected;
  }

  public void setBluetoothConnected(boolean bluetoothConnected) {
    this.bluetoothConnected = bluetoothConnected;
  }

  /** Returns true if the device is connected over WiFi or Ethernet. */
  public boolean getWifiOrEthernetConnected() {
    return wifiOrEthernetConnected;
  }

  public void setWifiOrEthernetConnected(boolean wifiOrEthernetConnected) {
    this.wifiOrEthernetConnected = wifiOrEthernetConnected;
  }

  /** Returns true if the device is connected over WiFi, Ethernet or mobile. */
  public boolean getWifiOrEthernetOrMobileConnected() {
    return wifiOrEthernetOrMobileConnected;
  }

  public void setWifiOrEthernetOrMobileConnected(boolean wifiOrEthernetOrMobileConnected) {
    this.wifiOrEthernetOrMobileConnected = wifiOrEthernetOrMobileConnected;
  }

  /**
   * Maps "cloud" to the wifi/ethernet/mobile flag, "inet" to the wifi/ethernet flag and "bt" to
   * the Bluetooth flag; any other identifier, including null, yields false. For example, with only
   * mobile connected and the flags set to match, "cloud" gives true while "inet" gives false.
   */
  public boolean isTransportConnected(String transportIdentifier) {
    if ("cloud".equals(transportIdentifier)) {
      return getWifiOrEthernetOrMobileConnected();
    } else if ("inet".equals(transportIdentifier)) {
      return getWifiOrEthernetConnected();
    } else if ("bt".equals(transportIdentifier)) {
      return getBluetoothConnected();
    }
    return false;
  }

  @Override
  public String toString() {
    // MobilePref reports whether mobile connections are allowed, not whether one is up.
    return "WifiEth = "
        + getWifiOrEthernetConnected()
        + " WifiEthMobile = "
        + getWifiOrEthernetOrMobileConnected()
        + " BT = "
        + getBluetoothConnected()
        + " MobilePref = "
        + getMobileConnectionAllowed();
  }
}
