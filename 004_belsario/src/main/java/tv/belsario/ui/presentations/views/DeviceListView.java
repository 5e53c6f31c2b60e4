/*
 * Builds a device picker from an inflated layout: a header with title and subtitle, optional
 * header and footer dividers, a ListView of devices, a container holding a LocalDeviceView for the
 * local device, and a help button. The constructor finds the views and reads styled attributes
 * into fields. It then creates the local device row and applies paddings, and outside the layout
 * editor it also creates the list adapter, so attribute reading must come first. Taps on a list
 * row or the local row reach the OnDeviceClickListener unless the device equals DeviceManager's
 * current device. The getters, item count and row height feed the sizing in
 * DeviceListBottomSheetView.
 */
package tv.belsario.ui.presentations.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.StyleRes;
import androidx.core.widget.TextViewCompat;

import java.util.ArrayList;
import java.util.List;

import tv.belsario.R;
import tv.belsario.repackaged.CardManager;
import tv.belsario.repackaged.DeviceInstance;
import tv.belsario.repackaged.DeviceListAdapter;
import tv.belsario.repackaged.DeviceManager;
import tv.belsario.repackaged.ListAdapterFactory;
import tv.belsario.repackaged.LocalDeviceView;
import tv.belsario.repackaged.ViewBackgroundHelper;
import tv.belsario.utils.Logger;

public class DeviceListView extends RelativeLayout {

    private final static String LOG_TAG = "DeviceListView";

    private View headerView;
    private View headerTextView;
    private BelsarioTextView titleView;
    private BelsarioTextView subtitleView;
    private View headerDividerView;
    private ListView listView;
    private View footerDividerView;
    private LocalDeviceView localDeviceView;
    private Button helpButton;
    private ViewGroup phoneContainer;
    private DeviceListAdapter adapter;
    /**
     * Stays 0 when the attribute is absent; passed to ListAdapterFactory to style each device row.
     */
    @StyleRes
    private int deviceRowStyle;
    @StyleRes
    private int localDeviceRowStyle;
    private float headerPadding;
    private float subTitleHorizontalPadding;
    private float subTitleTopPadding;
    private float headerDividerPadding;
    private float footerDividerPadding;
    private boolean showDeviceDivider;
    /**
     * Stays 0 if no color attribute is set, which as a color int is fully transparent.
     */
    private int dividerColor;
    private boolean headerDividerEnabled;
    private boolean footerDividerEnabled;
    /**
     * Applied to the list's top corners and the local row's bottom corners, so together they form
     * one rounded block.
     */
    private float cornerRadius = 0f;
    private float helpButtonHorizontalPadding;

    public interface OnDeviceClickListener {
        void onDeviceClick(DeviceInstance device);
    }

    private OnDeviceClickListener deviceClickListener;

