/*
 * Checks the clear button of SearchFragment. The fragment is attached to a Robolectric activity
 * and reads the scanned file lists kept in FileScanActivity's static fields. A query filters those
 * paths, and clearing the query lists them all again.
 */
package app.search;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;
import app.filescan.FileScanActivity;
import com.torteren.clone.smart.data.Switch.data.transfer.app.R;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The clear button empties the search and lists every scanned file again. */
@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {
    @Test
    public void clearEmptiesTheSearchAndListsEverything() {
        // The static lists are shared by everything in the process, so each one is set here before
        // the fragment is attached; the empty ones make the expected output depend only on the two
        // paths.
        FileScanActivity.imagePaths = new ArrayList<>(List.of("/sdcard/DCIM/beach.jpg"));
        FileScanActivity.documentPaths = new ArrayList<>(List.of("/sdcard/Documents/notes.pdf"));
        FileScanActivity.videoPaths = new ArrayList<>();
        FileScanActivity.audioPaths = new ArrayList<>();
        FileScanActivity.apkPaths = new ArrayList<>();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SearchFragment fragment = new SearchFragment();
        // commitNow attaches the fragment synchronously, so its view exists for the lines that
        // follow.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        // The upper-case BEACH still matches beach.jpg, so matching ignores case.
        fragment.getSearchInput().setText("BEACH");
        assertEquals("/sdcard/DCIM/beach.jpg", fragment.getResults().getText().toString());
        fragment.requireView().findViewById(R.id.clear).performClick();
        assertEquals("", fragment.getSearchInput().getText().toString());
        // With an empty query every path is listed, one per line, with images before documents
        // here.
        assertEquals("/sdcard/DCIM/beach.jpg\n/sdcard/Documents/notes.pdf", fragment.getResults().getText().toString());
    }
}
