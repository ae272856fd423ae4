/*
 * Runs one playlists.list call off the main thread for an array of playlist ids and asks only for
 * each item's id and title; an IOException is printed and yields null.
 */
package com.quantumappsolutions.learnadobepremiere;

import android.os.AsyncTask;

import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.PlaylistListResponse;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;

import utilities.ApiKey;

/**
 * Fetches the snippets of the given playlist ids. Returns null when the call fails.
 */
public class GetPlaylistTitlesAsyncTask extends AsyncTask<String[], Void, PlaylistListResponse> {

    private final YouTube mYouTubeDataApi;

    public GetPlaylistTitlesAsyncTask(YouTube youTubeDataApi) {
        mYouTubeDataApi = youTubeDataApi;
    }

    @Override
    protected PlaylistListResponse doInBackground(String[]... params) {
        try {
            // Only params[0] is read, so any further arrays passed to execute are ignored. The
            // whole array goes out as the id list of a single request.
            return mYouTubeDataApi.playlists()
                    .list(Collections.singletonList("snippet"))
                    .setId(Arrays.asList(params[0]))
                    .setFields("items(id,snippet/title)")
                    .setKey(ApiKey.API_KEY)
                    .execute();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