    /**
     * Row taps are reported only when a listener is set and the tapped device is not already the
     * current one, so re-selecting the current device does nothing.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            DeviceInstance device = (DeviceInstance) parent.getItemAtPosition(position);
            if (deviceClickListener != null && !isAlreadySelected(device)) {
                deviceClickListener.onDeviceClick(device);
            }
        }
    };

    private View.OnClickListener phoneClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // Always reports DeviceInstance.getLocalDevice(), not the instance shown in
            // localDeviceView, which may be a new instance with a different screenType.
            if (deviceClickListener != null && !isAlreadySelected(DeviceInstance.getLocalDevice())) {
                deviceClickListener.onDeviceClick(DeviceInstance.getLocalDevice());
            }
        }
    };

    public DeviceListView(Context context) {
        this(context, null);
    }

    public DeviceListView(Context context, AttributeSet attrs) {
        // Defaults to the theme attribute vzb_deviceListViewStyle, so a theme can style every
        // instance.
        this(context, attrs, R.attr.vzb_deviceListViewStyle);
    }

    public DeviceListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.vzb_view_device_list, this);

        headerView = findViewById(R.id.deviceList_header);
        headerTextView = findViewById(R.id.deviceList_header_text);
        titleView = findViewById(R.id.deviceList_title);
        subtitleView = findViewById(R.id.deviceList_subtitle);
        headerDividerView = findViewById(R.id.deviceList_header_divider);
        listView = findViewById(R.id.deviceList_list);
        footerDividerView = findViewById(R.id.deviceList_footer_divider);
        helpButton = findViewById(R.id.deviceList_help_button);
        listView.setOnItemClickListener(itemClickListener);

        // Runs while localDeviceView is still null, so the footer divider check for a hidden local
        // row inside readAttributes is skipped here; updateDividers applies it later.
        readAttributes(context, attrs, defStyleAttr, 0);

        // The local row is themed with localDeviceRowStyle, which readAttributes has just set.
        localDeviceView = new LocalDeviceView(new ContextThemeWrapper(context, localDeviceRowStyle));
        localDeviceView.setId(R.id.vzb_deviceList_phone);
        localDeviceView.setOnClickListener(phoneClickListener);
        ViewBackgroundHelper.applyCornerRadii(localDeviceView, 0f, 0f, cornerRadius, cornerRadius);
        phoneContainer = findViewById(R.id.deviceList_phone_container);
        phoneContainer.addView(localDeviceView, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Float dimensions are truncated to whole pixels here and below, e.g. 12.7 px becomes 12.
        findViewById(R.id.deviceList_header_text).setPadding(0, (int)headerPadding, 0, (int)headerPadding);
        subtitleView.setPadding((int)subTitleHorizontalPadding, (int)subTitleTopPadding, (int)subTitleHorizontalPadding, 0);
        helpButton.setPadding((int)helpButtonHorizontalPadding, 0, (int)helpButtonHorizontalPadding, 0);
        headerDividerView.setPadding((int)headerDividerPadding, 0, (int)headerDividerPadding, 0);
        footerDividerView.setPadding((int)footerDividerPadding, 0, (int)footerDividerPadding, 0);

        if (showDeviceDivider) {
            listView.setDivider(createDividerDrawable());
            // One dp in pixels: on a density of 2.0 the divider is 2 px tall.
            listView.setDividerHeight((int)dpToPx(context, 1));
        }
        // In the layout editor only a placeholder title is set and the constructor returns early.
        // No adapter is created and no local device is bound, so setDevices,
        // setMaxNumberOfVisibleRow and getListItemCount need a non-editor context.
        if (isInEditMode()) {
            titleView.setText("Connect To");
            return;
        } else {
            ViewBackgroundHelper.setSelectorFromStyle(listView, attrs, defStyleAttr, 0);
            // The adapter starts with an empty list; rows arrive through setDevices.
            adapter = ListAdapterFactory.createAdapter(context, listView, new ArrayList<>(), deviceRowStyle);
            listView.setAdapter(adapter);
        }

        updateLocalDevice();
    }

    private Drawable createDividerDrawable() {
        return new ColorDrawable(dividerColor);
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Values come from the XML attributes first, then the default style attribute; defStyleRes
        // is 0, so there is no fallback style resource.
        final TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.VZBDeviceListView, defStyleAttr, defStyleRes);

        if (attributes.hasValue(R.styleable.VZBDeviceListView_vzb_deviceListCornerRadius)) {
            cornerRadius = attributes.getDimension(R.styleable.VZBDeviceListView_vzb_deviceListCornerRadius, 0f);
            ViewBackgroundHelper.applyCornerRadii(listView, cornerRadius, cornerRadius, 0f, 0f);
        }
        if (attributes.hasValue(R.styleable.VZBDeviceListView_vzb_deviceListTitleTextAppearance)) {
            TextViewCompat.setTextAppearance(titleView, attributes.getResourceId(R.styleable.VZBDeviceListView_vzb_deviceListTitleTextAppearance, 0));
        }
        if (attributes.hasValue(R.styleable.VZBDeviceListView_vzb_deviceListTitleTypeface)) {
            final String typeface = attributes.getString(R.styleable.VZBDeviceListView_vzb_deviceListTitleTypeface);
            titleView.setTypeface(typeface);
        }
        if (attributes.hasValue(R.styleable.VZBDeviceListView_vzb_deviceListSubTitleTextAppearance)) {
            TextViewCompat.setTextAppearance(subtitleView, attributes.getResourceId(R.styleable.VZBDeviceListView_vzb_deviceListSubTitleTextAppearance, 0));
        }
        if (attributes.hasValue(R.styleable.VZBDeviceListView_vzb_deviceListSubTitleTypeface)) {
            final String typeface = attributes.getString(R.styleable.VZBDeviceListView_vzb_deviceListSubTitleTypeface);
            subtitleView.setTypeface(typeface);
        }
        if (attributes.hasValue(R.styleable.VZBDeviceListView_vzb_deviceListSubTitleMaxLines)) {
            // hasValue is already true here, so the Integer.MAX_VALUE default applies only if the
            // stored value cannot be read as an integer.
            final int maxLines = attributes.getInteger(R.styleable.VZBDeviceListView_vzb_deviceListSubTitleMaxLines, Integer.MAX_VALUE);
            subtitleView.setMaxLines(maxLines);
        }
        if (attributes.hasValue(R.styleable.VZBDeviceListView_vzb_deviceListSubTitleHorizontalPadding)) {
            subTitleHorizontalPadding = attributes.getDimension(R.styleable.VZBDeviceListView_vzb_deviceListSubTitleHorizontalPadding, 0f);
        }
        if (attributes.hasValue(R.styleable.VZBDeviceListView_vzb_deviceListSubTitleTopPadding)) {
            subTitleTopPadding = attributes.getDimension(R.styleable.VZBDeviceListView_vzb_deviceListSubTitleTopPadding, 0f);
        }
        if (attributes.hasValue(R.styleable.VZBDeviceListView_vzb_enableListHeaderDivider)) {
            final boolean enable = attributes.getBoolean(R.styleable.VZBDeviceListView_vzb_enableListHeaderDivider, false);
            headerDividerEnabled = enable;
            headerDividerView.setVisibility(enable ? View.VISIBLE : View.GONE);
        }
        if (attributes.hasValue(R.styleable.VZBDeviceListView_vzb_enableListFooterDivider)) {
            final boolean enable = attributes.getBoolean(R.styleable.VZBDeviceListView_vzb_enableListFooterDivider, false);
            footerDividerEnabled = enable;
            footerDividerView.setVisibility(enable ? View.VISIBLE : View.GONE);
            // Only true if localDeviceView exists and is hidden; that cannot be the case during
            // construction.
            if (localDeviceView != null && localDeviceView.getVisibility() == View.GONE) {
                footerDividerView.setVisibility(View.GONE);
            }
        }
        if (attributes.hasValue(R.styleable.VZBDeviceListView_vzb_deviceListRowStyle)) {
            deviceRowStyle = attributes.getResourceId(R.styleable.VZBDeviceListView_vzb_deviceListRowStyle, 0);
        }
        if (attributes.hasValue(R.styleable.VZBDeviceListView_vzb_localDeviceRowStyle)) {
            localDeviceRowStyle = attributes.getResourceId(R.styleable.VZBDeviceListView_vzb_localDeviceRowStyle, 0);
        }
        if (attributes.hasValue(R.styleable.VZBDeviceListView_vzb_deviceListHeaderPadding)) {
            headerPadding = attributes.getDimension(R.styleable.VZBDeviceListView_vzb_deviceListHeaderPadding, 0f);
        }
        if (attributes.hasValue(R.styleable.VZBDeviceListView_vzb_listHeaderDividerPadding)) {
            headerDividerPadding = attributes.getDimension(R.styleable.VZBDeviceListView_vzb_listHeaderDividerPadding, 0f);
        }
        if (attributes.hasValue(R.styleable.VZBDeviceListView_vzb_listFooterDividerPadding)) {
            footerDividerPadding = attributes.getDimension(R.styleable.VZBDeviceListView_vzb_listFooterDividerPadding, 0f);
        }
        if (attributes.hasValue(R.styleable.VZBDeviceListView_vzb_showDeviceDivider)) {
            showDeviceDivider = attributes.getBoolean(R.styleable.VZBDeviceListView_vzb_showDeviceDivider, false);
        }
        if (attributes.hasValue(R.styleable.VZBDeviceListView_vzb_deviceListDividerColor)) {
            dividerColor = attributes.getColor(R.styleable.VZBDeviceListView_vzb_deviceListDividerColor, Color.BLACK);
        }
        if (attributes.hasValue(R.styleable.VZBDeviceListView_vzb_deviceListHelpButtonHorizontalPadding)) {
            helpButtonHorizontalPadding = attributes.getDimension(R.styleable.VZBDeviceListView_vzb_deviceListHelpButtonHorizontalPadding, 0f);
        }
        // The TypedArray must not be read after recycle, so every attribute is read above.
        attributes.recycle();
    }

    private static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /**
     * Either binds the shared local device as it is, or builds a new DeviceInstance from it and
     * sets that new instance's screenType from a string resource.
     */
    private void updateLocalDevice() {
        DeviceInstance device;
        if (CardManager.getInstance().useDefaultLocalDevice()) {
            device = DeviceInstance.getLocalDevice();
        } else {
            device = new DeviceInstance(DeviceInstance.getLocalDevice());
            device.screenType = getContext().getString(R.string.vzb_local_device_screen_type);
        }

        if (localDeviceView != null) {
            localDeviceView.setDevice(device);
        }
    }

