/*
 * Runs the device picker: it binds to WhisperLinkPlatform, gives the DeviceListArrayAdapter its
 * data sources, filters and initial selection, and opens a DevicePickerDialog anchored to a view.
 * When the platform connects, state moves to ready and the adapter is set up; a disconnect or
 * tearDown() returns state to idle and tears the adapter down. As the adapter's container it
 * receives onDataChanged. On each change it enables the root view only while the list has entries,
 * refreshes any open dialog, and tells the DeviceListListener when the list turns non-empty or
 * empty. When the dialog closes, the adapter is detached and the listener gets the confirmed
 * selection.
 */
package com.amazon.whisperlink.devicepicker.android;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.amazon.whisperlink.service.Device;
import com.amazon.whisperlink.services.android.WhisperLinkPlatform;
import com.amazon.whisperlink.services.android.WhisperPlayListener;
import com.amazon.whisperlink.util.WhisperLinkLog;
import com.amazon.whisperlink.util.WhisperLinkUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

/**
 * An WhisperPlay Device Picker component.
 */
public class DevicePickerView implements DeviceListContainer {

    private static final String TAG = "DevicePicker";
    /**
     * state takes only these two values. READY is set by onWhisperPlayReady, which also sets the
     * adapter up.
     */
    private static final int STATE_IDLE  = 0;
    private static final int STATE_READY = 1;

    /**
     * WhisperPlatform client connection listener.
     *
     * Sets up the adapter when binding to WhisperPlatform is complete.
     */
    private final WhisperPlayListener whisperPlayListener = new WhisperPlayListener() {
        @Override
        public void onConnected() {
            WhisperLinkLog.debug(TAG, "onConnected");
            onWhisperPlayReady();
        }

        @Override
        public void onDisconnected() {
            WhisperLinkLog.debug(TAG, "onDisconnected");
            handleDisconnected();
        }

        // Connection and disconnection errors are only logged; state and adapter are left as they
        // are.
        @Override
        public void onError(int errorCode) {
            WhisperLinkLog.debug(TAG, "onConnectFailed");
        }

        @Override
        public void onFailure(int errorCode) {
            WhisperLinkLog.debug(TAG, "onDisconnectFailed");
        }
    };
    private final AdapterView.OnItemClickListener itemClickListener;
    private final PopupWindow.OnDismissListener dismissListener;
    private final Context context;
    private final View rootView;
    private final DeviceListArrayAdapter adapter;
    /**
     * Written by the connection callbacks and by tearDown(); attach() reads it to decide whether
     * to set the adapter up right away.
     */
    private volatile int state = STATE_IDLE;

    private DeviceListListener listener;
    private DevicePickerDialog dialog;
    private boolean multipleSelect = false;
    private String title;
    private String subtitle;
    private View emptyView;
    /**
     * Set by showDialogAt(). The popup anchors to it, and onSelectionConfirmed reports it as the
     * source view.
     */
    private View ancorView;
    /**
     * Also passed to the adapter directly by setServiceIds, and applied again by refreshAdapter
     * each time a dialog opens.
     */
    private List<String> serviceIds;
    /**
     * Read by refreshAdapter. When it is null or empty there, it is replaced by a list holding the
     * local device.
     */
    private List<Device> devices;
    /**
     * Data sources to put back into the adapter on every dialog open, because refreshAdapter first
     * clears the adapter's own sources.
     */
    private final List<DeviceDataSource> entries = new ArrayList<DeviceDataSource>();
    /**
     * Item count seen at the previous onDataChanged, used to detect the change from zero to
     * non-zero and back.
     */
    private int lastCount = 0;

    /**
     * Binds to the platform straight away, but the adapter is set up only when onConnected
     * arrives. Title and subtitle start from string resources and can be replaced by setTitle and
     * setSubtitle before a dialog is shown.
     */
    public DevicePickerView(Context context, View rootView) {
        WhisperLinkLog.debug(TAG, "DevicePicker");
        this.context = context;
        this.rootView = rootView;
        this.state = STATE_IDLE;

        adapter = new DeviceListArrayAdapter(context);
        adapter.setContainer(this);

        itemClickListener = new PopupItemClickListener();
        dismissListener = new PopupDismissListener();

        boolean boundToWhisperPlatform = WhisperLinkPlatform.bind(context, whisperPlayListener);
        if (!boundToWhisperPlatform) {
            this.state = STATE_IDLE;
        }

        Resources resources = this.context.getResources();
        title = resources.getString(ResourceUtil.getResourceId(context, ResourceNames.STRING_TYPE, ResourceNames.TITLE_TEXT));
        subtitle = resources.getString(ResourceUtil.getResourceId(context, ResourceNames.STRING_TYPE, ResourceNames.TITLE_DESCRIPTION));
    }

