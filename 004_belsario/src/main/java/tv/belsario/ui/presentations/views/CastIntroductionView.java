/*
 * Builds a vertical stack of three children in the constructor: a header stack, a device list and
 * an action controls row. Each child is full width with wrapped height, added in that
 * top-to-bottom order. The header and device list are themed with style resources resolved from
 * this view's attributes and default style attribute. Getters hand out these fixed children for
 * callers to configure.
 */
package tv.belsario.ui.presentations.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.LinearLayoutCompat;

import tv.belsario.R;
import tv.belsario.repackaged.StyleHelper;

/**
 * Header stack
 * ------------
 * Devices list
 * ------------
 * Action controls container
 */
public class CastIntroductionView extends SpacedLinearLayout {

	private final HeaderStackView headerStackView;
	private final DeviceListView deviceListView;
	private final ActionControlsView actionControlsView;

	// ------------------------------------------------------------------------
	// Constructors
	// ------------------------------------------------------------------------
	public CastIntroductionView(Context context) {
		this(context, null);
	}

	public CastIntroductionView(Context context, @Nullable AttributeSet attrs) {
		// Defaults the style attribute to vzb_castIntroductionView, so theme-level styling applies
		// when the view is inflated from XML.
		this(context, attrs, R.attr.vzb_castIntroductionView);
	}

	public CastIntroductionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		setOrientation(LinearLayoutCompat.VERTICAL);

		// Header stack
		final int headerStackViewStyle = StyleHelper.getStyleResId(R.styleable.VZBCastIntroductionView_vzb_headerStackViewStyle, context, attrs, R.styleable.VZBCastIntroductionView, defStyleAttr);
		// Wrapping the context with the resolved style lets HeaderStackView take its styling from
		// the theme, which is why null attrs and 0 are passed to it.
		ContextThemeWrapper contextWrapper = new ContextThemeWrapper(context, headerStackViewStyle);
		headerStackView = new HeaderStackView(contextWrapper, null, 0);
		headerStackView.setLayoutOption(1);
		LayoutParams headerStackViewLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		addView(headerStackView, headerStackViewLayoutParams);
		// Device list view
		final int deviceListViewStyle = StyleHelper.getStyleResId(R.styleable.VZBCastIntroductionView_vzb_deviceListViewStyle, context, attrs, R.styleable.VZBCastIntroductionView, defStyleAttr);
		ContextThemeWrapper deviceListViewWrapper = new ContextThemeWrapper(context, deviceListViewStyle);
		deviceListView = new DeviceListView(deviceListViewWrapper, null, 0);
		deviceListView.setShowPhoneAsOption(false);
		deviceListView.setMaxNumberOfVisibleRow(2.5f);
		deviceListView.setInterceptTouchEnabled(true);
		LayoutParams deviceListViewLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		addView(deviceListView, deviceListViewLayoutParams);
		// Button controls container
		actionControlsView = new ActionControlsView(context);
		actionControlsView.setLayoutOption(0);
		LayoutParams actionControlsViewLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		addView(actionControlsView, actionControlsViewLayoutParams);
	}

	@NonNull
	public HeaderStackView getHeaderStackView() {
		return headerStackView;
	}

	@NonNull
	public DeviceListView getDeviceListView() {
		return deviceListView;
	}

	@NonNull
	public ActionControlsView getActionControlsView() {
		return actionControlsView;
	}
}
