/*
 * Hosts a DeviceListView inside a bottom sheet and sizes the sheet so that its collapsed (peek)
 * height shows at most 6.5 device rows, plus the headers, the local device row, the help button,
 * the dismiss view and the bottom padding. The constructor inflates the layout, takes the child
 * views out of the DeviceListView, registers mBottomSheetCallback and sets the first peek height.
 * setDevices, onContentUpdated and a settle into the collapsed state all go through refreshLayout.
 * refreshLayout recomputes the peek height and replays onSlide so the list and counter-weight
 * heights match the new device count.
 */
package tv.belsario.ui.presentations.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;

import tv.belsario.R;
import tv.belsario.repackaged.DeviceInstance;
import tv.belsario.utils.Logger;

public class DeviceListBottomSheetView extends BottomSheetLayout {

    private final static String LOG_TAG = "DeviceListBottomSheet";
    
    /**
     * Fractional on purpose: with seven or more devices the collapsed list is 6.5 rows high, so
     * the last visible row is cut in half.
     */
    private static final float MAX_COLLAPSED_ROWS = 6.5f;

    private View mBottomSheetHeaderView;
    private View mContentDismissView;
    /**
     * -1 means unset; computeTotalHeight then uses the help button's own measured height instead.
     */
    private int mHelpButtonHeight = -1;

    /**
     * UI Elements
     */
    // Entire Bottom Sheet
    private LinearLayoutCompat mBottomSheetContentContainerLayout;
    // Device List
    private DeviceListView mDeviceListView;
    private View mHeaderView;
    private ListView mListView;
    private View mPhoneView;
    private View mHelpButton;
    private View mCounterWeightView;

    public DeviceListBottomSheetView(Context context) {
        this(context, null);
    }

    public DeviceListBottomSheetView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeviceListBottomSheetView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Goes to super because this class overrides setContentView with a no-op.
        super.setContentView(R.layout.vzb_view_device_list_bottom_sheet);

        mBottomSheetHeaderView = getHeaderView();

        mDeviceListView = findViewById(R.id.device_list_view);
        mHeaderView = mDeviceListView.getHeaderView();
        mListView = mDeviceListView.getListView();
        mPhoneView = mDeviceListView.getLocalDeviceView();
        mHelpButton = mDeviceListView.getHelpButton();

        // View below the list whose height is traded against the list height while sliding
        mCounterWeightView = findViewById(R.id.bottom_sheet_counter_weight_view);

        mContentDismissView = findViewById(R.id.vzb_content_dismiss);

        mBottomSheetContentContainerLayout = findViewById(R.id.vzb_bottom_sheet_content_container);

