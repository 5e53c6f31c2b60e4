/*
 * Hands its base class a device-list sheet. Once the view exists, it sets the title, hides the
 * phone as an option, sends taps to the presenter, loads the devices, expands the sheet and
 * reports the screen shown. Every later change reloads the whole list from DeviceRegistry.
 */
package tv.belsario.repackaged;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import tv.belsario.ui.presentations.views.BottomSheetLayout;
import tv.belsario.ui.presentations.views.DeviceListBottomSheetView;

/**
 * The device picker as a bottom sheet, for hosts whose cards are overlays
 * ({@link tv.belsario.api.LayoutsConfig.CardLayout#OVERLAY}): it lists the devices found and
 * follows their changes; a device tapped goes to the step, and the sheet hidden dismisses it.
 */
public class OverlayCardFragment extends BaseCardOverlayFragment<DeviceSelectionContract.DeviceSelectionListener>
        implements DeviceSelectionContract.DeviceSelectionView {

    @Override
    protected BottomSheetLayout createSheet(Context context) {
        return new DeviceListBottomSheetView(context);
    }

    @Override
    public String getCardId() {
        return "DEVICE_SELECTION_OVERLAY_CARD";
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast holds as long as getSheet returns the sheet createSheet built.
        DeviceListBottomSheetView sheet = (DeviceListBottomSheetView) getSheet();
        sheet.getDeviceListView().setTitleText(UiStrings.getInstance().getDeviceSelectionTitle());
        sheet.getDeviceListView().setShowPhoneAsOption(false);
        sheet.getDeviceListView().setOnDeviceClickListener(device -> {
            // The presenter is looked up at tap time; if none is attached, the tap is dropped.
            DeviceSelectionContract.DeviceSelectionListener listener = getPresenter();
            if (listener != null) {
                listener.onDeviceSelected(device);
            }
        });
        onAllowedDeviceListChanged();
        sheet.expand();
        Analytics.trackScreenShown();
    }

    @Override
    public void onAllowedDeviceListChanged() {
        // Before the sheet exists there is nothing to fill; onViewCreated loads the list itself
        // afterwards.
        if (getSheet() != null) {
            ((DeviceListBottomSheetView) getSheet()).setDevices(DeviceRegistry.getInstance().getDevices());
        }
    }

    /**
     * Wi-Fi and connection changes only refresh the list, through the same reload.
     */
    @Override
    public void onWifiStateChanged() {
        onAllowedDeviceListChanged();
    }

    @Override
    public void onDeviceConnectionChanged() {
        onAllowedDeviceListChanged();
    }

    /**
     * Media status does not change the device list, so it is ignored here.
     */
    @Override
    public void onStatusChanged(int mediaStatus) {
    }
}
