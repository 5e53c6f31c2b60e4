/*
 * Feeds a ListView one DeviceInfoView row for each DeviceInstance in a list the adapter shares
 * with its creator. setDevices swaps the contents and notifies. Every notify can also resize the
 * ListView: it measures one row and sets the list's height to that row height times the smaller of
 * the row cap and the device count.
 */
package tv.belsario.repackaged;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import androidx.annotation.StyleRes;

import java.util.ArrayList;
import java.util.List;

import tv.belsario.R;
import tv.belsario.ui.presentations.views.DeviceInfoView;

/**
 * The rows of a device list: one {@link DeviceInfoView} a device, in the row style given. The list
 * can be held to a number of rows; it scrolls for more.
 */
public class DeviceListAdapter extends BaseAdapter {

    private final Context rowContext;
    private final ListView listView;
    private final ArrayList<DeviceInstance> devices;
    private float maxVisibleRows = -1;

    public DeviceListAdapter(Context context, ListView listView, ArrayList<DeviceInstance> devices,
                             @StyleRes int rowStyle) {
        // A row style of 0 means no style, so rows are built with the plain context.
        this.rowContext = rowStyle != 0 ? new ContextThemeWrapper(context, rowStyle) : context;
        this.listView = listView;
        this.devices = devices;
    }

    /**
     * Fills the same list object given to the constructor, so the caller's list changes too.
     */
    public void setDevices(List<DeviceInstance> newDevices) {
        devices.clear();
        devices.addAll(newDevices);
        notifyDataSetChanged();
    }

    /** Holds the list to this many rows; a part row shows that it scrolls. */
    public void setMaxVisibleRows(float rows) {
        maxVisibleRows = rows;
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // With the default cap of -1, or with no devices, the ListView height is left as it was
        // last set.
        if (maxVisibleRows > 0 && !devices.isEmpty()) {
            // Builds a fresh row for the first device and measures it with no size limit; every
            // row is taken to be that tall.
            View row = getView(0, null, listView);
            row.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            if (params != null) {
                // With 100px rows and a cap of 2.5: four devices give 100 × 2.5 = 250px, and one
                // device gives 100 × 1 = 100px. The int cast drops any fraction.
                params.height = (int) (row.getMeasuredHeight() * Math.min(maxVisibleRows, devices.size()));
                listView.setLayoutParams(params);
            }
        }
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public DeviceInstance getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only if it is already a DeviceInfoView; otherwise a new row is
        // built in the styled context.
        DeviceInfoView row = convertView instanceof DeviceInfoView ? (DeviceInfoView) convertView : new DeviceInfoView(rowContext);
        row.setId(R.id.vzb_deviceListItem_rootView);
        row.setDevice(getItem(position));
        return row;
    }
}
