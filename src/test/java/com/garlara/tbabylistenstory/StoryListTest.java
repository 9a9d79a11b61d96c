/*
 * Checks the story list as reached from the launcher's tv_game button: the genre0001 rows,
 * playback taps, favourites, and the name-based resource fallback. Rows are read after idling the
 * main looper, so the ListView has laid out its children. equalisers turns each row's play_eq
 * image into one character, so a whole list's state compares as a short string. Each story is
 * given a length of 1000 ms, which lets a test end playback by advancing the clock.
 */
package com.garlara.tbabylistenstory;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StoryListTest {
    private ActivityController<MainActivity> controller;
    private ListView list;

    @Before
    public void openStoryList() {
        // The host's part: Robolectric's MediaPlayer must be told each story's length.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        openFromLauncher();
    }

    private void openFromLauncher() {
        MainTwoActivity launcher = Robolectric.buildActivity(MainTwoActivity.class).setup().get();
        launcher.findViewById(R.id.tv_game).performClick();
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        // MainActivity starts from the launcher's recorded intent, so the list opens the way a
        // user reaches it.
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        list = controller.get().findViewById(R.id.list);
    }

    private View row(int position) {
        // Idling first runs pending main-thread work, such as layout, before a row is read.
        shadowOf(Looper.getMainLooper()).idle();
        // getChildAt counts only the rows on screen, so it matches the list position only while
        // the list is scrolled to its first row.
        return list.getChildAt(position);
    }

    private String text(int position, int id) {
        return ((TextView) row(position).findViewById(id)).getText().toString();
    }

    private int icon(int position, int id) {
        return shadowOf(((ImageView) row(position).findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private void tap(int position) {
        // The position is passed as the id too, and MainActivity's click listener uses only the
        // position.
        list.performItemClick(row(position), position, position);
    }

    private void showFavorites() {
        controller.get().findViewById(R.id.favorites).performClick();
    }

    /** Which rows show the equaliser: 'P' playing, 'p' paused, '-' none. */
    private String equalisers() {
        StringBuilder marks = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++) {
            ImageView eq = row(i).findViewById(R.id.play_eq);
            marks.append(eq.getVisibility() != View.VISIBLE ? '-'
                    : eq.getDrawable() instanceof AnimationDrawable ? 'P' : 'p');
        }
        return marks.toString();
    }

    @Test
    public void listShowsTheGenresStories() {
        assertEquals(3, list.getCount());
        assertEquals("三只小猪", text(0, R.id.title));
        assertEquals("小红帽", text(2, R.id.title));
        assertEquals("经典童话", text(2, R.id.description));
        assertEquals(R.drawable.genre0001, icon(2, R.id.imgGenre));
        assertEquals("---", equalisers());
    }

    @Test
    public void descriptionAndIconFallBackForAnUnknownGenre() {
        ResourceHelper helper = new ResourceHelper();
        assertEquals("genre0099", helper.getStringResourceByName("genre0099"));
        Drawable fallback = helper.getDrawableResourceByName("genre0099");
        assertEquals(R.drawable.ic_by_genre, shadowOf(fallback).getCreatedFromResId());
    }

    @Test
    public void tapsPlayPauseResumeAndSwitchStories() {
        tap(0);
        assertEquals("P--", equalisers());
        tap(0);
        assertEquals("p--", equalisers());
        // A paused row shows the static equaliser image instead of the animation.
        assertEquals(R.drawable.ic_equalizer1_white_36dp, icon(0, R.id.play_eq));
        tap(0);
        assertEquals("P--", equalisers());
        tap(1);
        assertEquals("-P-", equalisers());
        // After the switch, mMusicSource[mPlayingMusic] names the source of the story now playing.
        assertEquals("story2", MainActivity.mMusicSource[MainActivity.mPlayingMusic]);
        // The story ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals("---", equalisers());
    }

    @Test
    public void favouritesAreKeptMarkedBySourceAndPlayable() {
        list.getOnItemLongClickListener().onItemLongClick(list, row(2), 2, 2);
        assertEquals("已加入收藏", ShadowToast.getTextOfLatestToast());
        // The activity is destroyed and reopened, so the favourite shown below must come back from
        // the database.
        controller.pause().stop().destroy();
        openFromLauncher();
        // Row 2 of the genre list starts playing before the favourites view is shown.
        tap(2);
        showFavorites();
        assertEquals(1, list.getCount());
        assertEquals("小红帽", text(0, R.id.title));
        assertEquals("经典童话", text(0, R.id.description));
        assertEquals(R.drawable.genre0001, icon(0, R.id.imgGenre));
        // The playing genre story is the favourite in row 0.
        assertEquals("P", equalisers());
        tap(0);
        // A tap on the favourite row is a different playlist, so a new player starts and the row
        // stays 'P' instead of pausing.
        assertEquals(Constants.playlist_myFavorite, MainActivity.mCurrentPlaylist);
        assertEquals("P", equalisers());
        tap(0);
        assertEquals("p", equalisers());
    }
}
