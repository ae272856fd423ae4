/*
 * Drives MainActivityVideos end to end against a local YouTubeStandIn server. Each test starts the
 * server, points the app's client at it through the youtube.rootUrl property and builds the
 * activity. It then drains the background work with finishTasks and checks the cards, the playlist
 * spinner and the server's request log. Expected titles, ids and counts, such as twelve videos in
 * the first AWS playlist, come from the server's data file.
 */
package com.quantumappsolutions.learnadobepremiere;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.youtube.YouTube;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import dbhandler.DatabaseHandler;
import fragments.YouTubeRecyclerViewFragment;
import models.VideoVO;
import standin.YouTubeStandIn;
import utilities.Utility;

@RunWith(RobolectricTestRunner.class)
public class VideosScreenTest {

    /**
     * The same id list MainActivityVideos loads, since its Titlestr is "AWS".
     */
    private static final String FIRST_PLAYLIST = Utility.getProgrammingPlayList("AWS")[0];

    private YouTubeStandIn standIn;

    /** Waits for the tasks started so far, then runs what they posted to the screen. */
    static void finishTasks() throws Exception {
        // SERIAL_EXECUTOR runs tasks one at a time in the order queued. Once this empty marker has
        // run, every task queued before it has finished doInBackground, and idling the main looper
        // then delivers their results. Tasks started while those results are applied are not
        // waited for, which is why several tests call this twice.
        FutureTask<Void> marker = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(marker);
        // A TimeoutException after 20 seconds fails the test instead of hanging it.
        marker.get(20, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Before
    public void startStandIn() throws Exception {
        standIn = new YouTubeStandIn();
        // Must be set before any activity is built, because onCreate reads it.
        System.setProperty("youtube.rootUrl", standIn.rootUrl());
    }

    @After
    public void stopStandIn() {
        standIn.stop();
        // Cleared so a later test class does not send requests to this stopped server.
        System.clearProperty("youtube.rootUrl");
    }

    private static RecyclerView cards(MainActivityVideos activity) {
        return activity.findViewById(R.id.youtube_recycler_view);
    }

    private static String titleOfCard(MainActivityVideos activity, int index) {
        // getChildAt counts laid-out child views, so index equals adapter position only while the
        // list sits at the top.
        return ((TextView) cards(activity).getChildAt(index).findViewById(R.id.video_title)).getText().toString();
    }

    private YouTube youTube() {
        return new YouTube.Builder(new NetHttpTransport(), GsonFactory.getDefaultInstance(), null)
                .setRootUrl(standIn.rootUrl()).build();
    }

    private long pageRequests() {
        // Counts only page fetches; served paths look like /youtube/v3/playlistItems.
        return standIn.requests.stream().filter(path -> path.endsWith("/playlistItems")).count();
    }

    /**
     * The progress dialog is up before any task finishes. Afterwards there are 10 cards, one page
     * of YOUTUBE_PLAYLIST_MAX_RESULTS, the spinner shows the playlist title, and exactly one page
     * was requested.
     */
    @Test
    public void launchShowsFirstPageAndPlaylistTitleAfterPleaseWait() throws Exception {
        MainActivityVideos activity = Robolectric.buildActivity(MainActivityVideos.class).setup().get();
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Please wait", shadowOf(dialog).getMessage());

        finishTasks();

        assertEquals(10, cards(activity).getAdapter().getItemCount());
        assertEquals("Lesson 1", titleOfCard(activity, 0));
        assertEquals("Cloud Basics", MainActivityVideos.youtube_playlist_spinner.getAdapter().getItem(0));
        assertFalse(dialog.isShowing());
        assertEquals(1, pageRequests());
    }

    @Test
    public void reachingLastCardAppendsNextPageUntilTheLast() throws Exception {
        MainActivityVideos activity = Robolectric.buildActivity(MainActivityVideos.class).setup().get();
        finishTasks();

        // The first finishTasks lets layout bind card 9, which starts the page fetch; the second
        // waits for that fetch and applies it, giving 10 + 2 = 12 cards.
        cards(activity).scrollToPosition(9);
        finishTasks();
        finishTasks();
        assertEquals(12, cards(activity).getAdapter().getItemCount());

        // The second page has no next token, so binding card 11 fetches nothing and the page count
        // stays at 2.
        cards(activity).scrollToPosition(11);
        finishTasks();
        finishTasks();
        assertEquals(12, cards(activity).getAdapter().getItemCount());
        assertEquals(2, pageRequests());
    }

    @Test
    public void pickingAnotherPlaylistReloadsFromItsFirstPage() throws Exception {
        MainActivityVideos activity = Robolectric.buildActivity(MainActivityVideos.class).setup().get();
        finishTasks();
        // commitNow adds the new fragment at once, so its title request is queued before the
        // following finishTasks. PLsecondPlaylist is a second playlist in the server's data.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, YouTubeRecyclerViewFragment.newInstance(youTube(),
                        new String[]{FIRST_PLAYLIST, "PLsecondPlaylist"}))
                .commitNow();
        finishTasks();

        // Selecting index 1 loads that playlist from its first page, and its three videos replace
        // the twelve.
        MainActivityVideos.youtube_playlist_spinner.setSelection(1);
        finishTasks();
        finishTasks();

        assertEquals(3, cards(activity).getAdapter().getItemCount());
        assertEquals("Cloud storage, part 1.", ((TextView) cards(activity).getChildAt(0)
                .findViewById(R.id.video_description)).getText().toString());
    }

