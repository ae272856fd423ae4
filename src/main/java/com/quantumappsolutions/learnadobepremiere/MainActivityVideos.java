package com.quantumappsolutions.learnadobepremiere;

import android.os.Bundle;
import android.widget.Spinner;

import androidx.fragment.app.FragmentActivity;

import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.youtube.YouTube;

import fragments.YouTubeRecyclerViewFragment;
import utilities.Utility;

/**
 * Shows the videos of Titlestr's playlists, with a spinner to pick the playlist.
 */
public class MainActivityVideos extends FragmentActivity {

    public static Spinner youtube_playlist_spinner;
    /**
     * Uppercase, because DatabaseHandler.getVideoWithParentName uppercases its argument.
     */
    public static String Titlestr = "AWS";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_videos);
        youtube_playlist_spinner = findViewById(R.id.youtube_playlist_spinner);

        // The retained fragment comes back by itself when the activity is recreated.
        if (savedInstanceState == null) {
            YouTube.Builder builder =
                    new YouTube.Builder(new NetHttpTransport(), GsonFactory.getDefaultInstance(), null)
                            .setApplicationName(getString(R.string.app_name));
            // The system property youtube.rootUrl points the client at another server.
            String rootUrl = System.getProperty("youtube.rootUrl");
            if (rootUrl != null) {
                builder.setRootUrl(rootUrl);
            }
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, YouTubeRecyclerViewFragment.newInstance(builder.build(),
                            Utility.getProgrammingPlayList(Titlestr)))
                    .commit();
        }
    }
}