    /**
     * True only when a current device exists and equals the given one; with no current device
     * every tap counts as a new selection.
     */
    private boolean isAlreadySelected(DeviceInstance device) {
        DeviceInstance curDevice = DeviceManager.getInstance().getCurrentDevice();
        boolean retVal = false;
        if (curDevice != null) {
            if (device.equals(curDevice)) {
                retVal = true;
                Logger.d(LOG_TAG, "Ignoring newly selected device - already selected");
            }
        }
        return retVal;
    }

    public void setTitleText(String title) {
        Log.i("DeviceListBottomSheet", "Set Title Text and visible");
        titleView.setText(title);
        // A null or empty title hides both the title and its header text container.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        headerTextView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    public void setSubTitleText(String subTitle) {
        subtitleView.setText(subTitle);
        // A null or empty subtitle hides the subtitle view.
        subtitleView.setVisibility(TextUtils.isEmpty(subTitle) ? View.GONE : View.VISIBLE);
    }

    public void setMaxNumberOfVisibleRow(float numberOfVisibleRow) {
        // Forwards to the adapter; this view does not use the value itself.
        adapter.setMaxVisibleRows(numberOfVisibleRow);
    }

    public void setDevices(List<DeviceInstance> devices) {
        adapter.setDevices(devices);
    }

