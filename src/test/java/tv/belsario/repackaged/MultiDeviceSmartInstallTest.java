package tv.belsario.repackaged;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.tv.StandInTv;
import tv.belsario.CastTests;
import tv.belsario.R;
import tv.belsario.api.RemoteActivity;

/** Installing the TV app when several TVs could take it: the multi-device smart install overlay. */
@RunWith(RobolectricTestRunner.class)
public class MultiDeviceSmartInstallTest {

    private static final String APP = "BelsarioReceiver";

    /**
     * Only livingRoom has the app flag set to true, and the test expects it to be left out of the
     * offered list.
     */
    private final StandInTv livingRoom = new StandInTv("Living Room", "UN65TU8000", "Samsung Electronics").app(APP, true);
    private final StandInTv bedroom = new StandInTv("Bedroom", "UN43TU7000", "Samsung Electronics").app(APP, false);
    private final StandInTv kitchen = new StandInTv("Kitchen", "UN32T4300", "Samsung Electronics").app(APP, false);

    @Before
    public void setUp() throws Exception {
        CastTests.reset();
        for (StandInTv tv : new StandInTv[]{livingRoom, bedroom, kitchen}) {
            tv.start();
        }
    }

    @After
    public void tearDown() throws Exception {
        for (StandInTv tv : new StandInTv[]{livingRoom, bedroom, kitchen}) {
            tv.stop();
        }
        CastTests.reset();
    }

    @Test
    public void itOffersTheTvsWithoutTheAppAndInstallsOnThePickedOne() {
        RemoteActivity cards = CastTests.tapCastIcon(CastTests.startHost()).get();
        DeviceInstance livingRoomFound = CastTests.discover(livingRoom), bedroomFound = CastTests.discover(bedroom),
                kitchenFound = CastTests.discover(kitchen);
        CastTests.pick(cards, bedroomFound);
        // Waits until the overlay exists and its list has at least two rows, matching the two TVs
        // without the app.
        CastTests.waitUntil(() -> cards.findViewById(R.id.vzb_multi_device_smart_install_view) != null
                && CastTests.list(cards.findViewById(R.id.vzb_multi_device_smart_install_view)).getCount() >= 2);
        ListView offered = CastTests.list(cards.findViewById(R.id.vzb_multi_device_smart_install_view));
        // The TV that was picked comes first in the list.
        assertEquals(bedroomFound, offered.getAdapter().getItem(0));
        // The test expects CastTests.row to throw AssertionError for the living room TV, meaning
        // the list has no row for it.
        assertThrows(AssertionError.class, () -> CastTests.row(offered, livingRoomFound));

        // Clicking the kitchen row opens the store on that TV. The bedroom TV that was picked
        // first gets no store request.
        offered.performItemClick(null, CastTests.row(offered, kitchenFound), 0);
        CastTests.waitUntil(() -> kitchen.log().contains("store " + APP));
        assertEquals("Opening the app store on your Samsung TV…", CastTests.shown(cards, R.id.vzb_appInstall_headerTextView));
        assertFalse(bedroom.log().contains("store " + APP));
    }
}
