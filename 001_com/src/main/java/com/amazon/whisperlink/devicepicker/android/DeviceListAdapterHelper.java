package com.amazon.whisperlink.devicepicker.android;

import android.content.Context;

import com.amazon.whisperlink.service.Device;
import com.amazon.whisperlink.util.WhisperLinkLog;
import com.amazon.whisperlink.util.WhisperLinkLog.LogHandler.PerfPhase;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Helper class for controllers who want to use the {@link ArrayAdapter} that
 * displays the device list.
 * 
 */
public class DeviceListAdapterHelper implements DeviceDataSourceListener {
	private static final String logTag = "DeviceListArrayAdapterHelper";

	private DefaultDeviceDataSource defaultSource;

	private final DeviceListArrayAdapter adapter;

	private final List<DeviceDataSource> dataSources;

	private boolean forceRefresh = false;

	/**
	 * This flag is written under the lock. It tells setUpDefaultSource whether a newly created
	 * source must be started now or left for setUp.
	 */
	private volatile boolean started = false;

	private DeviceFilter customFilter;
	private Set<String> transportIds;

	DeviceListAdapterHelper(final Context context,
			final DeviceListArrayAdapter adapter) {
		this.adapter = adapter;

		dataSources = new ArrayList<DeviceDataSource>();
	}
	/** Private helper to cleanly tear down DefaultDeviceDataSource */
	private synchronized void tearDownDefaultSource() {
		WhisperLinkLog.debug(logTag,
				"tearDownDefaultDataSource - clean up old defaultDS");

		// The listener is removed before the source goes back to the shared cache, so no further
		// callbacks reach this helper.
		if (defaultSource != null) {
			defaultSource.removeListener(this);
			DefaultDeviceDataSourceCache.removeDataSource(defaultSource);
			defaultSource = null;
		}
	}

	/** Private helper to set up DefaultDeviceDataSource */
	private synchronized void setUpDefaultSource(List<String> sids) {
		WhisperLinkLog.debug(logTag,
				"setUpDefaultDataSource - set up new defaultDS");

		// The source comes from a shared cache keyed by sids. The listener, local-device flag and
		// transports are applied before start and refresh so the first results reach this helper.
		defaultSource = DefaultDeviceDataSourceCache.getDataSource(sids);
		defaultSource.addListener(this);
		defaultSource.setIncludeLocalDevice(forceRefresh);
		defaultSource.setTransportIds(transportIds);
		// The source is started only if setUp has already run; otherwise setUp starts it later.
		if (started) {
			defaultSource.start();
		}
		defaultSource.refreshWithSids(sids);
	}

	/**
	 * Filters devices and adds devices to Adapter by the given custom filter
	 * 
	 * @param devices
	 *            list of devices to filter and add to Adapter
	 */
	private void filterAndAddToAdapter(final List<Device> devices) {
		WhisperLinkLog.debug(logTag,
				"filterAndAddToAdapter - received device count:"
						+ devices.size());

		// Ensure all UI updates happen on the main thread.
		ResourceUtil.runOnMainThread(new Runnable() {

			/**
			 * The actual test for whether a Device belongs in this adapter.
			 * 
			 * @param d
			 *            a possible new entry to this adapter.
			 * @return TRUE if device is not already in the adapter and matches
			 *         the custom filter, FALSE otherwise.
			 */
			private boolean isAccepted(final Device d) {
				// Devices already listed, matched by uuid, are skipped. A null filter accepts
				// everything.
				return adapter.findPosition(d) < 0
						&& (customFilter == null || customFilter.accept(d));
			}

			@Override
			public void run() {
				WhisperLinkLog.recordPerf(logTag,
						"DevicePicker_CustomFilter", "Perf Logging",
						PerfPhase.START);
				for (final Device d : devices) {
					if (isAccepted(d)) {
						adapter.addDevice(d);
					}
				}
				WhisperLinkLog.recordPerf(logTag,
						"DevicePicker_CustomFilter", "Perf Logging",
						PerfPhase.END);
				// Sorting once after all adds leaves a single redraw for the batch.
				adapter.sortDevices();
				adapter.notifyDataSetChanged();
				// Log adding all devices to the dialog.
				WhisperLinkLog.recordPerf(logTag,
						"DevicePicker_AddToDialog", "Perf Logging",
						PerfPhase.END);

			}

		});
	}
	public final synchronized void setTransports(Set<String> transportIds) {
	    WhisperLinkLog.debug(logTag, "setUp");
	    // This is only stored. It reaches a default source when one is set up later, not the
	    // current one.
	    this.transportIds = transportIds;
	}
	/**
	 * Set the custom filter.
	 * 
	 * @param filter
	 *            custom filter which allows/denies Devices from the picker
	 */
	public void setCustomFilter(final DeviceFilter filter) {
		WhisperLinkLog.debug(logTag, "setCustomFilter");
		// The filter applies to devices added from now on; rows already listed stay.
		customFilter = filter;
	}