    @Override
    public View getContentView()  {
        return rootView;
    }

    /**
     * Reports only transitions across zero. For example, counts 0, 3, 5, 0 give
     * onScanStateChanged(true) once for 0 to 3, nothing for 3 to 5, and false once for 5 to 0. An
     * exception from the dialog refresh or from the listener is logged rather than passed back to
     * the caller.
     */
    @Override
    public void onDataChanged() {
        updateEnabledState();

        int oldCount = lastCount;
        lastCount = adapter.getCount();
        WhisperLinkLog.debug(TAG, "onDeviceListChanged, old:" + oldCount + "; new:" + lastCount);

        try {
            DevicePickerDialog dialogTmp = dialog;
            if (dialogTmp != null) {
                dialogTmp.refresh();
            }

            DeviceListListener listenerTmp = listener;
            if (listenerTmp != null) {
                if (oldCount == 0 && lastCount > 0) {
                    listenerTmp.onScanStateChanged(rootView, true);
                } else if (lastCount == 0 && oldCount > 0) {
                    listenerTmp.onScanStateChanged(rootView, false);
                }
            }
        } catch (Throwable t) {
            WhisperLinkLog.warn(TAG, "error invoking DeviceListListener event", t);
        }
    }

    private void updateEnabledState() {
        WhisperLinkLog.debug(TAG, "checkAndUpdateState");

        // update the DevicePicker button state
        if (rootView != null) {
            // The root view is enabled only while the adapter has at least one row.
            boolean enabled = adapter.getCount() > 0;
            rootView.setEnabled(enabled);
        }
    }

    private void handleDisconnected() {
        WhisperLinkLog.debug(TAG, "onWhisperPlayDisconnected");

        // Back to idle, so a later attach() will not set the adapter up until onConnected arrives
        // again.
        state = STATE_IDLE;

        adapter.tearDown();
    }

