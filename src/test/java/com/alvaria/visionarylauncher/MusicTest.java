/*
 * Drives the launcher's music panel against a fake media store and Robolectric's shadow media
 * player. Each test first publishes a song table through a content provider and registers a
 * playable length for each song's URI. It then starts the launcher, whose menu builder exposes the
 * music controller and its panel. The tests click the panel's buttons and check the titles,
 * playback state, seek bar and times, equalizer levels, and the case with no songs.
 */
package com.alvaria.visionarylauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.SeekBar;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import app.launcher.widgets.MenuBuilder;
import app.music.MusicController;
import app.music.MusicPanelView;

@RunWith(RobolectricTestRunner.class)
public class MusicTest {
    /** The device's songs: title, artist, length in ms. */
    static Object[][] songs = {
            {"Alpha", "Ann", 180_000L}, {"Bravo", "Bob", 125_000L}, {"Charlie", "Cy", 61_000L}};

    private MusicController music;
    private MusicPanelView panel;

    /** The device's MediaStore, holding the songs above. */
    public static class SongStore extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // The same rows come back for any URI, selection or order, under whatever column names
            // the caller passes. Each row holds four values, so a query asking for a different
            // number of columns makes addRow throw.
            MatrixCursor cursor = new MatrixCursor(columns);
            for (int i = 0; i < songs.length; i++) {
                // Ids start at 1, so the first song has id 1 and the last has id songs.length.
                cursor.addRow(new Object[] {i + 1, songs[i][0], songs[i][1], songs[i][2]});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * The table and the media infos must be in place before the launcher starts, so the controller
     * sees them when it loads.
     */
    private void startWith(Object[][] deviceSongs) {
        songs = deviceSongs;
        Robolectric.setupContentProvider(SongStore.class, MediaStore.AUTHORITY);
        for (int i = 0; i < songs.length; i++) {
            // The URI for row i ends in i + 1, the same id the provider returns. For example,
            // "Alpha" is .../1 and is registered with 180000 ms.
            Uri uri = Uri.withAppendedPath(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, String.valueOf(i + 1));
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), uri),
                    new ShadowMediaPlayer.MediaInfo((int) (long) (Long) songs[i][2], 0));
        }
        Device.startLauncher();
        // These fields are reassigned on every start, so a second startWith call points the test
        // at the new controller and panel.
        music = MenuBuilder.getInstance().musicController;
        panel = music.panel;
    }

    @Before
    public void start() {
        // The same three songs as the field's initial value are set again here, because an earlier
        // test may have replaced the static table.
        startWith(new Object[][] {{"Alpha", "Ann", 180_000L}, {"Bravo", "Bob", 125_000L}, {"Charlie", "Cy", 61_000L}});
    }

    @Test
    public void thePanelShowsTheDevicesFirstSong() {
        assertEquals(3, music.songs.size());
        assertEquals("Alpha", panel.getSongNameView().getText().toString());
        assertEquals("Ann", panel.getSingerNameView().getText().toString());
    }

    @Test
    public void playPausesAndResumes() {
        panel.getPlayButtonView().performClick();
        assertTrue(music.player.isPlaying());
        assertTrue(panel.getEqualizerView().playing);
        panel.getPlayButtonView().performClick();
        assertFalse(music.player.isPlaying());
        assertFalse(panel.getEqualizerView().playing);
        panel.getPlayButtonView().performClick();
        assertTrue(music.player.isPlaying());
    }

    @Test
    public void nextAndPreviousChangeTheSongAndWrapAround() {
        // Next from Alpha goes to Bravo and starts playback. Two more steps give Bravo, Charlie,
        // Alpha, and previous from Alpha gives Charlie.
        panel.getNextButtonView().performClick();
        assertEquals("Bravo", panel.getSongNameView().getText().toString());
        assertEquals("Bob", panel.getSingerNameView().getText().toString());
        assertTrue(music.player.isPlaying());
        panel.getNextButtonView().performClick();
        panel.getNextButtonView().performClick();
        assertEquals("after the last song comes the first", "Alpha", panel.getSongNameView().getText().toString());
        panel.getPreviousButtonView().performClick();
        assertEquals("before the first song comes the last", "Charlie", panel.getSongNameView().getText().toString());
    }

    @Test
    public void theSongListPlaysThePickedSong() {
        panel.getSongsListButtonView().performClick();
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(Arrays.asList("Alpha", "Bravo", "Charlie"), Arrays.asList(dialog.getItems()));
        // Index 2 in the dialog's list is "Charlie".
        dialog.clickOnItem(2);
        assertEquals("Charlie", panel.getSongNameView().getText().toString());
        assertTrue(music.player.isPlaying());
    }

    @Test
    public void theSeekBarFollowsThePositionAndSeeks() {
        panel.getPlayButtonView().performClick();
        // After 2100 ms of playback the start time shows whole seconds, "00:02". The seek bar's
        // maximum and the end time come from Alpha's 180000 ms, which shows as "03:00".
        Device.idle(2_100);
        SeekBar seekBar = (SeekBar) panel.getSeekBarView();
        assertEquals(180_000, seekBar.getMax());
        assertEquals("00:02", panel.getSongStartTimeView().getText().toString());
        assertEquals("03:00", panel.getSongEndTimeView().getText().toString());
        // The listener is called directly with fromUser set to true, as a drag would call it,
        // seeking to 65000 ms, which shows as "01:05".
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 65_000, true);
        Device.idle(10);
        assertEquals(65, music.player.getCurrentPosition() / 1000);
        assertEquals("01:05", panel.getSongStartTimeView().getText().toString());
    }

    @Test
    public void theEqualizerMovesOnlyWhilePlaying() {
        // The levels are cloned because the array is compared later and the view may change it in
        // place.
        float[] still = panel.getEqualizerView().levels.clone();
        Device.idle(1_000);
        assertTrue(Arrays.equals(still, panel.getEqualizerView().levels));
        panel.getPlayButtonView().performClick();
        Device.idle(1_000);
        assertFalse(Arrays.equals(still, panel.getEqualizerView().levels));
        panel.getPlayButtonView().performClick();
        float[] paused = panel.getEqualizerView().levels.clone();
        Device.idle(1_000);
        assertTrue(Arrays.equals(paused, panel.getEqualizerView().levels));
    }

    @Test
    public void withNoSongsTheNamesAreEmptyAndTheButtonsDoNothing() {
        // This replaces the three-song start made by @Before with an empty table and a fresh
        // launcher.
        startWith(new Object[0][]);
        assertEquals("", panel.getSongNameView().getText().toString());
        panel.getPlayButtonView().performClick();
        panel.getNextButtonView().performClick();
        panel.getPreviousButtonView().performClick();
        panel.getSongsListButtonView().performClick();
        // With no songs, no click may create a player or open the song list dialog.
        assertNull(music.player);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