	public synchronized void setUp() {
		WhisperLinkLog.debug(logTag, "setUp");
		if (defaultSource != null) {
			defaultSource.start();
		}
		// started is set even when there is no source yet.
		started = true;
	}

	public void onDetach() {
		WhisperLinkLog.debug(logTag, "onDetach");
	}

	public synchronized void tearDown() {
		WhisperLinkLog.debug(logTag, "tearDown");
		tearDownDefaultSource();
		started = false;
	}

	/**
	 * Adds a {@link DeviceDataSource} to this instance, listens to it and adds
	 * its current devices to the adapter. Does nothing if the source was
	 * already added.
	 * 
	 * @param source
	 *            DeviceDataSource to add to this source
	 */
	public void addDataSource(final DeviceDataSource source) {
		WhisperLinkLog.debug(logTag, "addDataSource");
		// A source already added is ignored, so its listener is registered once.
		if (!dataSources.contains(source)) {
			source.addListener(this);
			dataSources.add(source);

			// Add source to adapter
			filterAndAddToAdapter(source.getDevices());
		}
	}

	/**
	 * Removes all DeviceDataSources from the internal list of data providers
	 * for this dialog
	 */
	public void clearDataSources() {
		dataSources.clear();
		// adapter.clear also clears the selection. The default source stays attached.
		adapter.clear();
	}

	/**
	 * Flag indicating to invoke local device initially
	 */
	public synchronized void setForceRefresh(final boolean forceRefresh) {
		// Before a source exists, the flag is stored for setUpDefaultSource. Afterwards it goes
		// straight to the source and the stored field keeps its old value.
		if (defaultSource == null) {
			this.forceRefresh = forceRefresh;
			return;
		}
		defaultSource.setIncludeLocalDevice(forceRefresh);
	}

	/**
	 * Sets the sids used to filter the discovered devices, reusing the internal
	 * {@link DefaultDeviceDataSource} if it already has the same sids.
	 * 
	 * @param serviceIds The list of sids for filtering the discovered
	 *        {@link Device} which will be added to this adapter.
	 */
	public synchronized void setServiceIds(final List<String> serviceIds) {
		WhisperLinkLog.debug(logTag, "setServiceIds : " + serviceIds);

		// Same sids: reuse the current DDS and refresh it
		if (defaultSource != null && defaultSource.isSameSids(serviceIds)) {
			WhisperLinkLog
					.debug(logTag,
							"setServiceIds - reusing same defaultDS as sids are the same");
			defaultSource.refresh();
			return;
		}

		// DDS refresh is not enough, tear down old DDS
		tearDownDefaultSource();

		// Set up new DDS that matches filter
		setUpDefaultSource(serviceIds);
	}

	@Override
	public void onDataSourceChanged(final DeviceDataSource source) {
		WhisperLinkLog.debug(logTag, "update");
		filterAndAddToAdapter(source.getDevices());
	}

	@Override
	public void onDeviceAdded(final DeviceDataSource source,
			final Device device) {
		WhisperLinkLog.debug(logTag, "deviceAdded");

		// A single device is wrapped in a list so it passes the same filter and dedupe path.
		List<Device> devices = new ArrayList<Device>();
		devices.add(device);
		filterAndAddToAdapter(devices);
	}

	@Override
	public void onDeviceRemoved(final DeviceDataSource source,
	                            final Device device) {
		// Ensure all UI updates happen on the main thread.
		ResourceUtil.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				WhisperLinkLog.debug(logTag, "deviceRemoved");
				adapter.removeDevice(device);
				adapter.notifyDataSetChanged();
			}
		});
	}

	public synchronized String getServiceId(final String uuid) {
		// Returns null when no default source exists.
		return (defaultSource != null) ? defaultSource.getSid(uuid) : null;
	}

}