    @Test
    public void rotationShowsSameCardsWithoutFetching() throws Exception {
        ActivityController<MainActivityVideos> controller =
                Robolectric.buildActivity(MainActivityVideos.class).setup();
        finishTasks();
        int requests = standIn.requests.size();

        // Recreation passes a non-null savedInstanceState, so onCreate adds no new fragment. The
        // request count is compared to show nothing was fetched again.
        controller.recreate();
        finishTasks();

        assertEquals(10, cards(controller.get()).getAdapter().getItemCount());
        assertEquals("Lesson 1", titleOfCard(controller.get(), 0));
        assertEquals(requests, standIn.requests.size());
    }

    @Test
    public void saveStoresTheCardsVideoUnderTitlestr() throws Exception {
        MainActivityVideos activity = Robolectric.buildActivity(MainActivityVideos.class).setup().get();
        finishTasks();

        // Child 1 is the second card, "Lesson 2" with id cloudvid02. The click saves
        // synchronously, so the lookup right after it finds the row.
        cards(activity).getChildAt(1).findViewById(R.id.video_save).performClick();

        VideoVO saved = new DatabaseHandler(activity).getVideoWithParentName(MainActivityVideos.Titlestr).get(0);
        assertEquals("cloudvid02", saved.getVideoid());
        assertEquals("Lesson 2", saved.getVideoTitle());
        assertEquals("Video saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedCallsKeepRawIdsAndNoCards() throws Exception {
        // Stopping the server first makes both calls throw IOException. The spinner then falls
        // back to the raw playlist id and no card is shown.
        standIn.stop();
        MainActivityVideos activity = Robolectric.buildActivity(MainActivityVideos.class).setup().get();
        finishTasks();

        assertEquals(FIRST_PLAYLIST, MainActivityVideos.youtube_playlist_spinner.getAdapter().getItem(0));
        assertEquals(0, cards(activity).getAdapter().getItemCount());
    }

    @Test
    public void unknownPlaylistGivesNoResult() throws Exception {
        // The null second argument asks for the first page. The server answers 404 for an unknown
        // playlist, the client throws an IOException, and the task returns null.
        assertNull(new GetPlaylistAsyncTask(youTube()).execute("PLunknown", null).get(20, TimeUnit.SECONDS));
    }
}
