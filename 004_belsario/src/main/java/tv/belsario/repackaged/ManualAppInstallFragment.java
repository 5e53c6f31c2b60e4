/*
 * Fragment for the manual app install card. It fills a header, a television icon, a device
 * thumbnail and an install button from UiStrings templates and the current device's config, and
 * forwards button taps to the presenter's onInstallButtonClicked. Window insets come from
 * InsetsCache: they are applied once when the view is created and again whenever a local
 * INSETS_CHANGED broadcast arrives. The receiver is registered in onViewCreated and removed in
 * onDestroyView.
 */
package tv.belsario.repackaged;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.HashMap;

import tv.belsario.R;
import tv.belsario.api.BelsarioContext;
import tv.belsario.config.api.ConfigManager;
import tv.belsario.metrics.MetricsEvent;
import tv.belsario.ui.presentations.views.StyleableBelsarioTelevisionView;
import tv.belsario.ui.presentations.views.BelsarioButton;
import tv.belsario.ui.presentations.views.BelsarioImageView;
import tv.belsario.ui.presentations.views.BelsarioTextView;
import tv.belsario.utils.Logger;

public class ManualAppInstallFragment extends BaseInstallFragment<ManualAppInstallContract.Presenter> implements ManualAppInstallContract.View
{
    private static final String TAG = "ManualAppInstallCardFragment";

