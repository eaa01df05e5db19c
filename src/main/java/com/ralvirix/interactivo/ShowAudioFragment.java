/*
 * Plays one audio clip described by the "args" JSON in the fragment's arguments, with play and
 * pause buttons, a seek bar and a time label. findAndInitViews parses the args, wires the buttons
 * and creates a fresh MediaPlayer. The first play tap calls prepare, which loads the "src" URL
 * asynchronously, and onPrepared then sets the bar range, starts playback and attaches seeking.
 * playAudio runs a one-second Timer that pushes the player position to the bar and label on the UI
 * thread until playback stops. The player is released in onStop and rebuilt in onStart.
 */
package com.ralvirix.interactivo;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class ShowAudioFragment extends BaseFragment implements MediaPlayer.OnPreparedListener{

    private View pauseAudio;
    private View playAudio;
    private MediaPlayer mediaPlayer;
    private TextView audioDescription;
    private TextView audioDuration;
    private SeekBar progressControl;
    private int duration;
    private ProgressBar progressWait;
    private View myView;
    /**
     * False until onPrepared runs for the current player; the play button uses it to choose
     * between preparing and resuming.
     */
    boolean mediaIsPrepared;
    /**
     * Receives the entry's "id" on every play tap, whether that tap prepares or resumes.
     */
    private IOnAudioActionListener onAudioActionListener;

    public interface IOnAudioActionListener
    {
        void onPlay(String historyId);
    }

    @Override
    public String getFragmentPageName() {
        return "audio";
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view;
        try {
            // Any exception while inflating or wiring views swaps in the error layout, and myView
            // then points at that layout.
            view = inflater.inflate(R.layout.fragment_show_audio, container, false);
            myView = view;

            findAndInitViews(view);
        }catch(Exception e)
        {
            myView = inflater.inflate(R.layout.fragment_show_error, container, false);
            Log.e("CreateViewError", "ShowVideoFragment", e);
            view = myView;
        }
        return view;
    }

    private void findAndInitViews(View v) {

        // If the args cannot be parsed, data stays an empty object and historyId stays empty, so
        // src, text and duration fall back to the opt defaults.
        JSONObject data = new JSONObject();
        String historyId = "";
        try {
            JSONObject args = new JSONObject(getArguments().getString("args"));
            data = args.getJSONObject("data");
            historyId = args.optString("id");
        } catch (JSONException e) {
            e.printStackTrace();
        }


        pauseAudio = v.findViewById(R.id.audio_pause);
        progressWait = (ProgressBar)v.findViewById(R.id.progress_wait);

        // Pause brings the play button back; the player keeps its position, so the next play tap
        // resumes from there.
        pauseAudio.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                tooglePlayIcon(true);
                 mediaPlayer.pause();
            }
        });

        playAudio = v.findViewById(R.id.audio_play);
        playAudio = v.findViewById(R.id.audio_play);
        final String srcAudio = data.optString("src");

        final String finalHistoryId = historyId;
        playAudio.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // The first tap hides play, shows the spinner and starts async preparation, and
                // onPrepared later hides the spinner and starts playback. Later taps resume
                // directly.
                if(mediaIsPrepared == false) {
                    playAudio.setVisibility(View.GONE);
                    progressWait.setVisibility(View.VISIBLE);
                    prepare(srcAudio);
                }else{
                    tooglePlayIcon(false);
                    playAudio();
                }

                if(onAudioActionListener != null){
                    onAudioActionListener.onPlay(finalHistoryId);
                }

            }
        });

        audioDescription = (TextView) v.findViewById(R.id.audio_description);
        audioDescription.setText(data.optString("text"));

        progressControl = (SeekBar) v.findViewById(R.id.audio_bar);

        // An earlier player is released before a new one is made, because onStart and
        // refreshFragment run this method again on the same fragment.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaIsPrepared = false;
        tooglePlayIcon(true);
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);


        // On completion the play button returns and the bar goes back to 0; mediaIsPrepared stays
        // true, so the next tap restarts the prepared player without preparing again.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                pauseAudio.setVisibility(View.GONE);
                playAudio.setVisibility(View.VISIBLE);
                progressControl.setProgress(0);
                duration = 0;
            }
        });


        audioDuration = (TextView) v.findViewById(R.id.audio_duration);


        // The duration is read in seconds and truncated: 125.7 becomes 125, which is shown as
        // "2:05".
        if(data.has("duration")){
            double strDuration = data.optDouble("duration");
            int duracion = (int)data.optDouble("duration");

            Log.d("ShowAudioFragment", "=================================================");
            Log.d("ShowAudioFragment", "duration D: " + strDuration);
            Log.d("ShowAudioFragment", "duration I: " + duracion);

            milisecondsToTime( duracion * 1000 );
        }else{
            audioDuration.setText("0:00");
        }

    }

    private void tooglePlayIcon(boolean showPlay) {
        if(showPlay) {
            playAudio.setVisibility(View.VISIBLE);
            pauseAudio.setVisibility(View.GONE);
        }else{
            playAudio.setVisibility(View.GONE);
            pauseAudio.setVisibility(View.VISIBLE);
        }
    }

    public void prepare(String srcAudio){
        try{
            mediaPlayer.setDataSource(srcAudio);
            // prepareAsync returns at once and onPrepared, registered on this player, continues
            // the flow; only IOException is caught here.
            mediaPlayer.prepareAsync();
        }catch (IOException e){
            e.printStackTrace();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {

        // The bar max is the duration in milliseconds, so values from getCurrentPosition and
        // seekTo use the same unit as the bar.
        duration = mediaPlayer.getDuration();
        progressWait.setVisibility(View.GONE);
        playAudio.setVisibility(View.VISIBLE);
        mediaIsPrepared = true;

        progressControl.setMax(duration);
        progressControl.setProgress(0);

        tooglePlayIcon(false);

        playAudio();

        // The listener records the latest progress and seeks only when the user lets go, so
        // dragging does not seek on every step.
        progressControl.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int progressChanged = 0;
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                progressChanged = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mediaPlayer.seekTo(progressChanged);
            }
        });
    }

    private void milisecondsToTime(int milisegundos)
    {
        String segundos = null, minutos = null;
        // Integer division drops partial seconds; e.g. 65432 ms gives 65 s, shown as "1:05" with
        // the seconds zero-padded to two digits.
        int mSegundos = milisegundos / 1000;

        minutos = String.valueOf(mSegundos / 60);

        segundos = String.format("%02d", mSegundos % 60);
        audioDuration.setText(String.format("%s:%s", minutos, segundos));
    }

    public void playAudio() {
        audioDuration.setText("0:00");
        // Start playing
        mediaPlayer.start();
        // Update progress every second until playback stops
        final Timer timer = new Timer();
        // Each tick hops to the UI thread, where the views and the player are touched. While the
        // fragment is detached a tick does nothing, and once the player is null or stopped the
        // timer cancels itself. Every playAudio call starts its own Timer.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                if(getActivity()!= null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                                progressControl.setProgress(mediaPlayer.getCurrentPosition());
                                milisecondsToTime(mediaPlayer.getCurrentPosition());

                            } else {
                                timer.cancel();
                                timer.purge();
                            }
                        }
                    });
                }
            }
        }, 0, 1000);


    }

    @Override
    public void onStart() {
        super.onStart();
        // After onStop has nulled the player, a restart rebuilds it on the existing view so play
        // works again.
        if (mediaPlayer == null && myView != null) {
            findAndInitViews(myView);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(mediaPlayer.isPlaying()){
            mediaPlayer.pause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The player is released and nulled on stop, and onStart creates a new one.
        mediaPlayer.release();
        mediaPlayer = null;
    }

    @Override
    public void refreshFragment() {
        // Reinitialising makes the player unprepared again, so the next play tap prepares it
        // again.
        findAndInitViews(myView);
        super.refreshFragment();
    }

    /**
     * args is the JSON string that findAndInitViews parses.
     */
    public static ShowAudioFragment newInstance(String args, String atcode) {

        ShowAudioFragment f = new ShowAudioFragment();

        Bundle args1 = new Bundle();
        args1.putString("args",args);
        args1.putString("atcode", atcode);
        f.setArguments(args1);

        return f;
    }

    public void setOnAudioActionListener(IOnAudioActionListener oal){
        onAudioActionListener = oal;
    }
}
