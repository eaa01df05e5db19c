/*
 * Drives a poll's countdown display through bindable fields for a clock text, a start text, a
 * progress bar and a "finishing" flag. It runs a pre-start countdown and an answering countdown,
 * both measured against serverTime adjusted by the offset SocketSingleton keeps for the given
 * code. Callers call setData first, which stores the timing and event and paints a static initial
 * state through configureTimer. initTimer then builds the answer timer and either starts it at
 * once or chains it behind the start timer. isAvailableToVote turns true on the answer timer's
 * first tick and false in its onFinish.
 */
package com.ralvirix.interactivo_v2.viewModel.polls;

import android.content.Context;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;

import com.ralvirix.interactivo_v2.R;
import com.ralvirix.interactivo_v2.Utilities;
import com.ralvirix.interactivo_v2.viewModel.polls.model.Poll2;
import com.ralvirix.interactivo_v2.viewModel.polls.model.Timing;
import com.ralvirix.socketIO.SocketSingleton;

import java.util.Date;

public class PollTimerViewModel {

    Context context;
    public ObservableInt maxTime;
    public ObservableInt progress;
    public ObservableInt showPollClock;
    public ObservableInt showPollStart;
    public ObservableField<Boolean> progressFinishing;
    public ObservableField<String> pollClock;
    public ObservableField<String> pollStart;

    /**
     * initTimer cancels both timers before building new ones. The start timer's callbacks start
     * the answer timer, so the answer timer must exist first.
     */
    protected CountDownTimer timeToStartCountDown;
    protected CountDownTimer timeToAnswerCountDown;

    /**
     * These are copied from timing in setData and kept across calls made with null timing. The
     * remaining-time formulas add the timeToStart or timeToRespond span to serverTime.
     */
    long serverTime;
    long timeToStart;
    long timeToRespond;
    String event;
    String atcode;
    boolean isAvailableToVote;
    String questionId;

    public PollTimerViewModel(Context context){
        this.context = context;
        maxTime = new ObservableInt(100);
        progress = new ObservableInt(0);
        showPollClock = new ObservableInt(View.GONE);
        showPollStart = new ObservableInt(View.GONE);
        progressFinishing = new ObservableField<>(false);
        pollClock = new ObservableField<>("");
        pollStart = new ObservableField<>("");
    }

    /**
     * event is read with equals in configureTimer and initTimer, so it must be non-null, and this
     * must run before initTimer.
     */
    public void setData(Timing timing,String event, String atcode, String questionId){

        this.questionId = questionId;
        if(timing != null) {
            this.serverTime = timing.start;
            this.timeToStart = timing.countdown;
            this.timeToRespond = timing.open;
        }
        this.event = event;
        this.atcode = atcode;

        configureTimer();

    }

    /**
     * Paints a one-off state without starting any timer. When the poll hasn't started and the
     * event is the show event, the raw timeToStart value is appended to the label; the start timer
     * later replaces it with whole seconds. Otherwise, unless the event is the final-response
     * event, the clock shows the remaining open time once sync has finished, or a calculating text
     * before that.
     */
    private void configureTimer() {
        if (timeToStart > 0 && event.equals("sh_poll2")){
            showPollClock.set(View.GONE);
            pollStart.set(context.getString(R.string.poll2_starts_in) + timeToStart);
            showPollStart.set(View.VISIBLE);
        }
        else if(timeToRespond > 0){
            if(!event.equals("poll_final_response2")) {
                setMaxTime((int)timeToRespond);
                if(SocketSingleton.getInstance(atcode).isSyncTimeFinished()) {
                    long currentOpenTime = getCurrentOpenTime();
                    if (currentOpenTime > 0) {
                        pollClock.set(Utilities.milisToPrettyFormat(currentOpenTime));
                        progressFinishing.set(false);
                    } else {
                        progressFinishing.set(true);
                        pollClock.set(context.getString(R.string.poll2_timer_finished));
                    }
                } else {
                    pollClock.set(context.getString(R.string.poll2_timer_calculating));
                }
            }
        }
    }

    private void setTimeToStartTimer(){
        // Remaining ms = serverTime − offset + timeToStart − now. For example, serverTime
        // 1,000,000, offset 500, timeToStart 10,000 and now 1,005,000 give 4,500 ms.
        long timeleftToStart = serverTime - SocketSingleton.getInstance(atcode).getServerOffset(context) + timeToStart - new Date().getTime();
        android.util.Log.d("synctime.poll2","timelefttostart="+(timeleftToStart));
        timeToStartCountDown = new CountDownTimer(timeleftToStart,100) {

            @Override
            public void onTick(long l) {
                long timeleftToStart = serverTime - SocketSingleton.getInstance(atcode).getServerOffset(context) + timeToStart - new Date().getTime();
                // The remaining time is recomputed from the clock on each 100 ms tick rather than
                // taken from the tick argument. Rounding up turns 4,500 ms into 5 and 300 ms into
                // 1. -300 ms becomes 0, so the handoff below happens only once at least a full
                // second is overdue.
                int time = (int)Math.ceil(timeleftToStart/1000.0);
                if(time < 0){
                    showPollStart.set(View.GONE);
                    showPollClock.set(View.VISIBLE);
                    timeToAnswerCountDown.start();
                }else {
                    showPollClock.set(View.GONE);
                    pollStart.set(context.getString(R.string.poll2_starts_in)+time);
                    showPollStart.set(View.VISIBLE);
                }
            }

            @Override
            public void onFinish() {
                // Hands over to the answer timer only when an open period exists.
                if(timeToRespond > 0) {
                    showPollStart.set(View.GONE);
                    showPollClock.set(View.VISIBLE);
                    timeToAnswerCountDown.start();
                }
            }
        };
        timeToStartCountDown.start();
    }