    public void hideDividers() {
        headerDividerView.setVisibility(View.GONE);
        footerDividerView.setVisibility(View.GONE);
    }

    /**
     * Restores the divider visibility taken from the attributes, undoing hideDividers; the footer
     * stays hidden whenever the local row is gone.
     */
    public void updateDividers() {
        headerDividerView.setVisibility(headerDividerEnabled ? View.VISIBLE : View.GONE);
        footerDividerView.setVisibility(footerDividerEnabled ? View.VISIBLE : View.GONE);
        if (localDeviceView != null && localDeviceView.getVisibility() == View.GONE) {
            footerDividerView.setVisibility(View.GONE);
        }
    }

    public void setShowPhoneAsOption(boolean shouldShow) {
        phoneContainer.setVisibility(shouldShow ? VISIBLE : GONE);
        localDeviceView.setVisibility(shouldShow ? VISIBLE : GONE);

        // With the local row hidden, the list is the bottom of the block, so all four of its
        // corners are rounded. Passing true again only shows the views: it does not square the
        // list's bottom corners or bring back the footer divider.
        if (!shouldShow) {
            ViewBackgroundHelper.applyCornerRadii(listView, cornerRadius, cornerRadius, cornerRadius, cornerRadius);
            footerDividerView.setVisibility(View.GONE);
        }
    }

    /**
     * With true, a touch-down asks the parent (for example a scrolling sheet) not to take over the
     * gesture, so drags scroll the list; touch-up always allows interception again. Each event is
     * passed to the list's own onTouchEvent and then reported as consumed.
     */
    public void setInterceptTouchEnabled(final boolean isEnabled) {
        listView.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // Apply the requested intercept policy to the parent.
                        v.getParent().requestDisallowInterceptTouchEvent(isEnabled);
                        break;

                    case MotionEvent.ACTION_UP:
                        // Allow the parent to intercept touch events again.
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }

                // Handle ListView touch events.
                v.onTouchEvent(event);
                return true;
            }
        });
    }

    public View getHeaderView() {
        return headerView;
    }

    public ListView getListView() {
        return listView;
    }

    public LocalDeviceView getLocalDeviceView() {
        return localDeviceView;
    }

    public int getListItemCount() {
        return adapter.getCount();
    }

    /**
     * Uses the first view in this hierarchy with the row root id, normally the first visible
     * device row. With no rows it measures a new, unattached LocalDeviceView styled like the local
     * row. It returns 0 only if both measure 0. Callers multiply it by fractional row counts such
     * as 6.5.
     */
    public int getListViewItemHeight() {

        int deviceListHeight = 0;

        final View deviceListItem = findViewById(R.id.vzb_deviceListItem_rootView);
        if (deviceListItem != null) {
            deviceListItem.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            deviceListHeight = Math.max(deviceListItem.getHeight(), deviceListItem.getMeasuredHeight());
        }

        // This logic helps when there are no device items to read it from
        if (deviceListHeight == 0) {
            final LocalDeviceView localDeviceView = new LocalDeviceView(new ContextThemeWrapper(getContext(), localDeviceRowStyle));
            localDeviceView.setDevice(DeviceInstance.getLocalDevice());
            localDeviceView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            deviceListHeight = Math.max(localDeviceView.getHeight(), localDeviceView.getMeasuredHeight());
        }

        return deviceListHeight;
    }

    public Button getHelpButton() {
        return helpButton;
    }

    /**
     * Passing null stops click reports, since both click handlers check for null.
     */
    public void setOnDeviceClickListener(OnDeviceClickListener deviceClickListener) {
        this.deviceClickListener = deviceClickListener;
    }
}
