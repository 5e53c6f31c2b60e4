package com.amazon.whisperlink.devicepicker.android;

import android.view.View;

/**
 * Associates a container view and with a {@link DeviceListArrayAdapter}, such
 * as a AlertDialog or DialogFragment
 * 
 */
interface DeviceListContainer {
	// refresh the container.
	void onRefresh();

	// get the view used as the container
	View getContentView();

	// called upon data being changed.
	void onDataChanged();
}
