/*
 * Reads the uiStrings object from the current configuration JSON on every call, with nothing
 * cached, so a newly loaded configuration applies at once. Text getters go through string, which
 * falls back to a string resource, and switches go through flag, which falls back to a fixed
 * value. A few getters read numbers, strings or nested objects directly with their own defaults. A
 * key missing at any level gives the default, not an error.
 */
package tv.belsario.repackaged;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import tv.belsario.R;
import tv.belsario.api.BelsarioContext;
import tv.belsario.config.api.ConfigManager;

/**
 * The texts and switches of the cards. Each comes from the config's data.items.uiStrings object
 * when it has the key, else from the library's defaults (res/values/vzb_ui_strings.xml).
 */
public class UiStrings {

    private static UiStrings instance;

    public static synchronized UiStrings getInstance() {
        if (instance == null) {
            instance = new UiStrings();
        }
        return instance;
    }

    /**
     * optJSONObject yields null for a missing key or a value that is not an object, and an empty
     * object is returned at the end so callers never see null; with {"data":{"items":{}}} every
     * getter returns its default.
     */
    private JSONObject config() {
        JSONObject data = ConfigManager.getInstance().getJson().optJSONObject("data");
        JSONObject items = data != null ? data.optJSONObject("items") : null;
        JSONObject strings = items != null ? items.optJSONObject("uiStrings") : null;
        return strings != null ? strings : new JSONObject();
    }

    private String string(String key, int defaultResId) {
        Context context = BelsarioContext.getInstance().getContext();
        // A resource id of 0 means no default and gives ""; otherwise the resource is read on each
        // call, even when the config has the key. A value present in the config, even an empty
        // string, wins, and a number or boolean comes back in its string form.
        return config().optString(key, defaultResId == 0 ? "" : context.getString(defaultResId));
    }

    private boolean flag(String key, boolean defaultValue) {
        // optBoolean also takes the strings "true" and "false" in any case; any other value, or a
        // missing key, gives the default.
        return config().optBoolean(key, defaultValue);
    }

    // ------------------------------------------------------------------------
    // Device picker
    // ------------------------------------------------------------------------

    public String getDeviceSelectionTitle() {
        // Each text getter pairs one config key with one library resource.
        return string("deviceSelectionTitle", R.string.vzb_ui_device_selection_title);
    }

    public String getNoDevicesTitle() {
        return string("noDevicesTitle", R.string.vzb_ui_no_devices_title);
    }

    public String getNoDevicesSubTitle() {
        return string("noDevicesSubTitle", R.string.vzb_ui_no_devices_subtitle);
    }

    public boolean shouldShowHelp() {
        return flag("showHelp", true);
    }

    /**
     * Unlike showHelp, this is off by default, so help beside available devices shows only when
     * the config turns it on.
     */
    public boolean shouldShowHelpOnAvailableDevices() {
        return flag("showHelpOnAvailableDevices", false);
    }

    public String getHelpButtonText() {
        return string("helpButtonText", R.string.vzb_ui_help_button);
    }

    public String getHelpUrl() {
        // There is no resource default: without a helpUrl in the config this returns "".
        return string("helpUrl", 0);
    }

    /**
     * This switch and firstTimeUserEnabled are on by default, so a config must set them to false
     * to turn them off.
     */
    public boolean isDeviceSelectionEnabled() {
        return flag("deviceSelectionEnabled", true);
    }

    public boolean isFirstTimeUserEnabled() {
        return flag("firstTimeUserEnabled", true);
    }

    // ------------------------------------------------------------------------
    // Cast introduction
    // ------------------------------------------------------------------------

    public boolean isCastIntroductionEnabled() {
        return flag("castIntroductionEnabled", true);
    }

    /** Days that must pass after any card before the introduction shows. */
    public int getCastIntroductionGap() {
        // optInt also converts numeric strings and truncates decimals, so "3" gives 3 and 7.9
        // gives 7; a missing or unconvertible value gives 7.
        return config().optInt("castIntroductionGap", 7);
    }

    public String getCastIntroductionTitle() {
        return string("castIntroductionTitle", R.string.vzb_ui_cast_introduction_title);
    }

    public String getCastIntroductionSubtitle() {
        return string("castIntroductionSubtitle", R.string.vzb_ui_cast_introduction_subtitle);
    }

    public String getOkButtonText() {
        return string("okButtonText", R.string.vzb_ui_ok_button);
    }

    // ------------------------------------------------------------------------
    // Installing the TV app
    // ------------------------------------------------------------------------

