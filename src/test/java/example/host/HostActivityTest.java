package example.host;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HostActivityTest {
    @Test
    public void startsAndShowsItsTitle() {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        assertEquals("Example host", ((TextView) activity.root.getChildAt(0)).getText().toString());
    }
}
