/*
 * Holds the songs read from MediaStore, the index of the current one and at most one MediaPlayer.
 * Every change of song goes through play: it releases the old player, shows the new song's texts,
 * prepares synchronously and starts. play also starts the equalizer and a one-second ticker that
 * moves the seek bar and time labels. A finished song calls next, so the list plays round. Without
 * the read permission, the constructor asks for it, and Launcher.onRequestPermissionsResult calls
 * loadSongs once it is granted.
 */
package app.music;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.SeekBar;

import com.alvaria.visionarylauncher.Launcher;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Plays the device's songs through the music page: play and pause, previous and next (both wrap
 * around), a pick from the song list, and a seek bar with the position and length as mm:ss.
 */
public class MusicController {
    /**
     * Launcher.onRequestPermissionsResult matches this code to know the answer concerns the music
     * permission.
     */
    public static final int PERMISSION_REQUEST = 1;
    private static final long TICK_MILLIS = 1000;

    public final MusicPanelView panel;
    public final ArrayList<Song> songs = new ArrayList<>();
    /**
     * -1 means there is no song; loadSongs sets it, and togglePlay does nothing while it holds.
     */
    public int current = -1;
    public MediaPlayer player;

    /**
     * The ticker posts itself again only while the player plays, so after a pause it updates once
     * more and stops; togglePlay and play post it again.
     */
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            showPosition();
            if (player != null && player.isPlaying()) {
                panel.postDelayed(this, TICK_MILLIS);
            }
        }
    };

    public static class Song {
        public final String title;
        public final String artist;
        public final long duration;
        public final Uri uri;

        Song(String title, String artist, long duration, Uri uri) {
            this.title = title;
            this.artist = artist;
            this.duration = duration;
            this.uri = uri;
        }
    }

    /** The panel is made once; later the controller works through the launcher of the moment. */
    public MusicController(Launcher launcher) {
        panel = new MusicPanelView(launcher);
        panel.getPlayButtonView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                togglePlay();
            }
        });
        panel.getPreviousButtonView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                previous();
            }
        });
        panel.getNextButtonView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                next();
            }
        });
        panel.getSongsListButtonView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSongList();
            }
        });
        ((SeekBar) panel.getSeekBarView()).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser skips the setProgress calls made by showSong and showPosition, which
                // would otherwise seek the player to where it already is. Progress is in
                // milliseconds because the bar's max is the duration.
                if (fromUser && player != null) {
                    player.seekTo(progress);
                    panel.getSongStartTimeView().setText(formatTime(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // From API 33 audio files need READ_MEDIA_AUDIO; older versions need
        // READ_EXTERNAL_STORAGE.
        String permission = Build.VERSION.SDK_INT >= 33
                ? Manifest.permission.READ_MEDIA_AUDIO : Manifest.permission.READ_EXTERNAL_STORAGE;
        if (launcher.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            loadSongs();
        } else {
            launcher.requestPermissions(new String[] {permission}, PERMISSION_REQUEST);
        }
    }

    /** Reads the device's music from MediaStore, by title, and shows the first song. */
    public void loadSongs() {
        songs.clear();
        Uri collection = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        String[] columns = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DURATION};
        // Only rows whose IS_MUSIC is not 0 are kept, sorted by title; the getters below read
        // columns 0 to 3 in the order of the columns array.
        Cursor cursor = Launcher.instance.getContentResolver().query(collection, columns,
                MediaStore.Audio.Media.IS_MUSIC + " != ?", new String[] {"0"}, MediaStore.Audio.Media.TITLE);
        // A null cursor leaves the list empty, so current becomes -1 and the panel shows blank
        // texts.
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    songs.add(new Song(cursor.getString(1), cursor.getString(2), cursor.getLong(3),
                            ContentUris.withAppendedId(collection, cursor.getLong(0))));
                }
            } finally {
                cursor.close();
            }
        }
        current = songs.isEmpty() ? -1 : 0;
        showSong();
    }

    public void togglePlay() {
        if (current < 0) {
            return;
        }
        // No player yet means the current song starts from its beginning; otherwise the existing
        // player is paused or resumed.
        if (player == null) {
            play(current);
        } else if (player.isPlaying()) {
            player.pause();
            panel.getEqualizerView().setPlaying(false);
        } else {
            player.start();
            panel.getEqualizerView().setPlaying(true);
            // The ticker stopped when the song was paused, so resuming has to post it again.
            panel.post(ticker);
        }
    }

    public void next() {
        if (!songs.isEmpty()) {
            // Example: with 5 songs and current 4, next plays (4 + 1) % 5 = 0.
            play((current + 1) % songs.size());
        }
    }

    public void previous() {
        if (!songs.isEmpty()) {
            // Adding the size keeps the result non-negative: with 5 songs and current 0 it plays
            // (0 - 1 + 5) % 5 = 4.
            play((current - 1 + songs.size()) % songs.size());
        }
    }

    public void showSongList() {
        if (songs.isEmpty()) {
            return;
        }
        String[] titles = new String[songs.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = songs.get(i).title;
        }
        // Titles are built in list order, so the tapped item's index is the song's index.
        new AlertDialog.Builder(Launcher.instance).setItems(titles, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                play(which);
            }
        }).show();
    }

    /** Starts the song at index from its beginning. */
    public void play(int index) {
        // Releasing first ensures only one player exists and drops any pending ticker.
        stop();
        current = index;
        showSong();
        player = new MediaPlayer();
        try {
            player.setDataSource(Launcher.instance, songs.get(index).uri);
            // prepare blocks until the song is ready; on failure the error is logged and stop
            // leaves player null, while the panel still shows the chosen song.
            player.prepare();
        } catch (Exception e) {
            Log.e("MusicController", "cannot play " + songs.get(index).uri, e);
            stop();
            return;
        }
        // The listener is set only after a successful prepare, and moving on to the next song
        // after each one makes the whole list play round.
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                next();
            }
        });
        player.start();
        panel.getEqualizerView().setPlaying(true);
        panel.post(ticker);
    }

    private void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
        panel.getEqualizerView().setPlaying(false);
        panel.removeCallbacks(ticker);
    }

    private void showSong() {
        // With no song the texts go blank and the seek bar's max becomes 0.
        Song song = current < 0 ? null : songs.get(current);
        panel.getSongNameView().setText(song == null ? "" : song.title);
        panel.getSingerNameView().setText(song == null ? "" : song.artist);
        ((SeekBar) panel.getSeekBarView()).setMax(song == null ? 0 : (int) song.duration);
        ((SeekBar) panel.getSeekBarView()).setProgress(0);
        panel.getSongStartTimeView().setText(formatTime(0));
        panel.getSongEndTimeView().setText(formatTime(song == null ? 0 : song.duration));
    }

    private void showPosition() {
        if (player == null) {
            return;
        }
        int position = player.getCurrentPosition();
        int duration = player.getDuration();
        SeekBar seekBar = (SeekBar) panel.getSeekBarView();
        // The max is reset on each tick, so the player's own duration replaces the MediaStore
        // length set by showSong.
        seekBar.setMax(duration);
        seekBar.setProgress(position);
        panel.getSongStartTimeView().setText(formatTime(position));
        panel.getSongEndTimeView().setText(formatTime(duration));
    }

    public static String formatTime(long millis) {
        // Example: 125000 ms is 125 s, shown as 02:05; minutes are not capped, so 3725000 ms shows
        // as 62:05. Locale.US keeps the digits ASCII.
        long seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
