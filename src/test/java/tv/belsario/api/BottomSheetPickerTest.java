/*
 * Checks that with the overlay card layout, the cast icon opens the device list inside a bottom
 * sheet. The sheet lists both TVs that CastTests.found registered and starts collapsed, and a tap
 * on its dimmer layer finishes the card host.
 */
package tv.belsario.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import example.host.HostActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import tv.belsario.CastTests;
import tv.belsario.R;
import tv.belsario.ui.presentations.views.DeviceListBottomSheetView;

@RunWith(RobolectricTestRunner.class)
public class BottomSheetPickerTest {

    @Before
    public void setUp() throws Exception {
        CastTests.reset();
    }

    @After
    public void tearDown() throws Exception {
        CastTests.reset();
    }

    @Test
    public void anOverlayHostGetsTheBottomSheetPicker() {
        HostActivity host = CastTests.startHost();
        // The layout is set after the host starts but before the tap, so the card host reads
        // OVERLAY when it opens.
        BelsarioContext.getInstance().getLayoutsConfig().setCardLayout(LayoutsConfig.CardLayout.OVERLAY);
        CastTests.found("tv-1", "Living room");
        CastTests.found("tv-2", "Bedroom");

        RemoteActivity cards = CastTests.tapCastIcon(host).get();
        // Advances the main looper 200 ms before the sheet is looked up and inspected.
        CastTests.idleFor(200);

        DeviceListBottomSheetView sheet = CastTests.find(cards.getWindow().getDecorView(), DeviceListBottomSheetView.class);
        assertEquals(2, sheet.getDeviceListView().getListItemCount());
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, sheet.getBottomSheetBehavior().getState());

        sheet.findViewById(R.id.vzb_bottom_sheet_dimmer_layer).performClick();
        CastTests.idle();
        assertTrue(cards.isFinishing());
    }
}
