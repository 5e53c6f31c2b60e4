/*
 * Builds the introduction view in code, fills its texts from UiStrings and its list from the
 * device registry, and forwards taps to the presenter as a chosen device or a cleared selection.
 */
package tv.belsario.repackaged;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import tv.belsario.ui.presentations.views.CastIntroductionView;

/**
 * The cast introduction card: a header, the devices found and a button. A device tapped goes to
 * the step; so does the button, which asks for the picker.
 */
public class DefaultLayout extends PresenterFragment<DeviceSelectionContract.DeviceSelectionListener> {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        CastIntroductionView view = new CastIntroductionView(inflater.getContext());
        UiStrings strings = UiStrings.getInstance();
        view.getHeaderStackView().titleTextView.setText(strings.getCastIntroductionTitle());
        view.getHeaderStackView().subTitleTextView.setText(strings.getCastIntroductionSubtitle());
        // The registry's devices are handed over once, when the view is created; nothing in this
        // fragment refreshes them.
        view.getDeviceListView().setDevices(DeviceRegistry.getInstance().getDevices());
        view.getDeviceListView().setOnDeviceClickListener(device -> {
            // The presenter is read at tap time and may be null, in which case the tap is dropped.
            DeviceSelectionContract.DeviceSelectionListener listener = getPresenter();
            if (listener != null) {
                listener.onDeviceSelected(device);
            }
        });
        view.getActionControlsView().getConfirmActionButton().setText(strings.getOkButtonText());
        view.getActionControlsView().getConfirmActionButton().setOnClickListener(v -> {
            // The button picks no device; it clears the selection instead.
            DeviceSelectionContract.DeviceSelectionListener listener = getPresenter();
            if (listener != null) {
                listener.onSelectionCleared();
            }
        });
        return view;
    }
}
