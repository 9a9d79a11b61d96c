/*
 * Lists stories either from the genre0001 string arrays or from a SQLite favourites table, and the
 * favourites toggle chooses which. One MediaPlayer plays the raw resource named by a row's source.
 * onCreate creates the table and loads the favourites before the first showList, because showList
 * and refreshStates read them. play either toggles the current player or replaces it, and then
 * refreshStates rebuilds mMusicStates for the rows now shown. The static fields outlive the
 * activity object, so onCreate resets them.
 */
package com.garlara.tbabylistenstory;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;
import android.widget.ToggleButton;

import java.util.ArrayList;

/**
 * The story list: the stories of a genre, or the favourites. A tap plays, pauses or resumes a story
 * and a long press adds it to the favourites. ListViewAdapter reads the playing state kept here.
 */
public class MainActivity extends AppCompatActivity {
    // The playlist that is playing, its source at mPlayingMusic, and the state of each row shown.
    static String[] mMusicSource;
    static int mPlayingMusic;
    static int[] mMusicStates;
    static int mCurrentPlaylist;
    /**
     * Rebuilt only by loadFavorites. An index here means the same favourite as the same index in
     * mFavoriteTitles and mFavoriteGenres.
     */
    static ArrayList<String> mFavoriteSourceList = new ArrayList<>();
    private static Context mContext;

    private static final String GENRE = "genre0001";
    private String[] mGenreTitles, mGenreSources;
    private final ArrayList<String> mFavoriteTitles = new ArrayList<>();
    private final ArrayList<String> mFavoriteGenres = new ArrayList<>();
    private int mMusicState;
    private MediaPlayer mPlayer;
    private SQLiteDatabase mDb;
    private ListView mListView;
    private ToggleButton mFavorites;

    static Context getMyContext() {
        return mContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mContext = getApplicationContext();
        mMusicSource = null;
        mPlayingMusic = Constants.before_play_music;
        mCurrentPlaylist = Constants.playlist_genre0001;
        mGenreTitles = getResources().getStringArray(R.array.genre0001_title);
        mGenreSources = getResources().getStringArray(R.array.genre0001_source);
        mDb = openOrCreateDatabase(Constants.DBname, MODE_PRIVATE, null);
        // The column names are joined as "a TEXT, b TEXT, ..." and the last TEXT is appended here.
        // The UNIQUE on the third column, the source, keeps a story from being stored twice.
        mDb.execSQL("CREATE TABLE IF NOT EXISTS " + Constants.TableName + " (" + String.join(" TEXT, ", Constants.Columns)
                + " TEXT, UNIQUE(" + Constants.Columns[2] + "))");
        loadFavorites();
        mListView = findViewById(R.id.list);
        mListView.setOnItemClickListener((parent, view, position, id) -> play(position));
        mListView.setOnItemLongClickListener((parent, view, position, id) -> addFavorite(position));
        mFavorites = findViewById(R.id.favorites);
        mFavorites.setOnCheckedChangeListener((button, checked) -> showList());
        showList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPlayer != null) {
            mPlayer.release();
        }
        mDb.close();
    }

    private int shownPlaylist() {
        return mFavorites.isChecked() ? Constants.playlist_myFavorite : Constants.playlist_genre0001;
    }

    private String[] shownSources() {
        return mFavorites.isChecked() ? mFavoriteSourceList.toArray(new String[0]) : mGenreSources;
    }

    private void showList() {
        mListView.setAdapter(mFavorites.isChecked()
                ? new ListViewAdapter(this, R.layout.media_list_item, mFavoriteTitles.toArray(new String[0]),
                        Constants.BrowserList_myFavorite, null, mFavoriteGenres)
                : new ListViewAdapter(this, R.layout.media_list_item, mGenreTitles, Constants.BrowserList_genre0001, GENRE));
        refreshStates();
    }

    /** Marks the shown row that holds the playing source with the player's state. */
    private void refreshStates() {
        // These may be the other playlist's sources, not mMusicSource. Rows are matched by source
        // string rather than by position, so a favourite that holds the playing genre story is
        // marked too.
        String[] sources = shownSources();
        // A new array leaves every row that does not match at 0, the int default.
        mMusicStates = new int[sources.length];
        for (int i = 0; i < sources.length; i++) {
            if (mMusicSource != null && sources[i].equals(mMusicSource[mPlayingMusic])) {
                mMusicStates[i] = mMusicState;
            }
        }
        ((ArrayAdapter<?>) mListView.getAdapter()).notifyDataSetChanged();
    }

    private void play(int position) {
        // Only the same position in the same playlist toggles pause and resume. Any other tap
        // starts a new player, including a tap on the same position in the other playlist.
        if (mPlayer != null && mCurrentPlaylist == shownPlaylist() && mPlayingMusic == position) {
            if (mPlayer.isPlaying()) {
                mPlayer.pause();
                mMusicState = Constants.MusicState_Pause;
            } else {
                mPlayer.start();
                mMusicState = Constants.MusicState_Playing;
            }
        } else {
            if (mPlayer != null) {
                mPlayer.release();
            }
            mMusicSource = shownSources();
            mCurrentPlaylist = shownPlaylist();
            mPlayingMusic = position;
            // The source string is looked up as a raw resource name in this package, so each
            // source must match a file under res/raw.
            mPlayer = MediaPlayer.create(this, getResources().getIdentifier(mMusicSource[position], "raw", getPackageName()));
            // On completion only the marks are cleared and mPlayer stays set. A later tap on the
            // same row then finds it not playing and calls start().
            mPlayer.setOnCompletionListener(player -> {
                mMusicState = Constants.MusicState_Init;
                refreshStates();
            });
            mPlayer.start();
            mMusicState = Constants.MusicState_Playing;
        }
        refreshStates();
    }

    private boolean addFavorite(int position) {
        // Returning false leaves the long press unhandled, so favourites cannot be added from the
        // favourites list itself.
        if (mFavorites.isChecked()) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put(Constants.Columns[0], GENRE);
        values.put(Constants.Columns[1], mGenreTitles[position]);
        values.put(Constants.Columns[2], mGenreSources[position]);
        // Columns 0 and 3 both receive the genre, and loadFavorites reads only columns 0 to 2.
        values.put(Constants.Columns[3], GENRE);
        // With the UNIQUE source, a story that is already saved is skipped without error.
        mDb.insertWithOnConflict(Constants.TableName, null, values, SQLiteDatabase.CONFLICT_IGNORE);
        loadFavorites();
        Toast.makeText(this, R.string.favorite_added, Toast.LENGTH_SHORT).show();
        return true;
    }

    /** Reads the favourites by column position, in Constants.Columns order. */
    private void loadFavorites() {
        mFavoriteGenres.clear();
        mFavoriteTitles.clear();
        mFavoriteSourceList.clear();
        // The query has no ORDER BY, so rows come back in no guaranteed order. The three lists are
        // filled in step, so they stay aligned with each other.
        try (Cursor cursor = mDb.query(Constants.TableName, Constants.Columns, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                mFavoriteGenres.add(cursor.getString(0));
                mFavoriteTitles.add(cursor.getString(1));
                mFavoriteSourceList.add(cursor.getString(2));
            }
        }
    }
}
