package com.amazon.whisperlink.devicepicker.android;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.amazon.whisperlink.service.Device;
import com.amazon.whisperlink.util.WhisperLinkLog;
import com.amazon.whisperlink.util.WhisperLinkLog.LogHandler.PerfPhase;
import com.amazon.whisperlink.util.WhisperLinkUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

/**
 * Controller for the {@link ArrayAdapter} that displays the Whisperlink
 * {@link Device} list.
 * 
 */
public class DeviceListArrayAdapter extends ArrayAdapter<DeviceItem> {
	private static final String logTag = "DeviceListArrayAdapter";

	private final Context context;
	private final DeviceListAdapterHelper helper;
	/**
	 * Selection is kept apart from the adapter items and matched by DeviceItem equality, which
	 * compares uuids only. removeDevice and clear keep the two in step.
	 */
	private final List<DeviceItem> selectedDevices;
	private boolean multiSelect = false;
	private Comparator<Device> comparator;

	private DeviceListContainer container = null;

	/**
	 * A value of 0 or less means no cap; see getCount.
	 */
	private int maxRows = 0;
	private DeviceListListener listener;

	// Static
	private static int layoutResId;

	// resolve resource id
	private static int resolveLayoutId(Context context) {
		// The layout id is static, so the most recent adapter construction decides which row
		// layout every instance inflates. It uses the popup row when popup style is available and
		// the plain row otherwise.
		layoutResId = ResourceUtil.isPopupStyleAvailable(context) ?
				ResourceUtil.getResourceId(context, "layout",
						"devicepicker_popup_row") :
				ResourceUtil.getResourceId(context, "layout", "devicepicker_row");
		return layoutResId;
	}

	// constructor
	public DeviceListArrayAdapter(final Context context) {
		// resolveLayoutId runs as an argument to super, so the static layoutResId is set before
		// any row is inflated.
		super(context, resolveLayoutId(context));
		this.context = context;
		selectedDevices = new ArrayList<DeviceItem>();
		helper = new DeviceListAdapterHelper(context, this);
	}

	// inflate a new view and setup the view holder for future use
	private View bindTextRow(final int position, final View convertView, final ViewGroup parent) {

		final DeviceItem deviceModel = getItem(position);
		View rowView = convertView;
		ViewHolder viewHolder;

		// A fresh row builds its holder once and tags the row with it, so recycled rows skip the
		// findViewById lookups.
		if (null == rowView) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(layoutResId, null);
			// configure view holder
			viewHolder = new ViewHolder();
			viewHolder.titleView = (TextView) rowView
					.findViewById(android.R.id.text1);
			viewHolder.subtitleView = (TextView) rowView
					.findViewById(android.R.id.text2);
			viewHolder.iconView = (ImageView) rowView
					.findViewById(android.R.id.checkbox);
			// store the holder with the view.
			viewHolder.titleView.setTag(deviceModel);
			rowView.setTag(viewHolder);
		} else {
			// A recycled row still needs the current item on its title tag, because handleOnClick
			// reads the clicked item back from there.
			final ViewHolder vHolder = (ViewHolder) convertView.getTag();
			vHolder.titleView.setTag(deviceModel);
		}