    private View rootView;
    private final View.OnClickListener installClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // The presenter may be absent, in which case the tap is dropped.
            ManualAppInstallContract.Presenter presenter = getPresenter();
            if (presenter != null) {
                presenter.onInstallButtonClicked();
            }
        }
    };

    /**
     * Reapplies the cached insets on each INSETS_CHANGED broadcast; without a root view there is
     * nothing to apply them to, so the event is only logged.
     */
    private BroadcastReceiver insetsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.d(TAG, "onReceive: " + intent.getAction() + " - " + intent.getExtras() + " rootView: " + rootView);
            if(rootView == null) {
                Logger.w(TAG, "rootView is null");
                return;
            } else {
                applyCachedInsets();
            }
        }
    };

    /**
     * Nothing is applied while InsetsCache holds no insets; in that case the first apply waits for
     * a broadcast.
     */
    private void applyCachedInsets() {
        if(InsetsCache.getCachedInsets() != null) {
            Logger.d(TAG, "onViewCreated: Applying cached insets: " + InsetsCache.getCachedInsets());
            InsetsCache.applyInsets(rootView, 0, 0, 0, 0, false, true, false, true, true);
        }
    }

    /**
     * Unregistering first means a repeated onViewCreated cannot register the same receiver twice.
     * The root view's context is used because rootView is set just before this call.
     */
    private void registerInsetsReceiver() {
        Logger.d(TAG, "onViewCreated: Unregistering receiver first");
        unregisterInsetsReceiver();

        Logger.d(TAG, "onViewCreated: Registering receiver for insets changed event");
        IntentFilter filter = new IntentFilter("tv.belsario.action.INSETS_CHANGED");
        LocalBroadcastManager.getInstance(rootView.getContext()).registerReceiver(insetsReceiver, filter);

    }

    /**
     * getContext returns null once the fragment is detached, and unregistering is then skipped.
     */
    private void unregisterInsetsReceiver() {
        if (getContext() != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(insetsReceiver);
        }

    }

    /**
     * Replaces the <screen_device_type> and <screen_friendly_name> placeholders with the device's
     * type display name and friendly name, using SpannableFormatter. With no device, the raw
     * template is returned.
     */
    private String buildHeaderText()
    {
        String headerTemplate = UiStrings.getInstance().getHeaderTemplate();

        DeviceInstance screenDevice = getDevice();
        if (screenDevice != null) {
            SpannableFormatter spanFormatter = new SpannableFormatter(BelsarioContext.getInstance().getContext());
            HashMap<String, String> headerMap = new HashMap<>();
            headerMap.put("<screen_device_type>", screenDevice.getDeviceType().getDisplayName());
            headerMap.put("<screen_friendly_name>", screenDevice.friendlyName);
            headerTemplate = spanFormatter.format(headerTemplate, headerMap);

        }
        return headerTemplate;
    }

    /**
     * Same placeholder substitution as buildHeaderText, applied to the button template.
     */
    private String buildButtonText()
    {
        String buttonTemplate = UiStrings.getInstance().getButtonTemplate();

        DeviceInstance screenDevice = getDevice();
        if (screenDevice != null) {
            SpannableFormatter spanFormatter = new SpannableFormatter(BelsarioContext.getInstance().getContext());

            HashMap<String, String> buttonMap = new HashMap<>();
            buttonMap.put("<screen_device_type>", screenDevice.getDeviceType().getDisplayName());
            buttonMap.put("<screen_friendly_name>", screenDevice.friendlyName);

            buttonTemplate = spanFormatter.format(buttonTemplate, buttonMap);

        }

        return buttonTemplate;
    }

    private void setDeviceThumbnail(BelsarioImageView imageView)
    {

        DeviceInstance device = getDevice();
        // With no device, the image view keeps whatever image the layout gave it.
        if (device != null) {
            imageView.setImageResource(DisplayUtils.getDeviceThumbnailResId(device));
        }

    }

    private Drawable getAppIcon() {

        Drawable icon;
        String appName = getAppName();
        // The app name "Belsario", in any case, picks the bundled icon. Any other name, including
        // empty, uses the theme's vzb_appIcon attribute.
        if (!TextUtils.isEmpty(appName) && appName.equalsIgnoreCase("Belsario")) {
            icon = ContextCompat.getDrawable(getActivity(), R.drawable.vzb_ic_vga);
        } else {
            icon = DisplayUtils.getAttrDrawable(getActivity(), R.attr.vzb_appIcon);
        }
        return icon;
    }

    /**
     * Returns an empty string when there is no device or the config lookup throws, which makes
     * getAppIcon fall back to the theme icon.
     */
    private String getAppName()
    {
        String appName = "";
        DeviceInstance device = getDevice();
        if (device != null) {
            try
            {
                appName = ConfigManager.getInstance().getScreenDeviceConfig(device.getDeviceType().configName).mAppName;
            }
            catch (Exception e)
            {
                Logger.w(TAG, e.getLocalizedMessage());
            }
        }
        return appName;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Records the card-shown event once per fragment creation, with zero values.
        Analytics.trackEvent(MetricsEvent.MANUAL_APP_INSTALL_CARD_SHOWN, 0l, 0l);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.vzb_fragment_manual_app_install,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view,Bundle savedInstanceState)
    {
        super.onViewCreated(view,savedInstanceState);

        BelsarioTextView headerTextView = view.findViewById(R.id.vzb_manualAppInstall_headerTextView);
        headerTextView.setText(buildHeaderText());

        StyleableBelsarioTelevisionView televisionView = view.findViewById(R.id.vzb_manualAppInstall_televisionView);
        televisionView.setAppIcon(getAppIcon());

        BelsarioImageView deviceThumbnailImageView = view.findViewById(R.id.vzb_manualAppInstall_deviceThumbnail);
        setDeviceThumbnail(deviceThumbnailImageView);

        BelsarioButton button = view.findViewById(R.id.vzb_manualAppInstall_button);
        button.setText(buildButtonText());
        button.setOnClickListener(installClickListener);

        // rootView must be set before these calls: applyCachedInsets pads it, and
        // registerInsetsReceiver takes its context.
        rootView = view;
        applyCachedInsets();
        registerInsetsReceiver();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.d(TAG, "onDestroyView: unregistering receiver, context = " + getContext());
        // Pairs with the registration in onViewCreated, so broadcasts stop once the view is gone.
        unregisterInsetsReceiver();
    }
}
