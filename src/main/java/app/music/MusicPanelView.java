/*
 * Builds eleven child views and adds them with no positions or sizes. The getters hand them out:
 * the music page places them, and MusicController wires the buttons and seek bar and sets the
 * texts. Of the ThemedView calls, only the typeface does anything, and it reaches the four text
 * views alone.
 */
package app.music;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import ui2.ThemedView;

/**
 * The controls of the music page. The panel is made once and moved to each new music page;
 * the page sizes and places the controls, and fills the button containers. Its texts follow the
 * typeface of the launcher.
 */
public class MusicPanelView extends RelativeLayout implements ThemedView {
    private final RelativeLayout albumButton;
    private final RelativeLayout songsListButton;
    private final RelativeLayout previousButton;
    private final RelativeLayout playButton;
    private final RelativeLayout nextButton;
    private final TextView songName;
    private final TextView singerName;
    private final TextView songStartTime;
    private final TextView songEndTime;
    private final SeekBar seekBar;
    private final EqualizerView equalizer;

    public MusicPanelView(Context context) {
        super(context);
        // Children are added in this order, and a RelativeLayout draws them in that order, so
        // later ones cover earlier ones where they overlap.
        albumButton = addChild(new RelativeLayout(context));
        songsListButton = addChild(new RelativeLayout(context));
        previousButton = addChild(new RelativeLayout(context));
        playButton = addChild(new RelativeLayout(context));
        nextButton = addChild(new RelativeLayout(context));
        songName = addChild(new TextView(context));
        singerName = addChild(new TextView(context));
        songStartTime = addChild(new TextView(context));
        songEndTime = addChild(new TextView(context));
        seekBar = addChild(new SeekBar(context));
        equalizer = addChild(new EqualizerView(context));
        // Single lines keep a long title or artist from growing the panel's height.
        songName.setSingleLine(true);
        singerName.setSingleLine(true);
    }

    /**
     * Returning the same child lets each field be assigned and added in one step.
     */
    private <T extends View> T addChild(T child) {
        addView(child);
        return child;
    }

    @Override
    public void setThemeColor(String hex) {
    }

    @Override
    public void setTypeface(Typeface typeface) {
        // The seek bar, equalizer and buttons carry no text, so only these four views take the
        // typeface.
        songName.setTypeface(typeface);
        singerName.setTypeface(typeface);
        songStartTime.setTypeface(typeface);
        songEndTime.setTypeface(typeface);
    }

    @Override
    public void setTitleFromResources() {
    }

    /**
     * The panel itself is the base view.
     */
    public View getMusicBaseView() {
        return this;
    }

    public RelativeLayout getAlbumButtonView() {
        return albumButton;
    }

    public RelativeLayout getSongsListButtonView() {
        return songsListButton;
    }

    public RelativeLayout getPreviousButtonView() {
        return previousButton;
    }

    public RelativeLayout getPlayButtonView() {
        return playButton;
    }

    public RelativeLayout getNextButtonView() {
        return nextButton;
    }

    public TextView getSongNameView() {
        return songName;
    }

    public TextView getSingerNameView() {
        return singerName;
    }

    public TextView getSongStartTimeView() {
        return songStartTime;
    }

    public TextView getSongEndTimeView() {
        return songEndTime;
    }

    /**
     * Returned as a View; MusicController casts it back to SeekBar.
     */
    public View getSeekBarView() {
        return seekBar;
    }

    public EqualizerView getEqualizerView() {
        return equalizer;
    }
}
