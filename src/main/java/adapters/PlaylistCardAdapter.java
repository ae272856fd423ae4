/*
 * Feeds a RecyclerView from a PlaylistVideos. onCreateViewHolder inflates youtube_video_card, and
 * ViewHolder looks up its title, duration, description and save views once. onBindViewHolder then
 * fills those views from the video's snippet and contentDetails and hooks Save to
 * DatabaseHandler.addVideo. No copy of the list is kept, so getItemCount and each bind read
 * mPlaylistVideos as it is at that moment.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.api.services.youtube.model.Video;
import com.google.api.services.youtube.model.VideoSnippet;
import com.quantumappsolutions.learnadobepremiere.R;

import dbhandler.DatabaseHandler;
import fragments.YouTubeRecyclerViewFragment;
import models.PlaylistVideos;
import models.VideoVO;

/**
 * Shows one card per video of a PlaylistVideos, each with a Save button that stores the video
 * under parentName. Binding the last card asks the listener for the next page while there is one.
 */
public class PlaylistCardAdapter extends RecyclerView.Adapter<PlaylistCardAdapter.ViewHolder> {

    private final Context mContext;
    private final PlaylistVideos mPlaylistVideos;
    /**
     * Called without a null check, so it must be non-null whenever the list can carry a next page
     * token.
     */
    private final YouTubeRecyclerViewFragment.LastItemReachedListener mListener;
    /**
     * Written as parentName into every VideoVO saved from these cards.
     */
    private final String mParentName;

    public PlaylistCardAdapter(Context context, PlaylistVideos playlistVideos,
                               YouTubeRecyclerViewFragment.LastItemReachedListener lastItemReachedListener,
                               String parentName) {
        mContext = context;
        mPlaylistVideos = playlistVideos;
        mListener = lastItemReachedListener;
        mParentName = parentName;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView mTitleText;
        final TextView mDurationText;
        final TextView mDescriptionText;
        final Button mSaveButton;

        ViewHolder(View view) {
            super(view);
            mTitleText = view.findViewById(R.id.video_title);
            mDurationText = view.findViewById(R.id.video_duration);
            mDescriptionText = view.findViewById(R.id.video_description);
            mSaveButton = view.findViewById(R.id.video_save);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.youtube_video_card, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each Video needs a snippet and contentDetails, or the calls below throw
        // NullPointerException while binding.
        final Video video = mPlaylistVideos.get(position);
        final VideoSnippet snippet = video.getSnippet();
        final String duration = video.getContentDetails().getDuration();

        holder.mTitleText.setText(snippet.getTitle());
        holder.mDurationText.setText(duration);
        holder.mDescriptionText.setText(snippet.getDescription());
        // Set again on every bind because holders are reused. The listener captures this
        // position's video and snippet, so a recycled button saves the card it now shows.
        holder.mSaveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The thumbnail is read only at click time, so a missing
                // snippet.thumbnails.default throws on Save rather than on bind.
                new DatabaseHandler(mContext).addVideo(new VideoVO(0, video.getId(),
                        snippet.getTitle(), snippet.getDescription(),
                        snippet.getThumbnails().getDefault().getUrl(), duration, mParentName));
                // Shown after every click; the value addVideo returns is not read.
                Toast.makeText(mContext, R.string.video_saved, Toast.LENGTH_SHORT).show();
            }
        });

        // With 10 videos and a token, binding position 9 calls onLastItem(9, token). On the last
        // page the token is null and nothing is asked. Rebinding position 9 before the list grows
        // asks again with the same token.
        if (position == mPlaylistVideos.size() - 1 && mPlaylistVideos.getNextPageToken() != null) {
            mListener.onLastItem(position, mPlaylistVideos.getNextPageToken());
        }
    }

    @Override
    public int getItemCount() {
        return mPlaylistVideos.size();
    }
}
