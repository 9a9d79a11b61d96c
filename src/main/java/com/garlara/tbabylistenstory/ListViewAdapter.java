/*
 * Builds one list row per item, showing the item as the title and resolving a description and an
 * icon by resource name. In favorites mode the name comes from the favorite-list entry at the same
 * position; otherwise every row uses the genre. Each row then reads the player state from
 * MainActivity's static fields. The playing row gets an animated equalizer, a paused row gets a
 * still one, and every other row hides it.
 */
package com.garlara.tbabylistenstory;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class ListViewAdapter extends ArrayAdapter<String> {
    // The browserlist parameter is:
    // 0 means favorites
    // any other value is a playlist of the given genre
    private int browserlist;
    private String genre;
    /**
     * Set only by the second constructor. Favorites mode reads the entry at each row's position,
     * so it must hold at least as many entries as there are items.
     */
    private ArrayList<String> mFavoriteList;


   //Constructor used to display the items of a single genre
    public ListViewAdapter(Context context, int resource, final String[] items, final int browserlist, final String genre) {
        super(context, resource, items);
        this.browserlist = browserlist;
        this.genre = genre;
    }
    // Constructor that also takes the favorite list, used to resolve each item's description and image
    public ListViewAdapter(Context context, int resource, String[] items, int browserlist, String genre, ArrayList<String> favoritelist) {
        super(context, resource, items);
        this.browserlist = browserlist;
        this.genre = genre;
        this.mFavoriteList = favoritelist;

    }
   //Combined media， Display title, description, image code
    @Override
    @SuppressLint("ViewHolder")
    @NonNull
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is never reused, which is what the
        // ViewHolder lint suppression covers.
        View customView = View.inflate(getContext(), R.layout.media_list_item, null);

        ImageView imgIcon = customView.findViewById(R.id.imgGenre);
        TextView title = customView.findViewById(R.id.title);
        TextView description = customView.findViewById(R.id.description);
        ImageView playEqualizer = customView.findViewById(R.id.play_eq);
        title.setText(getItem(position));
        // Names that match no resource fall back to the raw name as the description and to the
        // default genre icon.
        ResourceHelper rh = new ResourceHelper();
        if (browserlist == Constants.BrowserList_myFavorite) {   //Favorite list
            // For example, if mFavoriteList.get(2) names a string resource, row 2 shows that
            // string; otherwise it shows the name itself.
            description.setText(rh.getStringResourceByName(mFavoriteList.get(position)));
            imgIcon.setImageDrawable(rh.getDrawableResourceByName(mFavoriteList.get(position)));
            // A null source array means nothing is loaded, so the equalizer stays hidden.
            if (MainActivity.mMusicSource != null) { // check if music is playing
                // The row matches when the playing source's index in mFavoriteSourceList equals
                // this position; mMusicStates is indexed by row position.
                if ((position == MainActivity.mFavoriteSourceList.indexOf(MainActivity.mMusicSource[MainActivity.mPlayingMusic])) && MainActivity.mMusicStates[position] == Constants.MusicState_Playing) {
                    // The cast requires this drawable to be an animation list, and it is started
                    // before it is attached so the row animates.
                    AnimationDrawable animatedDrawable = (AnimationDrawable) ContextCompat.getDrawable(getContext(), R.drawable.ic_equalizer_white_36dp);
                    animatedDrawable.start();
                    playEqualizer.setImageDrawable(animatedDrawable);
                    playEqualizer.setVisibility(View.VISIBLE);

                } else if ((position == MainActivity.mFavoriteSourceList.indexOf(MainActivity.mMusicSource[MainActivity.mPlayingMusic])) && MainActivity.mMusicStates[position] == Constants.MusicState_Pause) {
                    // A paused track keeps its row marked, but with the still equalizer image.
                    playEqualizer.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_equalizer1_white_36dp));
                    playEqualizer.setVisibility(View.VISIBLE);
                } else playEqualizer.setVisibility(View.GONE); //Not Playing;
            } else playEqualizer.setVisibility(View.GONE); //Not Playing;

        } else { // Play list genre
            // All rows of a genre list share the same description and icon.
            description.setText(rh.getStringResourceByName(genre));
            imgIcon.setImageDrawable(rh.getDrawableResourceByName(genre));
            // The row must match the playing index and this list must also be the current
            // playlist. With mPlayingMusic 3 and mCurrentPlaylist 2, row 3 of list 2 animates but
            // row 3 of list 1 does not.
            if (position == MainActivity.mPlayingMusic && browserlist == MainActivity.mCurrentPlaylist && MainActivity.mMusicStates[position] == Constants.MusicState_Playing) {

                AnimationDrawable animatedDrawable = (AnimationDrawable) ContextCompat.getDrawable(getContext(), R.drawable.ic_equalizer_white_36dp);

                animatedDrawable.start();

                playEqualizer.setImageDrawable(animatedDrawable);
                playEqualizer.setVisibility(View.VISIBLE);

            } else if (position == MainActivity.mPlayingMusic && browserlist == MainActivity.mCurrentPlaylist && MainActivity.mMusicStates[position] == Constants.MusicState_Pause) {
                playEqualizer.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_equalizer1_white_36dp));
                playEqualizer.setVisibility(View.VISIBLE);
            } else playEqualizer.setVisibility(View.GONE); //Not Playing

        }
        return customView;
    }
}
