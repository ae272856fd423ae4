/*
 * Checks DatabaseHandler against Robolectric's application. Before each test, saveThree stores
 * video a under "AWS", b under "AWS " and c under "OTHER", and each test then reads back by video
 * id, by parent name, or after a delete. Robolectric gives each test a fresh application, so these
 * three are the only rows, as listsAllVideos relies on.
 */
package dbhandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import models.VideoVO;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlerTest {

    private DatabaseHandler db;

    private static VideoVO video(String videoid, String parentName) {
        return new VideoVO(0, videoid, "Title " + videoid, "Desc " + videoid, "thumb/" + videoid,
                "PT1M", parentName);
    }

    @Before
    public void saveThree() {
        db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        // addVideo gives 1 here and -1 when it refuses a row, as in refusesVideoWithoutParentName.
        assertEquals(1, db.addVideo(video("a", "AWS")));
        db.addVideo(video("b", "AWS "));
        db.addVideo(video("c", "OTHER"));
    }

    @Test
    public void lookUpReturnsEveryFieldAsSaved() {
        VideoVO found = db.getVideo("b");
        assertEquals("b", found.getVideoid());
        assertEquals("Title b", found.getVideoTitle());
        assertEquals("Desc b", found.getVideoDesc());
        assertEquals("thumb/b", found.getThumbnailurl());
        assertEquals("PT1M", found.getDuration());
        // Saved as "AWS " but read back as "AWS", so the parent name comes back without its
        // trailing space.
        assertEquals("AWS", found.getParentName());

        // An unknown id yields a VideoVO whose videoid is the empty string, not null.
        assertEquals("", db.getVideo("unknown").getVideoid());
    }

    @Test
    public void listsAllVideos() {
        assertEquals(3, db.getAllVideos().size());
    }

    @Test
    public void listsOnlyThatParentsVideos() {
        // "aws" finds both a and b, so the parent-name lookup ignores case and b's trailing space.
        assertEquals(2, db.getVideoWithParentName("aws").size());
        assertEquals("c", db.getVideoWithParentName("other").get(0).getVideoid());
    }

    @Test
    public void deleteRemovesTheVideo() {
        // A new VideoVO with a's values is enough to remove the saved row.
        db.deleteVideo(video("a", "AWS"));
        assertEquals("", db.getVideo("a").getVideoid());
        assertEquals(2, db.getAllVideos().size());
    }

    @Test
    public void refusesVideoWithoutParentName() {
        assertEquals(-1, db.addVideo(video("d", null)));
        assertTrue(db.getAllVideos().stream().noneMatch(v -> "d".equals(v.getVideoid())));
    }
}
