/*
 * Binds an audio history item to play, pause and loading visibility, a progress bar and an
 * elapsed-time label, driving a MediaPlayer. The first play tap sets the data source and prepares
 * asynchronously. onPrepared then marks the player ready, shows the pause icon and starts
 * playback; later taps start the player directly. Each start schedules a Timer that copies the
 * position into progress and timeAdvance every second until the player stops playing. setModel
 * releases the player and builds a new one, so a reused instance starts unprepared again.
 */
package com.ralvirix.interactivo_v2.viewModel.audio;

import android.content.Context;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;

import com.ralvirix.interactivo_v2.model.HistoryItem;
import com.ralvirix.interactivo_v2.viewModel.BaseHistoryViewModel;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class AudioViewModel extends BaseHistoryViewModel  implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {

    /**
     * Extends the base listener with play and pause callbacks that take the tapped view and the
     * source URL.
     */
    public interface DataListener extends BaseHistoryViewModel.DataListener {
        public void onPlayAudio(View v,String src);
        public void onPauseAudio(View v,String src);
    }

    AudioViewModel.DataListener dataListener;
    HistoryItem<AudioModel> historyItem;

    public ObservableInt showPlay;
    public ObservableInt showPause;
    public ObservableInt showProgress;


    public ObservableField<Integer> progress;
    public ObservableField<Integer> maxProgress;
    public ObservableField<String> timeAdvance;

    public ObservableField<String> text;
    public ObservableInt showText;

    /**
     * Replaced in every setModel; this instance is registered as its prepared and completion
     * listener.
     */
    MediaPlayer mediaPlayer;
    /**
     * Stays false until onPrepared runs and decides whether onClickPlay prepares or plays.
     */
    boolean mediaIsPrepared;

    public AudioViewModel(HistoryItem<AudioModel> historyItem, Context context,String evento){
        super.setBaseModel(historyItem,historyItem.user,context,evento);
        this.historyItem = historyItem;

        showPlay = new ObservableInt(View.VISIBLE);
        showPause = new ObservableInt(View.GONE);
        showProgress = new ObservableInt(View.GONE);
        progress = new ObservableField<>((int)0);

        text = new ObservableField<>(historyItem.data.text);
        showText = new ObservableInt(  historyItem.data.text != null && !historyItem.data.text.isEmpty() ? View.VISIBLE : View.GONE );

        // Truncates the duration to whole seconds and converts it to ms. For example, 93.7 becomes
        // 93, then 93000, giving the label "1:33". onPrepared later replaces this with the
        // player's own duration.
        int max = (int)historyItem.data.duration;
        max = max * 1000;
        maxProgress = new ObservableField<>( max );
        timeAdvance = new ObservableField<>( getTimeFormated( max ) );

        configureMediaPlayer();
    }

    public void setModel(HistoryItem<AudioModel> historyItem,Context context,String evento){
        super.setBaseModel(historyItem,historyItem.user,context,evento);
        this.historyItem = historyItem;


        showPlay.set(View.VISIBLE);
        showPause.set(View.GONE);
        showProgress.set(View.GONE);
        progress.set(0);

        text.set(historyItem.data.text);
        showText.set(  historyItem.data.text != null && !historyItem.data.text.isEmpty() ? View.VISIBLE : View.GONE );

        // The old player is released before its replacement is created. Resetting the flag makes
        // the next tap prepare the new src.
        mediaPlayer.release();
        configureMediaPlayer();
        mediaIsPrepared = false;

        int max = (int)historyItem.data.duration;
        max = max * 1000;
        maxProgress.set( max );
        timeAdvance.set( getTimeFormated( max ) );

    }

    public void setDataListener(AudioViewModel.DataListener dataListener){
        super.setDataListener(dataListener);
        this.dataListener = dataListener;
    }

    /**
     * When unprepared, this hides play, shows the spinner and prepares; playback then begins in
     * onPrepared. When prepared, it swaps to the pause icon and starts or resumes.
     */
    public void onClickPlay(View v){
        if( !mediaIsPrepared ) {
            showPlay.set(View.GONE);
            showProgress.set(View.VISIBLE);
            prepare( historyItem.data.src );
        }else{
            tooglePlayIcon(false);
            playAudio();
        }
    }

    /**
     * Pausing makes isPlaying false, so the running timer cancels itself on its next tick.
     */
    public void onClickPause(View v){
        tooglePlayIcon(true);
        mediaPlayer.pause();
    }

    private void configureMediaPlayer(){
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
    }

    /**
     * prepareAsync returns at once and the outcome arrives in onPrepared. An IOException from
     * setDataSource restores the play button.
     */
    public void prepare(String src){
        try {
            mediaPlayer.setDataSource(src);
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            showProgress.set(View.GONE);
            showPlay.set(View.VISIBLE);
        }
    }

    /**
     * The "0:00" label is overwritten by the first tick, which runs with zero delay. Every call
     * creates a new Timer, whose task runs off the main thread and sets the observables from
     * there.
     */
    public void playAudio(){
        timeAdvance.set("0:00");

        mediaPlayer.start();
        final Timer timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // This is the only place the timer stops: on the first tick after a pause or
                // completion.
                if( mediaPlayer != null && mediaPlayer.isPlaying() ) {
                    progress.set(mediaPlayer.getCurrentPosition());
                    timeAdvance.set( getTimeFormated(mediaPlayer.getCurrentPosition()) );
                }else{
                    timer.cancel();
                    timer.purge();
                }
            }
        }, 0, 1000);
    }

    private void tooglePlayIcon(boolean status){
        if(status){
            showPlay.set(View.VISIBLE);
            showPause.set(View.GONE);
        }else{
            showPlay.set(View.GONE);
            showPause.set(View.VISIBLE);
        }
    }

    /**
     * Example: 125000 ms gives 125 s, then 2 minutes and 5 seconds, shown as "2:05". Minutes are
     * not padded and there is no hour field, so 3725000 ms gives "62:05".
     */
    private String getTimeFormated(int ms){
        int tSegundos = ms / 1000;
        int minutos= tSegundos/60;

        // For non-negative values this is the remainder modulo 60.
        tSegundos=((tSegundos>=60)?tSegundos%60:tSegundos);

        String sMinutos=String.valueOf(minutos);
        String sSegundos=String.format("%02d", tSegundos);

        return String.format("%s:%s",sMinutos,sSegundos);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // The player's measured length replaces the value derived from the model's duration.
        maxProgress.set( mp.getDuration() );

        showProgress.set(View.GONE);
        // Play is made visible here, then tooglePlayIcon(false) below swaps it for pause right
        // away.
        showPlay.set(View.VISIBLE);
        progress.set(0);

        mediaIsPrepared = true;

        tooglePlayIcon(false);
        playAudio();
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        tooglePlayIcon(true);
        progress.set(0);
    }
}
