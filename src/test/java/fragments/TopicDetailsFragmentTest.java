/*
 * Hosts TopicDetailsFragment for "aws" in a bare FragmentActivity, using commitNow so its view
 * exists before the checks. It expects one row for each topic Utility lists for "aws", and a
 * tapped row to show a toast.
 */
package fragments;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.quantumappsolutions.learnadobepremiere.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import utilities.Utility;

@RunWith(RobolectricTestRunner.class)
public class TopicDetailsFragmentTest {

    @Test
    public void showsTopicsAndToastsTappedRow() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TopicDetailsFragment fragment = TopicDetailsFragment.newInstance("aws");
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();

        ListView list = fragment.getView().findViewById(R.id.list);
        assertEquals(Utility.getProgrammingtypeArrayList("aws").size(), list.getAdapter().getCount());

        // The position and the id are both 2, so this toast check cannot tell which of the two the
        // fragment prints.
        list.performItemClick(null, 2, 2);
        assertEquals("Item: 2", ShadowToast.getTextOfLatestToast());
    }
}
