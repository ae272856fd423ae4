/*
 * A list of YouTube Video models for one fixed playlist id, plus a settable next-page token.
 */
package models;

import com.google.api.services.youtube.model.Video;

import java.util.ArrayList;

public class PlaylistVideos extends ArrayList<Video> {

    public final String playlistId;
    /**
     * Null until setNextPageToken is first called.
     */
    private String mNextPageToken;

    public PlaylistVideos(String playlistId) {
        this.playlistId = playlistId;
    }

    public void setNextPageToken(String nextPageToken) {
        this.mNextPageToken = nextPageToken;
    }

    public String getNextPageToken() {
        return this.mNextPageToken;
    }
}