        // Must run after every view field above is assigned, because refreshPeekHeight measures
        // them.
        setupBottomSheet2();
    }

    /**
     * Public Methods
     */
    @Override
    public void setContentView(int resId) {
        // Usage of this instead is not supported.
    }

    /**
     * Despite the name, this settles the sheet at its peek height (STATE_COLLAPSED), not fully
     * expanded; the change is posted to run 100 ms later on this view's message queue.
     */
    @Override
    public void expand() {
        // Move the bottom sheet to its peek height after a short delay
        postDelayed(new Runnable() {
            @Override
            public void run() {
                getBottomSheetBehavior().setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
       }, 100);
    }

    public void setDevices(ArrayList<DeviceInstance> devices) {
        mDeviceListView.setDevices(devices);
        // Recomputes the sizes, since the peek height depends on the new item count.
        refreshLayout();
    }

    /**
     * Only the two settled states replay onSlide, with offset 1 for expanded and 0 for collapsed;
     * while dragging or settling the behavior delivers offsets itself, and hidden is skipped.
     */
    public void refreshLayout() {
        refreshPeekHeight();
        final int curState = getBottomSheetBehavior().getState();
        if (curState == BottomSheetBehavior.STATE_EXPANDED || curState == BottomSheetBehavior.STATE_COLLAPSED) {
            mBottomSheetCallback.onSlide(DeviceListBottomSheetView.this, curState == BottomSheetBehavior.STATE_EXPANDED ? 1 : 0);
        }
    }

    /**
     * Private Methods
     */
    private void setupBottomSheet2() {
        // Register the bottom sheet callback
        addBottomSheetCallback(mBottomSheetCallback);

        // Refresh peek height based on number of devices
        Logger.i(LOG_TAG, "Refresh peek height");
        refreshPeekHeight();
    }

    private void refreshPeekHeight() {
        // Setup peek height so it displays all devices
        float collapsedRows = getCollapsedDeviceCount();
        int peekHeight = computeTotalHeight(collapsedRows);
        // A total of 0 means nothing measured and no rows, so the previous peek height is kept.
        if (peekHeight != 0) {
            getBottomSheetBehavior().setPeekHeight(peekHeight);
        }
        Logger.d(LOG_TAG, "RefreshPeekHeight: " + peekHeight);
    }

    private float getCollapsedDeviceCount() {
        // Examples: 3 devices give 3.0 rows; 10 devices give 6.5.
        return Math.min(mDeviceListView.getListItemCount(), MAX_COLLAPSED_ROWS);
    }

    private int getRootViewHeight() {
        // Returns getHeight(), the size from the last layout pass, not the measured height; before
        // the first layout this is 0, and onSlide then clamps the free space to 0.
        measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        return getHeight();
    }

    /**
     * This method returns the total height of the view as the sum of:
     * <p>
     * Bottom Sheet Header        +
     * Header Text Height         +
     * List Height                +
     * Phone Height               +
     * Help Button Height         +
     * Dismiss Image Height       +
     * Bottom Inset
     *
     * @return Total Height
     */
    private int computeTotalHeight(float devCount){
        // Measure Views
        mBottomSheetHeaderView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        mHeaderView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        mPhoneView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        mHelpButton.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        mContentDismissView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);

        // The larger of laid-out and measured height gives a value both before the first layout
        // (measured only) and after it.
        int bottomSheetHeaderHeight = Math.max(mBottomSheetHeaderView.getHeight(), mBottomSheetHeaderView.getMeasuredHeight());
        int headerHeight = Math.max(mHeaderView.getHeight(), mHeaderView.getMeasuredHeight());
        // Fractional rows times row height, truncated: 6.5 rows of 120 px give 780 px.
        int listHeight = (int)(devCount * mDeviceListView.getListViewItemHeight());
        int phoneHeight = Math.max(mPhoneView.getHeight(), mPhoneView.getMeasuredHeight());
        final int helpButtonHeight = Math.max(mHelpButton.getHeight(), mHelpButton.getMeasuredHeight());
        final int contentDismissHeight = Math.max(mContentDismissView.getHeight(), mContentDismissView.getMeasuredHeight());
        final int bottomInset = mBottomSheetContentContainerLayout.getPaddingBottom();

        Logger.i(LOG_TAG, "bottomSheetHeaderHeight = " + bottomSheetHeaderHeight +
                ",headerHeight = " + headerHeight +
                ",listViewHeight = " + listHeight +
                ",phoneViewHeight = " + phoneHeight +
                ",helpButtonHeight = " + helpButtonHeight +
                ",mHelpButtonHeight = " + mHelpButtonHeight +
                ",dismissImageHeight = " + contentDismissHeight +
                ",bottomInset = " + bottomInset);

        // Example: 100 + 60 + 780 + 120 + 48 + 40 + 16 = 1164 px for the peek height.
        final int retVal = bottomSheetHeaderHeight +
                headerHeight +
                listHeight +
                phoneHeight +
                (mHelpButtonHeight != -1 ? mHelpButtonHeight : helpButtonHeight) +
                contentDismissHeight +
                bottomInset;

        Logger.i(LOG_TAG, "Total Height = " + retVal);
        return retVal;
    }

    private BottomSheetBehavior.BottomSheetCallback mBottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull final View bottomSheet, final int newState) {
            final String curStateName = stateName(newState);
            Logger.d(LOG_TAG, String.format("onStateChanged: %s", curStateName));
            // Matching the name string is the same as checking STATE_COLLAPSED, because stateName
            // maps only that state to "COLLAPSED".
            if (curStateName.equals("COLLAPSED")) {
                // Refresh the layout once collapsed
                refreshLayout();
            }
        }

        @Override
        public void onSlide(@NonNull final View bottomSheet, final float slideOffset) {
            // The counter-weight view is given the height of the rows hidden while collapsed,
            // capped by the free space above the collapsed sheet. As the sheet opens, that height
            // moves into the list.
            final float visibleItemCount = getCollapsedDeviceCount();
            final int rootViewHeight = getRootViewHeight();
            final int sheetHeight = computeTotalHeight(visibleItemCount);
            final int availableSpace = Math.max(0, rootViewHeight - sheetHeight);

            int listItemHeight = (int) (Math.min(mDeviceListView.getListItemCount(), visibleItemCount) * mDeviceListView.getListViewItemHeight());
            // Rows beyond the visible count times row height. With 6 devices (count equals
            // visible), this is 0 and the list height never changes.
            int counterWeightHeight = Math.min((int) ((mDeviceListView.getListItemCount() - visibleItemCount) * mDeviceListView.getListViewItemHeight()), availableSpace);

            if (slideOffset > 0) {
                // Move the space taken from the counter weight into the list
                int previousCounterWeightHeight = counterWeightHeight;
                // Linear hand-over, e.g. 10 devices of 120 px with 300 px free: counter starts at
                // min(420, 300) = 300; at offset 0.5 the counter is 150 and the list is 780 + 150
                // = 930; at 1 the counter is 0 and the list is 1080.
                counterWeightHeight = (int) (previousCounterWeightHeight - previousCounterWeightHeight * slideOffset);
                listItemHeight = listItemHeight + (previousCounterWeightHeight - counterWeightHeight);
            }

            // The layout params are changed in place, so the requestLayout calls below are needed
            // for the new heights to take effect.
            mListView.getLayoutParams().height = listItemHeight;
            mCounterWeightView.getLayoutParams().height = counterWeightHeight;

            mListView.requestLayout();
            mCounterWeightView.requestLayout();

            Logger.v(LOG_TAG, "onSlide: " + slideOffset + ", list = " + listItemHeight + ", counter = " + counterWeightHeight + ", availableSpace = " + availableSpace);
        }
    };

    @Override
    protected void onContentUpdated() {
        super.onContentUpdated();
        // Content changes can alter the header or row heights, so the sheet is resized.
        refreshLayout();
    }

    /**
     * Used for logging and the collapsed check; any state not listed here, such as half-expanded,
     * yields "UNKNOWN".
     */
    private String stateName(final int state) {
        String curState;
        switch (state) {
            case BottomSheetBehavior.STATE_DRAGGING:
                curState = "DRAGGING";
                break;
            case BottomSheetBehavior.STATE_SETTLING:
                curState = "SETTLING";
                break;
            case BottomSheetBehavior.STATE_EXPANDED:
                curState = "EXPANDED";
                break;
            case BottomSheetBehavior.STATE_COLLAPSED:
                curState = "COLLAPSED";
                break;
            case BottomSheetBehavior.STATE_HIDDEN:
                curState = "HIDDEN";
                break;
            default:
                curState = "UNKNOWN";
        }
        return curState;
    }

    public DeviceListView getDeviceListView() {
        return mDeviceListView;
    }

    /**
     * Only stored; it takes effect at the next refreshPeekHeight, and -1 restores the measured
     * height.
     */
    public void setHelpButtonHeight(final int helpButtonHeight) {
        mHelpButtonHeight = helpButtonHeight;
    }
}
