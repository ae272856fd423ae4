/*
 * Lists the videos of one YouTube playlist in a RecyclerView, fetched page by page, and fills the
 * activity's playlist spinner so the user can switch playlists. onCreate starts a title lookup for
 * all ids, onCreateView prepares the RecyclerView, and onActivityCreated loads the first playlist
 * or reattaches the one kept from before a rotation. Every playlist load goes through reloadUi,
 * which builds a fresh PlaylistCardAdapter; the adapter asks for later pages when its last item is
 * reached, and handleGetPlaylistResult appends each page to the shared PlaylistVideos and tells
 * the adapter which rows are new.
 */
package fragments;

import adapters.PlaylistCardAdapter;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.Playlist;
import com.google.api.services.youtube.model.PlaylistListResponse;
import com.google.api.services.youtube.model.Video;
import com.quantumappsolutions.learnadobepremiere.GetPlaylistAsyncTask;
import com.quantumappsolutions.learnadobepremiere.GetPlaylistTitlesAsyncTask;
import com.quantumappsolutions.learnadobepremiere.MainActivityVideos;
import com.quantumappsolutions.learnadobepremiere.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import models.PlaylistVideos;

/**
 * Retains the PlaylistVideos between screen rotations by using setRetainInstance(true)
 */
public class YouTubeRecyclerViewFragment extends Fragment {

    /**
     * The ids go in the arguments Bundle, but the YouTube client is only held in a field, so it is
     * present only on instances built here.
     */
    public static YouTubeRecyclerViewFragment newInstance(YouTube youTube, String[] playlistIds) {
        YouTubeRecyclerViewFragment mYouTubeListFragment = new YouTubeRecyclerViewFragment();
        Bundle args = new Bundle();
        args.putStringArray(ARG_YOUTUBE_PLAYLIST_IDS, playlistIds);
        mYouTubeListFragment.setArguments(args);
        mYouTubeListFragment.setYouTubeDataApi(youTube);
        return mYouTubeListFragment;
    }

    private static final String ARG_YOUTUBE_PLAYLIST_IDS = "YOUTUBE_PLAYLIST_IDS";
    private static final String PROGRESS_DIALOG = "ProgressDialog";
    private static final int SPINNER_ITEM_LAYOUT_ID = android.R.layout.simple_spinner_item;
    private static final int SPINNER_ITEM_DROPDOWN_LAYOUT_ID =
            android.R.layout.simple_spinner_dropdown_item;
    private String[] mPlaylistIds;
    private ArrayList<String> mPlaylistTitles;
    private YouTube mYouTubeDataApi;
    private PlaylistCardAdapter mPlaylistCardAdapter;
    /**
     * The playlist on screen with all pages fetched so far; it survives rotation because the
     * instance is retained.
     */
    private PlaylistVideos mPlaylistVideos;

    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    ProgressDialog pd;

    public void setYouTubeDataApi(YouTube youTubeDataApi) {
        mYouTubeDataApi = youTubeDataApi;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance keeps its fields across rotation and onCreate is not called again
        // then, so the titles are requested once per fragment.
        setRetainInstance(true);
        if (getArguments() != null) {
            mPlaylistIds = getArguments().getStringArray(ARG_YOUTUBE_PLAYLIST_IDS);
        }
        // Runs off the main thread; onPostExecute replaces the spinner's id entries with titles
        // once they arrive.
        new GetPlaylistTitlesAsyncTask(mYouTubeDataApi) {
            @Override
            protected void onPostExecute(PlaylistListResponse result) {
                if (result == null) {
                    return;
                }
                try {
                    mPlaylistTitles = new ArrayList<>();
                    // onItemSelected maps a spinner position to mPlaylistIds by index, so this
                    // list is used as if its order matches the id array.
                    for (Playlist playlist : result.getItems()) {
                        mPlaylistTitles.add(playlist.getSnippet().getTitle());
                    }
                    ArrayAdapter<String> arrayAdapter =
                            new ArrayAdapter<>(getContext(), SPINNER_ITEM_LAYOUT_ID, mPlaylistTitles);
                    arrayAdapter.setDropDownViewResource(SPINNER_ITEM_DROPDOWN_LAYOUT_ID);
                    MainActivityVideos.youtube_playlist_spinner.setAdapter(arrayAdapter);
                }
                catch (Throwable t)
                {

                }

            }
        }.execute(mPlaylistIds);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.youtube_recycler_view_fragment, container, false);