    private void setTimeToAnswerTimer(){
        long timeleftToAnswer = serverTime - SocketSingleton.getInstance(atcode).getServerOffset(context) + timeToRespond - new Date().getTime();

        timeToAnswerCountDown = new CountDownTimer(timeleftToAnswer, 100 ) {

            @Override
            public void onTick(long lastTickStart) {
                isAvailableToVote = true;
                long timeLeftToAnswer = serverTime - SocketSingleton.getInstance(atcode).getServerOffset(context) + timeToRespond - new Date().getTime();
                // Above 199 ms the bar and clock update. At or below that, the timer stops itself
                // and runs its finish logic directly.
                if(timeLeftToAnswer > 199) {
                    try{
                        // progress is the elapsed ms against maxTime, which configureTimer set to
                        // timeToRespond. percent uses the timer's own remaining millis: with
                        // timeToRespond 30,000 and 6,000 left, percent is 20 and the bar switches
                        // to finishing.
                        progress.set((int) (timeToRespond - timeLeftToAnswer));
                        long percent = (100 * lastTickStart)/ timeToRespond;
                        if(percent <= 20)
                            progressFinishing.set(true);
                        else
                            progressFinishing.set(false);
                    }catch (Exception e){
                        Log.e("ShowPoll2Fragment", "problem setting de progress bar: pollId " + questionId, e);
                    }
                    pollClock.set(Utilities.milisToPrettyFormat(timeLeftToAnswer));
                    if(event.equals("sh_poll2"))
                        if (Poll2.checkIfPollAlreadyAnswered(questionId) == -2)
                            ;

                }
                else{
                    if(SocketSingleton.getInstance(atcode).isSyncTimeFinished()) {
                        pollClock.set("Tiempo Finalizado");
                        progressFinishing.set(true);
                    }
                    else {
                        pollClock.set("Calculando...");

                    }
                    // onFinish is called by hand because a cancelled CountDownTimer doesn't
                    // deliver it. onFinish also clears the field.
                    if(timeToAnswerCountDown != null) {
                        timeToAnswerCountDown.cancel();
                        timeToAnswerCountDown.onFinish();
                        timeToAnswerCountDown = null;
                    }
                }

            }

            @Override
            public void onFinish() {
                isAvailableToVote = false;
                if(timeToAnswerCountDown != null) {
                    timeToAnswerCountDown.cancel();
                    timeToAnswerCountDown = null;
                }
                Log.d("synctime.poll2", "on finish " + System.currentTimeMillis());
                try{

                    progressFinishing.set(true);

                }catch (Exception e){
                    Log.e("ShowPoll2Fragment", "problem setting de progress bar: pollId " + questionId, e);
                }

            }
        };
    }

    public boolean isAvailableToVote() {
        return isAvailableToVote;
    }

    public void setMaxTime(int maxTime){
        this.maxTime.set(maxTime);
    }

    public void setProgress(int progress){
        this.progress.set(progress);
    }

    protected long getCurrentOpenTime() {

        // configureTimer relies on this clamped value to choose between showing the clock and the
        // finished text.
        long currentOpenTime = serverTime - SocketSingleton.getInstance(atcode).getServerOffset(context) + timeToRespond - new Date().getTime();
        // Never report a negative remaining time
        if(currentOpenTime < 0)
            currentOpenTime = 0;
        return currentOpenTime;
    }

    /**
     * Restarts from scratch. Unless the event is the final-response event, it builds the answer
     * timer and then starts it directly or leaves that to the start timer. The final-response
     * event only sets the finishing flag. progress then equals maxTime until the first answer tick
     * replaces it with the elapsed time.
     */
    public void initTimer(){

        if(timeToStartCountDown != null)
            timeToStartCountDown.cancel();
        if(timeToAnswerCountDown != null)
            timeToAnswerCountDown.cancel();
        if(!event.equals("poll_final_response2")) {
            setTimeToAnswerTimer();
            if (timeToStart > 0)
                setTimeToStartTimer();
            else {
                timeToAnswerCountDown.start();
            }
        }
        else{
            progressFinishing.set(true);
        }
        progress.set(maxTime.get());
    }

}
