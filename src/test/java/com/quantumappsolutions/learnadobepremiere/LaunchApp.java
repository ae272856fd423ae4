/*
 * Prints and pictures the videos screen rather than asserting anything. It points the app at a
 * local YouTubeStandIn server, launches MainActivityVideos and drains its tasks with
 * VideosScreenTest.finishTasks. It then prints each spinner entry and the title of each first-page
 * card, scrolling every card into view first. Finally it scrolls back to the top and draws the
 * window into a PNG. The finally block stops the server even when a step throws.
 */
package com.quantumappsolutions.learnadobepremiere;

import static com.quantumappsolutions.learnadobepremiere.VideosScreenTest.finishTasks;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import standin.YouTubeStandIn;

/**
 * Starts the app against the YouTube stand-in, prints what the videos screen shows and saves a
 * picture of it as target/screen.png. Run it with: mvn -B test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        YouTubeStandIn standIn = new YouTubeStandIn();
        // Must come before buildActivity, because onCreate reads this property while building the
        // YouTube client. It is never cleared here, so it stays set for the rest of the JVM.
        System.setProperty("youtube.rootUrl", standIn.rootUrl());
        try {
            MainActivityVideos activity = Robolectric.buildActivity(MainActivityVideos.class).setup().get();
            RecyclerView cards = activity.findViewById(R.id.youtube_recycler_view);
            finishTasks();

            SpinnerAdapter playlists = MainActivityVideos.youtube_playlist_spinner.getAdapter();
            for (int i = 0; i < playlists.getCount(); i++) {
                System.out.println("Playlist: " + playlists.getItem(i));
            }
            // Taken before the loop. Scrolling to the last card can start the next-page fetch, but
            // the loop still visits only the first page.
            int firstPage = cards.getAdapter().getItemCount();
            for (int i = 0; i < firstPage; i++) {
                cards.scrollToPosition(i);
                // Lets the RecyclerView lay out the scrolled position; without the idle,
                // findViewHolderForAdapterPosition can return null and the next line throws.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                TextView title = cards.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.video_title);
                System.out.println("Card " + (i + 1) + ": " + title.getText());
            }
            // Back at the top, so the picture shows the first cards.
            cards.scrollToPosition(0);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

            View screen = activity.getWindow().getDecorView();
            // Uses the laid-out size of the decor view; createBitmap throws
            // IllegalArgumentException if either size is zero.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            // FileOutputStream throws FileNotFoundException if the target directory does not
            // exist.
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen saved as target/screen.png");
        } finally {
            standIn.stop();
        }
    }
}