        try {
            mRecyclerView = view.findViewById(R.id.youtube_recycler_view);
            // Fixed size lets RecyclerView skip a full relayout when rows are inserted at the end.
            mRecyclerView.setHasFixedSize(true);
            mLayoutManager = new LinearLayoutManager(getActivity());
            mRecyclerView.setLayoutManager(mLayoutManager);
        }
        catch (Throwable t)
        {
            t.printStackTrace();
            dismissProgress();
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // After a rotation the kept videos are rebound to the new RecyclerView without a
            // fetch; otherwise the first id is loaded. An empty id array makes index 0 throw, and
            // the catch leaves nothing shown.
            if (mPlaylistVideos != null) {
                reloadUi(mPlaylistVideos, false);
            } else {
                mPlaylistVideos = new PlaylistVideos(mPlaylistIds[0]);
                reloadUi(mPlaylistVideos, true);
            }
            ArrayAdapter<String> arrayAdapter = null;
            // Titles may not have arrived yet; until they do, the spinner shows the raw ids.
            if (mPlaylistTitles != null && !mPlaylistTitles.isEmpty()) {
                arrayAdapter =
                        new ArrayAdapter<>(getContext(), SPINNER_ITEM_LAYOUT_ID, mPlaylistTitles);
            } else {
                arrayAdapter = new ArrayAdapter<>(getContext(), SPINNER_ITEM_LAYOUT_ID, Arrays.asList(mPlaylistIds));
            }
            arrayAdapter.setDropDownViewResource(SPINNER_ITEM_DROPDOWN_LAYOUT_ID);
            MainActivityVideos.youtube_playlist_spinner.setAdapter(arrayAdapter);
            MainActivityVideos.youtube_playlist_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The spinner also reports its first layout, and its restored selection after
                    // rotation. The playlist already shown is kept then, not fetched again.
                    if (mPlaylistIds[position].equals(mPlaylistVideos.playlistId)) {
                        return;
                    }
                    // A different playlist starts from an empty PlaylistVideos and a first-page
                    // fetch, with a new adapter.
                    mPlaylistVideos = new PlaylistVideos(mPlaylistIds[position]);
                    reloadUi(mPlaylistVideos, true);
                }

                public void onNothingSelected(AdapterView<?> parent) {
                    // noop
                }

            });
        }
        catch (Throwable t)
        {

        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The dialog belongs to the activity that goes with this view, so it goes too.
        dismissProgress();
    }

    private void reloadUi(final PlaylistVideos playlistVideos, boolean loadPlaylist) {
        try
        {
            // Rebuilt on every call, so after rotation the new RecyclerView gets an adapter over
            // the same PlaylistVideos.
            initCardAdapter(playlistVideos);

            if (loadPlaylist) {
                // Dismissed by handleGetPlaylistResult once the page is appended.
                showProgress();
                new GetPlaylistAsyncTask(mYouTubeDataApi) {
                    @Override
                    public void onPostExecute(Pair<String, List<Video>> result) {
                        handleGetPlaylistResult(playlistVideos, result);
                    }
                }.execute(playlistVideos.playlistId, playlistVideos.getNextPageToken());
            }
        }

       catch (Throwable t)
        {
            t.printStackTrace();
            dismissProgress();
        }

    }

    private void initCardAdapter(final PlaylistVideos playlistVideos) {
try {
    mPlaylistCardAdapter =
            new PlaylistCardAdapter(getActivity(), playlistVideos, new LastItemReachedListener() {
                @Override
                public void onLastItem(int position, String nextPageToken) {
                    new GetPlaylistAsyncTask(mYouTubeDataApi) {
                        @Override
                        public void onPostExecute(Pair<String, List<Video>> result) {
                            try
                            {
                                handleGetPlaylistResult(playlistVideos, result);
                            }
                            catch (Throwable t)
                            {

                            }

                        }
                    }.execute(playlistVideos.playlistId, playlistVideos.getNextPageToken());
                }
            },MainActivityVideos.Titlestr);

    mRecyclerView.setAdapter(mPlaylistCardAdapter);
}
catch (Throwable t)
{
dismissProgress();
}

    }

    private void handleGetPlaylistResult(PlaylistVideos playlistVideos, Pair<String, List<Video>> result) {
        if (result == null) {
            return;
        }
        try {
            // Taken before addAll so the insert range starts at the first new row: with 20 items
            // and a page of 10, rows 20 to 29 are announced as inserted.
            int oldSize = playlistVideos.size();
            // Stored so the next onLastItem asks for the page after this one.
            playlistVideos.setNextPageToken(result.first);
            playlistVideos.addAll(result.second);
            mPlaylistCardAdapter.notifyItemRangeInserted(oldSize, result.second.size());
            dismissProgress();
        } catch (Throwable t) {
            dismissProgress();
        }
    }

    /**
     * Implemented in initCardAdapter and handed to PlaylistCardAdapter, which calls it to request
     * more videos.
     */
    public interface LastItemReachedListener {
        void onLastItem(int position, String nextPageToken);
    }

    /**
     * A new indeterminate dialog is shown only when there is none or the last one is no longer
     * showing, so repeated calls do not stack dialogs.
     */
    public void showProgress()
    {
        try {
            if (pd == null)
            {
                pd = ProgressDialog.show(getActivity(),"","Please wait",true);
            }
            else
            {
                if (!pd.isShowing())
                {
                    pd = ProgressDialog.show(getActivity(),"","Please wait",true);
                }
            }
        }
        catch (Throwable t)
        {
            t.printStackTrace();
        }

    }

    /**
     * Safe to call when no dialog was ever shown or it is already gone.
     */
    public void dismissProgress()
    {
        try
        {
            if (pd != null)
            {
                if (pd.isShowing())
                {
                    pd.dismiss();
                }
            }
        }
        catch(Throwable t)
        {
            t.printStackTrace();
        }
    }
}