		// fill data
		final ViewHolder holder = (ViewHolder) rowView.getTag();
		holder.titleView.setText(deviceModel.getDevice().getFriendlyName());
		if (null != holder.subtitleView) {
			holder.subtitleView.setVisibility(View.GONE);
		}
		if (null != holder.iconView) {
			// The icon always gets the "off" drawable. Selection shows only through visibility,
			// and INVISIBLE keeps the icon's space so titles stay aligned.
			holder.iconView
					.setImageResource(ResourceUtil.getResourceId(context,
							"drawable",
							"btn_check_buttonless_off_amazon_dark"));

			if (isDeviceSelected(deviceModel)) {
				holder.iconView.setVisibility(View.VISIBLE);
			} else {
				holder.iconView.setVisibility(View.INVISIBLE);
			}
		}
		return rowView;
	}

	// Check if current layout has radio buttons
	private boolean hasRadioButton() {
		// A throwaway row is inflated just to probe for the radioBtn id. The result is false when
		// the current layout lacks it.
		LayoutInflater inflater = (LayoutInflater) context
		        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(layoutResId, null);
		RadioButton radio = rowView.findViewById(
				ResourceUtil.getResourceId(context, "id", "radioBtn"));
		return radio != null;
	}

	// inflate a new view and setup the view holder for future use
    private View bindRadioRow(final int position, final View convertView, final ViewGroup parent) {

		final DeviceItem deviceModel = getItem(position);
		View rowView = convertView;
		ViewHolder viewHolder;

		if (rowView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(layoutResId, null);
			// configure view holder
			viewHolder = new ViewHolder();
			viewHolder.radioButton = rowView.findViewById(
					ResourceUtil.getResourceId(context, "id", "radioBtn"));
			// store the holder with the view.
			rowView.setTag(viewHolder);
		}

		// fill data
		final ViewHolder holder = (ViewHolder) rowView.getTag();
		// If the layout has no radioBtn, the row is returned without any data bound.
		if (holder.radioButton != null) {
            // The tag carries the item for DeviceClickListener and for the radio fallback in
            // handleOnClick.
            holder.radioButton.setTag(deviceModel);
            holder.radioButton.setText(deviceModel.getDevice().getFriendlyName());
            holder.radioButton.setChecked(isDeviceSelected(deviceModel));
            holder.radioButton.setOnClickListener(clickListener);
        }
		return rowView;
	}

	// Check if DeviceItem is selected
	private boolean isDeviceSelected(DeviceItem item) {
		// contains uses DeviceItem.equals, so a different instance with the same uuid counts as
		// selected.
		return selectedDevices.contains(item);
	}

	// Toggle DeviceItem's selection
	private void toggleSelection(DeviceItem deviceModel) {
		if (isDeviceSelected(deviceModel)) {
			selectedDevices.remove(deviceModel);
		} else {
			selectedDevices.add(deviceModel);
		}
	}

	// Clear all selections
	private void clearSelection() {
		selectedDevices.clear();
	}

	// Resolve Device by DeviceItem
	private Device resolveDevice(final DeviceItem d) {

		// This prefers the device currently known for this uuid and falls back to the one stored
		// in the item.
		Device sDevice = WhisperLinkUtil.getDeviceByUuid(d.getDevice()
				.getUuid());

		if (sDevice == null) {
			// fall back to the device held by the item
			return d.getDevice();
		} else {
			return sDevice;
		}
	}

	// Respond to device clicked
	private void onDeviceClicked(final DeviceItem deviceModel) {

		// content view of the container, if there is one
		final View view = (container) == null ? null : container
		        .getContentView();
		// In single-select mode the selection is replaced by this device. The listener gets only
		// onDeviceSelected, with no deselect event for the previous device.
		if (!multiSelect) {
			// clear existing
			clearSelection();
			// setSelected wraps the device in a new DeviceItem, which equals deviceModel by uuid.
			setSelected(deviceModel.getDevice(), true);
			if (listener != null) {
				final String uuid = deviceModel.getDevice().getUuid();
				// Listener exceptions are logged and swallowed, so the container refresh and
				// redraw below still happen.
				try {
					listener.onDeviceSelected(view, resolveDevice(deviceModel),
							helper.getServiceId(uuid));
				} catch (final Exception e) {
					WhisperLinkLog.warn(logTag,
							"error invoking DeviceListListener event", e);
				}
			}
			// The container refresh is posted to the main thread.
			if (null != container)
				ResourceUtil.runOnMainThread(new Runnable() {
					@Override
					public void run() {
						container.onRefresh();
					}
				});
		} else {
			// In multi-select mode the state is toggled first, and the listener is told the
			// resulting state.
			toggleSelection(deviceModel);

			boolean isChecked = isDeviceSelected(deviceModel);

			if (listener != null) {
				final String uuid = deviceModel.getDevice().getUuid();
				try {
					if (isChecked) {
						listener.onDeviceSelected(view,
								resolveDevice(deviceModel), helper.getServiceId(uuid));
					} else {
						listener.onDeviceDeselected(view,
								resolveDevice(deviceModel), helper
							            .getServiceId(uuid));
					}
				} catch (final Exception e) {
					WhisperLinkLog.warn(logTag,
							"error invoking DeviceListListener event", e);
				}
			}

		}
		// This also calls container.onDataChanged; see the override below.
		notifyDataSetChanged();
	}

	public void setUp() {
		WhisperLinkLog.debug(logTag, "setUp");
		helper.setUp();
	}

	public void detach() {
		WhisperLinkLog.debug(logTag, "onDetachFromWindow");
		helper.onDetach();
	}

	public void tearDown() {
		WhisperLinkLog.debug(logTag, "tearDown");
		helper.tearDown();
	}

	public void setMaxRows(int maxRows) {
		this.maxRows = maxRows;
	}

	@Override
	public int getCount() {
		int count = super.getCount();
		// For example, maxRows 3 with 5 items gives 3, and maxRows 0 with 5 items gives 5.
		if (maxRows > 0 && count > maxRows) {
			return maxRows;
		}
		return count;
	}

	// Pass the forceRefresh flag to helper
	public void setForceRefresh(final boolean forceRefresh) {
		helper.setForceRefresh(forceRefresh);
	}

	// Pass the custom filter to helper
	public void setCustomFilter(final DeviceFilter filter) {
		WhisperLinkLog.debug(logTag, "setCustomFilter");
		helper.setCustomFilter(filter);
	}

	// Pass the sid filter list to helper
	public void setServiceIds(final List<String> serviceIds) {
		WhisperLinkLog.debug(logTag, "setServiceIds");
		helper.setServiceIds(serviceIds);
	}

	// Set a comparator so that Device List displays with a particular order
	public void setComparator(final Comparator<Device> comparator) {
		WhisperLinkLog.debug(logTag, "setComparator");
		this.comparator = comparator;
	}

	// Add a DeviceDataSource to the adapter
	public void addDataSource(final DeviceDataSource source) {
		WhisperLinkLog.debug(logTag, "addDataSource");
		helper.addDataSource(source);
	}

	// Clears the DeviceDataSource at the adapter
	public void clearDataSources() {
		helper.clearDataSources();
	}

	// set a DeviceListContainer for container
	void setContainer(final DeviceListContainer container) {
		WhisperLinkLog.debug(logTag, "setContainer");
		this.container = container;
	}

	// set a DeviceListListener
	void setListener(final DeviceListListener listener) {
		WhisperLinkLog.debug(logTag, "setListener");
		this.listener = listener;
	}

	// set if multiSelect is enabled
	void setMultiSelect(final boolean multiSelect) {
		WhisperLinkLog.debug(logTag, "setMultiSelect");
		this.multiSelect = multiSelect;
	}

	// Set initial elements to be checked when displayed
	public void setInitialDevices(final List<Device> checked) {
		WhisperLinkLog.debug(logTag, "setInitialDevices");
		// A null list leaves the selection untouched. Otherwise devices are added to the existing
		// selection, which is not cleared first.
		if (checked == null) {
			return;
		}
		for (Device device : checked) {
			setSelected(device, true);
		}

		// Notify change to the adapter
		notifyDataSetChanged();
	}

	// Set transportIds of devices to display
	public void setTransports(Set<String> transportIds) {
		helper.setTransports(transportIds);
	}

	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {
		// Radio rows are used only on an Amazon device whose row layout contains radioBtn;
		// everything else gets text rows.
		if(ResourceUtil.isAmazonDevice() && hasRadioButton()) {
            return bindRadioRow(position, convertView, parent);
        } else {
            return bindTextRow(position, convertView, parent);
        }
	}

	// Get list of selected devices
	public List<Device> getSelection() {
		WhisperLinkLog.debug(logTag, "getSelection");
		final List<Device> res = new ArrayList<Device>();

		// The result follows selection order, not list order.
		for (final DeviceItem descriptor : selectedDevices) {

			res.add(resolveDevice(descriptor));
		}
		return res;
	}

	// Get list of sids based on selected devices
	public List<String> getServiceIdSelection() {
		WhisperLinkLog.debug(logTag, "getServiceIdSelection");
		final List<String> res = new ArrayList<String>();

		for (final DeviceItem descriptor : selectedDevices) {

			// An entry is null when there is no default source.
			res.add(helper.getServiceId(descriptor.getDevice().getUuid()));
		}
		return res;
	}

	// Get sid for device at this position
	public String getServiceId(final int itemPos) {
		String ret = null;
		DeviceItem deviceItem = getItem(itemPos);
		if (deviceItem != null)
			ret = helper.getServiceId(deviceItem.getDevice().getUuid());
		return ret;
	}

	// Set the selected state of a device
	public void setSelected(final Device device, final boolean selected) {
		WhisperLinkLog.debug(logTag,
				"setSelected:" + WhisperLinkUtil.describeDevice(device) + ';'
						+ selected);
		// This wrapper exists only for the uuid-based lookup and removal.
		final DeviceItem descriptor = new DeviceItem(device);

		if (selected) {
			// only add it if it already isn't in the list.
			if (!isDeviceSelected(descriptor)) {
				selectedDevices.add(descriptor);
			}
		} else {
			selectedDevices.remove(descriptor);
		}
	}

	// sort devices based on set comparator
	public void sortDevices() {
		WhisperLinkLog.recordPerf(logTag, "DevicePicker_Sort",
				"Perf Logging", PerfPhase.START);
		// Without a comparator, insertion order is kept.
		if (comparator != null) {
			sort(comparator);
		}
		WhisperLinkLog.recordPerf(logTag, "DevicePicker_Sort",
				"Perf Logging", PerfPhase.END);
	}

	// handle click event
	protected void handleOnClick(final View v) {
		WhisperLinkLog.debug(logTag, "handleOnClick");
		// This requires a container and throws otherwise. Text rows carry the item on titleView,
		// while radio rows have no titleView in their holder, so the radio button's tag is read
		// instead.
		if (null != container) {
			DeviceItem deviceItem;
			if (((ViewHolder) v.getTag()).titleView != null) {
				deviceItem = (DeviceItem) ((ViewHolder) v.getTag()).titleView
						.getTag();
			} else {
				deviceItem = (DeviceItem) ((ViewHolder) v.getTag()).radioButton
						.getTag();
			}
			onDeviceClicked(deviceItem);
		} else {
			throw new NullPointerException("DeviceListContainer is null");
		}
	}

	@Override
	public void clear() {
		WhisperLinkLog.debug(logTag, "clear");
		// Selection is cleared together with the items, so no selection outlives its rows.
		clearSelection();
		super.clear();
	}

	// try to find the position of the specified device
	public int findPosition(final Device device) {
		// Returns -1 when absent. Matching is by uuid.
		return super.getPosition(new DeviceItem(device));
	}

	// add a single device
	public void addDevice(final Device device) {
		// There is no duplicate check here; the helper checks findPosition before calling this.
		super.add(new DeviceItem(device));
	}

	// add some devices
	public void addDevices(final List<Device> devices) {
		for (final Device device : devices) {
			addDevice(device);
		}
	}

	// remove a single device
	public void removeDevice(final Device device) {
		WhisperLinkLog.debug(logTag,
				"remove device:" + WhisperLinkUtil.describeDevice(device));
		// The device is deselected before removal so the selection cannot keep a device that is no
		// longer listed.
		setSelected(device, false);
		super.remove(new DeviceItem(device));
	}

	/**
	 * Simple class for data binding
	 * 
	 */
	static class ViewHolder {
		protected TextView titleView;
		protected TextView subtitleView;
		protected ImageView iconView;
		protected RadioButton radioButton;
	}

	@Override
	public void notifyDataSetChanged() {
		WhisperLinkLog.debug(logTag, "notifyDataSetChanged");
		super.notifyDataSetChanged();
		// The container is informed after the adapter's own observers.
		if (container != null) {
			container.onDataChanged();
		}
	}

	// Listener for clicks on radio button rows
	private final DeviceClickListener clickListener = new DeviceClickListener();

	// Implementation for click event listener
	private class DeviceClickListener implements View.OnClickListener {

		final DeviceListArrayAdapter adapter;

		private DeviceClickListener() {
			this.adapter = DeviceListArrayAdapter.this;
		}

		@Override
		public void onClick(View view) {
			WhisperLinkLog.debug(logTag, "ClickListener:onClick:" + view);

			// The tag is set in bindRadioRow.
			final DeviceItem deviceModel = (DeviceItem) view.getTag();
			adapter.onDeviceClicked(deviceModel);
		}
	}
}
