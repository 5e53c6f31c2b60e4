package com.amazon.whisperlink.devicepicker.android;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.amazon.whisperlink.service.Device;
import com.amazon.whisperlink.util.WhisperLinkLog;

import java.util.Comparator;
import java.util.List;
import java.util.Set;

/**
 * The DeviceListButton provides a button and an associated device list that can
 * be used by developers to allow users to select devices.
 * 
 */
@Deprecated
public class DeviceListButton extends View {
	private static final String logTag = "DeviceListButton";

	/**
	 * Every setter on this view forwards to this controller.
	 */
	private DevicePickerView controller;

	private Context context;

	/**
	 * Public constructor to inflate this view.
	 * 
	 * @param context
	 *            {@link Context}
	 * @param attrs
	 *            {@link AttributeSet}
	 */
	public DeviceListButton(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * Public constructor to inflate this view.
	 * 
	 * @param context
	 *            {@link Context}
	 */
	public DeviceListButton(final Context context) {
		super(context);
		init(context);
	}

	/**
	 * Constructor with a default style.
	 *
	 * @param context
	 *            {@link Context}
	 * @param attrs
	 *            {@link AttributeSet}
	 * @param defStyle
	 *            default style
	 */
	public DeviceListButton(final Context context, final AttributeSet attrs,
			final int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(final Context context) {
		this.context = context;
		// The controller is built in every constructor, so setters work before the view is
		// attached.
		controller = new DevicePickerView(context, this);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		// attach runs on every attach. Detaching tears the controller down, so a re-attached
		// button attaches it again.
		controller.attach();

		// set the icon of the button
        setBackground(getContext().getResources().
                getDrawable(ResourceUtil.getResourceId(context, "drawable",
                        "ic_whisperplay")));
		setContentDescription(context.getString(
				ResourceUtil.getResourceId(context, "string", "fling_button_content_description")));

		// A click opens the device dialog anchored on this button.
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View view) {
				controller.showDialogAt(DeviceListButton.this);
			}
		});
	}

	@Override
	protected void onDetachedFromWindow() {
		WhisperLinkLog.debug(logTag, "onDetachedFromWindow");
		// The controller is torn down before the view finishes detaching.
		tearDown();
		super.onDetachedFromWindow();
	}

	/**
	 * Pass the forceRefresh flag to DevicePickerView.
	 * 
	 * @param forceRefresh
	 *            flag to force refresh
	 */
	public void setForceRefresh(boolean forceRefresh) {
		controller.setForceRefresh(forceRefresh);
	}

	/**
	 * Sets the listener for device selection and/or dismiss events.
	 * 
	 * @param listener
	 *            the device list listener
	 */
	public void setListener(final DeviceListListener listener) {
		controller.setListener(listener);
	}

	/**
	 * Set the service ids to use as a filter when discovering devices.
	 * 
	 * @param serviceIds
	 *            the list of ids
	 */
	public void setServiceIds(final List<String> serviceIds) {
		controller.setServiceIds(serviceIds);
	}

	/**
	 * This method lets the user set the title text at runtime.
	 * 
	 * @param titleText
	 *            the title
	 */
	public void setTitleText(final String titleText) {
		controller.setTitle(titleText);
	}

	/**
	 * This method lets the user set the subtitle text at runtime.
	 * 
	 * @param subTitleText
	 *            the sub title
	 */
	public void setSubTitleText(final String subTitleText) {
		controller.setSubtitle(subTitleText);
	}

	/**
	 * Allows the caller to choose a filter based on some custom criteria.
	 * 
	 * @param filter
	 *            the devices to filter
	 */
	public void setCustomFilter(final DeviceFilter filter) {
		controller.setFilter(filter);
	}

	/**
	 * Comparator used to order the device list.
	 * 
	 * @param comparator
	 *            the comparator for devices
	 */
	public void setComparator(final Comparator<Device> comparator) {
		controller.setComparator(comparator);
	}

	/**
	 * Add DeviceDataSource to source list of device provider
	 * 
	 * @param providerController
	 *            DeviceDataSource to be added
	 */
	public void addDataSource(final DeviceDataSource providerController) {
		controller.addEntry(providerController);
	}

	/**
	 * Clear data source list.
	 */
	public void refresh() {
		// This only clears the data source list and its rows; sources must be added again to show
		// devices.
		controller.clearEntries();
	}

	/**
	 * Allow the user to select more than one fling target at runtime.
	 * 
	 * @param isMultipleSelect
	 *            TRUE if user should be allowed to select multiple devices,
	 *            FALSE otherwise
	 */
	public void setMultipleSelect(final boolean isMultipleSelect) {
		controller.setMultipleSelect(isMultipleSelect);
	}

	/**
	 * Allow the user to set the maximum number of rows (devices) for the device
	 * list dialog.
	 * 
	 * @param maxRows
	 *            the maximum number of devices to display, set to 0 to show all
	 *            devices (default)
	 */
	public void setMaxRows(final int maxRows) {
		// A value of 0, the default, shows all devices.
		controller.setMaxRows(maxRows);
	}

	/**
	 * Allows the caller to put the specified devices into a selected state when
	 * the dialog is shown.
	 * 
	 * @param devices
	 *            the list of initially selected devices
	 */
	public void setInitialDevices(final List<Device> devices) {
		controller.setDevices(devices);
	}

	/**
	 * Tear down content view
	 */
	public void tearDown() {
		WhisperLinkLog.debug(logTag, "tearDown");
		controller.tearDown();
	}

	/**
	 * Handle click events for the DeviceListButton.
	 * 
	 * @param v
	 *            {@link View} to handle click listener
	 */
	public void handleClick(final View v) {
		// The dialog is anchored on v, which need not be this button.
		controller.showDialogAt(v);
	}
	public final void setTransports(Set<String> transports) {
		controller.setTransportIds(transports);
	}
}