    public String getHeaderTemplate() {
        return string("manualInstallHeader", R.string.vzb_ui_manual_install_header);
    }

    public String getButtonTemplate() {
        return string("manualInstallButton", R.string.vzb_ui_manual_install_button);
    }

    public String getPromptHeader() {
        return string("installPromptHeader", R.string.vzb_ui_install_prompt_header);
    }

    public String getPromptFooter() {
        return string("installPromptFooter", R.string.vzb_ui_install_prompt_footer);
    }

    public String getInstallButtonText() {
        return string("installButtonText", R.string.vzb_ui_install_button);
    }

    public String getLaunchingStoreHeader() {
        return string("installLaunchingStoreHeader", R.string.vzb_ui_install_launching_store);
    }

    public String getConfirmingHeader() {
        return string("installConfirmingHeader", R.string.vzb_ui_install_confirming);
    }

    public String getRemoteConfirmHeader() {
        return string("installRemoteConfirmHeader", R.string.vzb_ui_install_remote_confirm);
    }

    public String getWaitingHeader() {
        return string("installWaitingHeader", R.string.vzb_ui_install_waiting);
    }

    public String getInstallNotStartedLabel() {
        return string("installNotStartedLabel", R.string.vzb_ui_install_not_started);
    }

    public String getRetryButtonText() {
        return string("retryButtonText", R.string.vzb_ui_install_retry);
    }

    public String getSuccessHeader() {
        return string("installSuccessHeader", R.string.vzb_ui_install_success);
    }

    public String getInstallErrorMessage() {
        return string("installErrorMessage", R.string.vzb_ui_install_error);
    }

    /** The per-device-type install settings, such as {"enable": true} for the guided install. */
    public JSONObject getDeviceConfig(String deviceTypeId) {
        // Keyed by device type id; a missing guidedInstall object, a null id or a type it lacks
        // all give an empty object, so callers reading it with opt methods get their own defaults.
        JSONObject devices = config().optJSONObject("guidedInstall");
        JSONObject device = devices != null && deviceTypeId != null ? devices.optJSONObject(deviceTypeId) : null;
        return device != null ? device : new JSONObject();
    }

    /** The guided install's steps for a device type, one text each. */
    public JSONArray getInstructionsConfig(String deviceTypeName) {
        // The type is looked up under guidedInstall just as getDeviceConfig does, so the argument
        // must match a key there; missing instructions, or ones that are not an array, give an
        // empty array.
        JSONArray instructions = getDeviceConfig(deviceTypeName).optJSONArray("instructions");
        return instructions != null ? instructions : new JSONArray();
    }

    /** A configured label, such as the URL of a device type's remote image; "" when none. */
    public String getLabel(String key) {
        JSONObject labels = config().optJSONObject("labels");
        // Labels have no resource default: a missing labels object, a null key or an absent key
        // all give "".
        return labels != null && key != null ? labels.optString(key, "") : "";
    }

    public String defaultTitle() {
        return string("smartInstallTitle", R.string.vzb_ui_smart_install_title);
    }

    public String defaultSubtitle() {
        return string("smartInstallSubtitle", R.string.vzb_ui_smart_install_subtitle);
    }

    public String singleDeviceTitle() {
        return string("singleDeviceTitle", R.string.vzb_ui_single_device_title);
    }

    public String singleDeviceSubtitle() {
        return string("singleDeviceSubtitle", R.string.vzb_ui_single_device_subtitle);
    }

    public String restrictedTitle() {
        return string("restrictedTitle", R.string.vzb_ui_restricted_title);
    }

    public String restrictedSubtitle() {
        return string("restrictedSubtitle", R.string.vzb_ui_restricted_subtitle);
    }

    // ------------------------------------------------------------------------
    // Player
    // ------------------------------------------------------------------------

    /** "default_interstitial" or "full_portrait_image_interstitial". */
    public String getPlayerCardLayout() {
        // A configured string is returned as is, even one that is neither layout; only a missing
        // key gives default_interstitial.
        return config().optString("playerCardLayout", "default_interstitial");
    }

    /** What the mini player's button does on a live stream: "playpause" or "stop". */
    public String getPlaybackAction() {
        // A configured value is returned unchecked; a missing key gives playpause.
        return config().optString("playbackAction", "playpause");
    }

    public boolean isPlayPauseBlocked() {
        // Off unless the config sets playPauseBlocked to true.
        return flag("playPauseBlocked", false);
    }
}