    /**
     * isShowing is checked twice: once on the calling thread, to avoid posting when a dialog is
     * already up, and again on the main thread, because another posted run may have opened one in
     * the meantime. Creating and showing the dialog are posted to the main thread, where Android
     * views must be handled.
     */
    private void showDialog() {
        WhisperLinkLog.debug(TAG, "invokeDeviceDialog");
        DevicePickerDialog dialogTmp = dialog;
        if (dialogTmp != null && dialogTmp.isShowing()) {
            return;
        }
        ResourceUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                DevicePickerDialog d = dialog;
                // Check if we already showing a dialog.
                if (d != null && d.isShowing()) {
                    return;
                }
                // Runs before create and show, so the new window is bound to an adapter that
                // already holds the current entries, service ids and initial devices.
                refreshAdapter();
                dialog = DevicePickerDialog.create(context);
                dialog.show(context, ancorView, adapter, itemClickListener, dismissListener,
                		title, subtitle, emptyView);
                WhisperLinkLog.recordPerf(TAG, "DevicePicker_ShowDialog", "Perf Logging",
                        WhisperLinkLog.LogHandler.PerfPhase.END);
            }
        });
    }

    /**
     * Refreshes the data of the adapter.
     *
     * (re)sets the data sources from the entry list.
     */
    private void refreshAdapter() {
        // The listener is removed while the sources are cleared and added back, and it is set
        // again once they are all in place.
        adapter.setListener(null);
        adapter.clearDataSources();
        adapter.setServiceIds(serviceIds);
        for (DeviceDataSource ds : entries) {
            adapter.addDataSource(ds);
        }
        adapter.setListener(listener);
        adapter.setMultiSelect(multipleSelect);

        List<Device> deviceList = devices;
        if (deviceList == null || deviceList.isEmpty()) {
            // if the input device set was null or empty, we select the local device by default.
            devices = Arrays.asList(WhisperLinkUtil.getLocalDevice(false));
        }
        adapter.setInitialDevices(devices);
    }

    private class PopupDismissListener implements PopupWindow.OnDismissListener {
        final DevicePickerView picker = DevicePickerView.this;
        @Override
        public void onDismiss() {
            WhisperLinkLog.debug(TAG, "OnDismissListener.onDismiss");
            picker.notifyDismissed();
        }
    }

    private class PopupItemClickListener implements AdapterView.OnItemClickListener {
        final DevicePickerView picker = DevicePickerView.this;
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            WhisperLinkLog.debug(TAG, "onItemClick:" + position + ";" + id);
            // The adapter handles the click from the row view; position and id are only logged.
            picker.adapter.handleOnClick(view);
        }
    }

    /**
     * Detaches the adapter first and then reports adapter.getSelection() and
     * getServiceIdSelection(), so the listener gets the selection as it stood when the dialog
     * closed.
     */
    private void notifyDismissed() {
        WhisperLinkLog.debug(TAG, "sendDismissEvent");

        adapter.detach();

        DeviceListListener listenerTmp = listener;
        if (listenerTmp != null) {
            listenerTmp.onSelectionConfirmed(ancorView, adapter.getSelection(), adapter.getServiceIdSelection());
        }
    }

    /**
     * Binds again on each call. If state is already READY the adapter is set up at once; otherwise
     * setup waits for onConnected. It is synchronized together with tearDown(), so the two do not
     * interleave.
     */
    public synchronized void attach() {
        WhisperLinkLog.debug(TAG, "onAttachedToWindow");
        // Bind to WhisperPlatform.
        boolean boundToWhisperPlatform = WhisperLinkPlatform.bind(context, whisperPlayListener);
        if (!boundToWhisperPlatform) {
            state =  STATE_IDLE;
        }
        if (state == STATE_READY) {
            adapter.setUp();
        }
    }

    /**
     * Takes effect on the adapter immediately, and refreshAdapter sets it again on each open.
     */
    public void setListener(DeviceListListener selectionListener) {
        listener = selectionListener;
        adapter.setListener(listener);
    }

    public DeviceListListener getListener() {
        return listener;
    }

    public void setServiceIds(List<String> serviceIds) {
        this.serviceIds  = serviceIds;
        adapter.setServiceIds(this.serviceIds);
    }
    public void setTitle(String title) {
        this.title  = title;
    }
    public void setSubtitle(String subtitle) {
        this.subtitle  = subtitle;
    }

    public void setFilter(DeviceFilter filter) {
        adapter.setCustomFilter(filter);
    }

    public void setComparator(Comparator<Device> comparator) {
        adapter.setComparator(comparator);
    }

    /**
     * Goes into both the kept entry list and the adapter, so it is used now and put back by
     * refreshAdapter on later opens.
     */
    public void addEntry(DeviceDataSource ds) {
        entries.add(ds);
        adapter.addDataSource(ds);
    }

    /**
     * Clears both lists, so the next open starts with no data sources.
     */
    public void clearEntries() {
        entries.clear();
        adapter.clearDataSources();
    }

    /**
     * Applied only on the next dialog open, through refreshAdapter.
     */
    public void setMultipleSelect(boolean enable) {
        multipleSelect = enable;
    }

    public void setMaxRows(int count) {
        adapter.setMaxRows(count);
    }

    public void setForceRefresh(boolean forceRefresh) {
        adapter.setForceRefresh(forceRefresh);
    }

    /**
     * Initial selection for the next open; null or an empty list selects the local device.
     */
    public void setDevices(List<Device> devices) {
        this.devices = devices;
    }

    public final void setTransportIds(Set<String> transports) {
        adapter.setTransports(transports);
    }

    /**
     * Tears the adapter down, returns to idle and unbinds the listener; calling attach()
     * afterwards binds again.
     */
    public synchronized void tearDown() {
        WhisperLinkLog.debug(TAG, "tearDown");
        adapter.tearDown();
        state = STATE_IDLE;
        WhisperLinkPlatform.unbind(whisperPlayListener);
    }

    /**
     * Called from onConnected; it is public, so callers can also mark the platform ready
     * themselves.
     */
    public void onWhisperPlayReady() {
        WhisperLinkLog.debug(TAG, "onWhisperPlayReady");
        state = STATE_READY;
        adapter.setUp();

    }

    /**
     * Stores the anchor before showDialog reads it on the main thread.
     */
    public void showDialogAt(View anchor) {

    	ancorView = anchor;
    	showDialog();

    }

    /**
     * Closes the current dialog and clears the field, so the next showDialogAt builds a new
     * presenter. The dismissal fires dismissListener, which reports the selection.
     */
    @Override
    public void onRefresh() {
        WhisperLinkLog.debug(TAG, "dismissDialog");
        DevicePickerDialog dialogTmp = dialog;
        if (dialogTmp != null) {
            dialogTmp.dismiss();
            dialog = null;
        }
    }

}
