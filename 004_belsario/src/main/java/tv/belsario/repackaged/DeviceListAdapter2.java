/*
 * Device list adapter that passes every constructor argument to DeviceListAdapter unchanged; its
 * notifyDataSetChanged override only delegates, so it behaves exactly like its parent.
 */
package tv.belsario.repackaged;

import android.content.Context;
import android.widget.ListView;

import androidx.annotation.StyleRes;

import java.util.ArrayList;

public class DeviceListAdapter2 extends DeviceListAdapter {

    public DeviceListAdapter2(Context context, ListView listView, ArrayList<DeviceInstance> deviceInstances, 
    		@StyleRes int textAppearanceId) {
    	super(context, listView, deviceInstances, textAppearanceId);
    }


    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
