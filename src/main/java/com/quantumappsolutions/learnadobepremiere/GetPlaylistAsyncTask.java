package com.quantumappsolutions.learnadobepremiere;

import android.os.AsyncTask;
import android.util.Pair;

import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.PlaylistItem;
import com.google.api.services.youtube.model.PlaylistItemListResponse;
import com.google.api.services.youtube.model.Video;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import utilities.ApiKey;

/**
 * Fetches one page of a playlist, then its videos. Takes the playlist id and the page token (null
 * for the first page), and returns Pair(next page token, or null on the last page; the videos in
 * playlist order), or null when the call fails.
 */
public class GetPlaylistAsyncTask extends AsyncTask<String, Void, Pair<String, List<Video>>> {

    private static final long YOUTUBE_PLAYLIST_MAX_RESULTS = 10L;

    private final YouTube mYouTubeDataApi;

    public GetPlaylistAsyncTask(YouTube youTubeDataApi) {
        mYouTubeDataApi = youTubeDataApi;
    }

    @Override
    protected Pair<String, List<Video>> doInBackground(String... params) {
        try {
            PlaylistItemListResponse playlistItems = mYouTubeDataApi.playlistItems()
                    .list(Collections.singletonList("contentDetails"))
                    .setPlaylistId(params[0])
                    .setPageToken(params[1])
                    .setMaxResults(YOUTUBE_PLAYLIST_MAX_RESULTS)
                    .setFields("nextPageToken,items/contentDetails/videoId")
                    .setKey(ApiKey.API_KEY)
                    .execute();

            List<String> videoIds = new ArrayList<>();
            for (PlaylistItem item : playlistItems.getItems()) {
                videoIds.add(item.getContentDetails().getVideoId());
            }

            List<Video> videos = mYouTubeDataApi.videos()
                    .list(Arrays.asList("snippet", "contentDetails"))
                    .setId(videoIds)
                    .setFields("items(id,snippet/title,snippet/description,snippet/thumbnails/default/url,contentDetails/duration)")
                    .setKey(ApiKey.API_KEY)
                    .execute()
                    .getItems();
            return new Pair<>(playlistItems.getNextPageToken(), videos);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
