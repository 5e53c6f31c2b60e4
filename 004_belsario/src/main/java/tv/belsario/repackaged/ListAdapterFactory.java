/*
 * Each call builds a new DeviceListAdapter2 over the given context, list view, device list and row
 * style, and hands it back as a DeviceListAdapter.
 */
package tv.belsario.repackaged;

import android.content.Context;
import android.widget.ListView;

import androidx.annotation.StyleRes;

import java.util.ArrayList;

/**
 * Makes the adapter of a device list.
 */
public class ListAdapterFactory {

    public static DeviceListAdapter createAdapter(Context context, ListView listView,
                                                  ArrayList<DeviceInstance> devices, @StyleRes int rowStyle) {
        return new DeviceListAdapter2(context, listView, devices, rowStyle);
    }
}
