/*
 * Shared base for poll screens that show a question, run a start countdown and then an answer
 * countdown, and report a vote over a socket. The poll model is read once (onInitGSON), then
 * findAndInitViews binds the views and picks the screen state from mEvent ("sh_poll2",
 * "poll_answered_response2" or "poll_final_response2"). It then calls setStatus for the status
 * banner and sets up the two CountDownTimers. All timing is server start time minus the socket's
 * server offset plus a duration, minus the device clock, so every screen counts down to the same
 * instant. vote and canVoteSocket share the per-poll answered record in Poll2 and a vote counter
 * kept in shared preferences, and poll2Selector picks the concrete subclass from the poll type.
 */
package com.ralvirix.interactivo.polls;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ralvirix.core.Utilities;
import com.ralvirix.core.models.Atcode;
import com.ralvirix.interactivo.BaseFragment;
import com.ralvirix.interactivo.ImageHelper;
import com.ralvirix.interactivo.R;
import com.ralvirix.interactivo.polls.models.AnsweredTiming;
import com.ralvirix.interactivo.polls.models.IPoll2Factory;
import com.ralvirix.interactivo.polls.models.Poll2;
import com.ralvirix.interactivo.polls.models.PollAnswer;
import com.ralvirix.interactivo.polls.models.PollAnswered2;
import com.ralvirix.socketIO.SocketSingleton;

import java.util.Date;
import java.util.List;

import org.parceler.Parcels;

public abstract class ShowPoll2Fragment extends BaseFragment {
    protected Activity mActivity;
    protected String mAtcode;

    /**
     * Stream id returned by SoundPool.play; it stays -1 until the first load completes, and later
     * stop and volume calls target it.
     */
    private int mStreamNumber = -1;
    private SoundPool mSoundPool;
    private String mPollType = "";
    protected String mEvent = "";

    protected String mResult = "";
    /**
     * Start countdown, answer window and server start instant, all in milliseconds, since they are
     * added to Date.getTime().
     */
    protected long mTimeToStart;
    protected long mTimeToRespond;
    protected long mServerTime;
    protected boolean mSMSPoll = false;
    /**
     * Set true on each answer-timer tick and false when that timer finishes; canVoteSocket checks
     * it first.
     */
    protected boolean mIsAvailableToVote = false;

    protected TextView txtPollClock;
    protected TextView txtPollStart;
    protected TextView poll2PointsLabel;

    protected View myView;

    protected Poll2 mPoll2;

    protected String mQuestion;
    protected String mQuestionId;


    protected CountDownTimer timeToStartCountDown;
    protected CountDownTimer timeToAnswerCountDown;

    private View poll2PointsContainer;
    private TextView txtPollComments;
    private ProgressBar progressBarPoll2;
    private ImageView poll2StatusIcon;
    private TextView poll2StatusText;
    private View poll2Status;

    String pollState = "";

    /**
     * Releases any previous pool so only one pool is held, then loads the clock sound and plays it
     * on an endless loop (loop -1) at zero volume once loading completes. Callers then raise the
     * volume. The returned value is the sample id, not the stream id.
     */
    public int playSoundRaw() {
        if (mSoundPool != null) {
            mSoundPool.release();
        }
        mSoundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        final int sound = mSoundPool.load(myView.getContext(), R.raw.clockstereo, 1);
        mSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                // A loop count of -1 makes SoundPool repeat until stop is called, which happens on
                // vote, on answer timeout, on the answered and final events and on detach.
                int loop = -1;
                mStreamNumber = soundPool.play(sound, 0, 0, 0, loop, 1);
            }
        });
        return sound;
    }


    @Override
    public String getFragmentPageName() {
        return "";
    }

    /**
     * Reads the poll from the "poll2" parcel argument; findAndInitViews reads mPoll2 without a
     * null check, so this has to run first.
     */
    public void onInitGSON() {
        mPoll2 = Parcels.unwrap(getArguments().getParcelable("poll2"));
        mSMSPoll = mPoll2.checkIfSMS();
    }

    /**
     * Stops and releases the sound pool and clears it, so that a new pool is created if
     * playSoundRaw is called later.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (mSoundPool != null) {
            mSoundPool.stop(mStreamNumber);
            mSoundPool.release();
            mSoundPool = null;
        }
        Log.d("Poll2Sound", "detached " + mEvent);
    }


    /**
     * Also used by refreshFragment, so it can run many times on the same view; each run cancels
     * and rebuilds the timers when the poll is not final.
     */
    protected void findAndInitViews(View view) {
        mActivity = getActivity();
        Log.d("ShowPoll2Fragment", "current " + mPoll2.type);


        ImageView imgClock = (ImageView) view.findViewById(R.id.imgClock);


        txtPollClock = (TextView) view.findViewById(R.id.txtPollClock);
        txtPollStart = (TextView) view.findViewById(R.id.txtPollStart);
        txtPollComments = (TextView) view.findViewById(R.id.txtPollComments);
        if (txtPollComments != null) {
            txtPollComments.setVisibility(View.GONE);
        }

        poll2PointsContainer = view.findViewById(R.id.poll2_points_container);
        poll2PointsLabel = (TextView) view.findViewById(R.id.poll2_points_label);

        progressBarPoll2 = (ProgressBar) view.findViewById(R.id.progressBarPoll2);

        mQuestion = mPoll2.question;
        mQuestionId = mPoll2.id;

        poll2Status = view.findViewById(R.id.poll2_status);
        poll2StatusText = (TextView) view.findViewById(R.id.poll2_status_text);
        poll2StatusIcon = (ImageView) view.findViewById(R.id.poll2_status_icon);

        if (txtPollComments != null && mPoll2.comment != null && !mPoll2.comment.isEmpty()) {
            txtPollComments.setVisibility(View.VISIBLE);
            txtPollComments.setText(Html.fromHtml(mPoll2.comment));
            txtPollComments.setMovementMethod(LinkMovementMethod.getInstance());
        }

        // When timing is absent, the clock and start labels are left as the layout defines them,
        // and the three timing fields keep their previous values.
        if (mPoll2.timing != null) {
            mServerTime = mPoll2.timing.start;
            mTimeToStart = mPoll2.timing.countdown;
            mTimeToRespond = mPoll2.timing.open;


            // The "starts in" label is shown only for a fresh poll that still has a countdown;
            // otherwise the clock shows the time left in the answer window.
            if (mTimeToStart > 0 && mEvent.equals("sh_poll2")) {
                txtPollClock.setVisibility(View.GONE);
                txtPollStart.setText(getString(R.string.poll2_starts_in) + mTimeToStart);
                txtPollStart.setVisibility(View.VISIBLE);
            } else if (mTimeToRespond > 0 && !mEvent.equals("poll_final_response2")) {
                if (progressBarPoll2 != null) {
                    progressBarPoll2.setMax((int) mTimeToRespond);
                }

                if (txtPollClock != null) {
                    // Remaining time needs the server offset, so until clock sync finishes the
                    // label shows a "calculating" text instead of a time that could be wrong.
                    if (SocketSingleton.getInstance(mAtcode).isSyncTimeFinished()) {
                        long currentOpenTime = getCurrentOpenTime();

                        if (currentOpenTime > 0) {
                            txtPollClock.setText(milisToPrettyFormat(currentOpenTime));
                        } else {
                            txtPollClock.setText(mActivity.getString(R.string.poll2_timer_finished));
                        }
                    } else {
                        txtPollClock.setText(mActivity.getString(R.string.poll2_timer_calculating));
                    }

                }
            }
        }

        Atcode.Base baseImage = mPoll2.image;

        if (baseImage != null && baseImage.formats != null && baseImage.formats.length > 0) {
            String url = baseImage.getURL("medium");
            ImageView pollQuestionImage = (ImageView) view.findViewById(R.id.pollImageQuestion);
            Log.d("poll2.image", "loading image " + url);
            ImageHelper.getImage(this, url, pollQuestionImage);
            pollQuestionImage.setVisibility(View.VISIBLE);

        } else {
            ImageView pollQuestionImage = (ImageView) view.findViewById(R.id.pollImageQuestion);
            pollQuestionImage.setVisibility(View.GONE);

            Log.d("poll2.image", "poll " + mPoll2.question);
            Log.d("poll2.image", "baseImage " + (baseImage != null));
            if (baseImage != null && baseImage.formats != null) {
                Log.d("poll2.image", "formats " + baseImage.formats.length);
            }
        }


        TextView pollQuestion = (TextView) view.findViewById(R.id.pollQuestion);
        pollQuestion.setText(mQuestion);

        // Once an answer is acknowledged, the tick sound stops and any points the poll awards are
        // shown.
        if (mEvent.equals("poll_answered_response2")) {

            if (mSoundPool != null) {
                mSoundPool.stop(mStreamNumber);
            }

            long pollPoints = mPoll2.points;
            if (pollPoints > 0) {
                setPointsToView(pollPoints);
            }
        }


        // A final poll no longer counts down: the clock icon is hidden, the answer timer and sound
        // are stopped, and the bar is drawn full with the "finishing" style.
        if (mEvent.equals("poll_final_response2")) {
            if (imgClock != null) {
                imgClock.setVisibility(View.GONE);
            }
            if (timeToAnswerCountDown != null) {
                timeToAnswerCountDown.cancel();
            }

            if (mSoundPool != null) {
                mSoundPool.stop(mStreamNumber);
            }

            Drawable progress = getResources().getDrawable(R.drawable.progress_bar_style_finishing);
            if (progressBarPoll2 != null) {
                progressBarPoll2.setProgressDrawable(progress);
                progressBarPoll2.setProgress((int) mTimeToRespond);
            }
            if(txtPollClock != null){
                txtPollClock.setTextColor(getResources().getColor(R.color.poll2_timer_text_hurry_up));
            }
            long pollPoints = mPoll2.points;
            Log.d("poll2.points", "" + pollPoints);
            if (pollPoints > 0) {
                setPointsToView(pollPoints);
            }
        }

        Log.d("ShowPoll2Fragment." + mQuestionId, "event " + mEvent);
        mResult = mPoll2.result;

        Log.d("ShowPoll2Fragment." + mQuestionId, "result " + mResult);

        setStatus();

        // Both timers are cancelled before being rebuilt so a refresh does not leave an older
        // timer updating the same views.
        if (!mEvent.equals("poll_final_response2")) {
            if (timeToStartCountDown != null) {
                timeToStartCountDown.cancel();
            }
            if (timeToAnswerCountDown != null) {
                timeToAnswerCountDown.cancel();
            }
            setTimeToAnswerTimer();

            // With a start countdown, the start timer launches the answer timer when it ends;
            // otherwise the answer timer starts at once.
            if (mTimeToStart > 0) {
                setTimeToStartTimer();
            } else {
                timeToAnswerCountDown.start();
            }
        }
    }

    /**
     * The singular string resource is used only for exactly 1 point; any other positive value uses
     * the plural one.
     */
    protected void setPointsToView(long pollPoints) {
        poll2PointsContainer.setVisibility(View.VISIBLE);
        poll2PointsLabel.setVisibility(View.VISIBLE);

        if (pollPoints == 1) {
            poll2PointsLabel.setText(String.format(mActivity.getString(R.string.poll2_status_one_point), pollPoints));
        } else {
            poll2PointsLabel.setText(String.format(mActivity.getString(R.string.poll2_status_points), pollPoints));
        }
    }

    /**
     * An empty or null text hides the whole banner. A resource id of -1 leaves that colour, icon
     * or background as it was.
     */
    protected void showStatus(String text, int idColorResource, int idIconResource, int idBackgroundResource) {
        if (text != null && !text.isEmpty()) {
            poll2Status.setVisibility(View.VISIBLE);
            poll2StatusText.setText(text);
            if (idColorResource > -1) {
                poll2StatusText.setTextColor(ContextCompat.getColor(mActivity, idColorResource));
            }
            if (idIconResource > -1) {
                poll2StatusIcon.setVisibility(View.VISIBLE);
                poll2StatusIcon.setImageResource(idIconResource);
            }
            if (idBackgroundResource > -1) {
                poll2Status.setBackgroundResource(idBackgroundResource);
            }
        } else {
            poll2Status.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the banner's text, colour, icon and background from mEvent, the SMS flag and the
     * result. Every value starts empty or -1, so an event matching none of the branches hides the
     * banner.
     */
    protected void setStatus() {
        int result = -1;

        String text = "";
        int idBackgroundResource = -1;
        int idColorResource = -1;
        int idIconResource = -1;

        if (!mSMSPoll && mEvent.equals("sh_poll2")) {

            // Any value above -2 from the answered record means an answer was already stored
            // locally for this question, so the banner reports it as being sent.
            if (Poll2.checkIfPollAlreadyAnswered(mQuestionId) > -2) {
                text = mActivity.getString(R.string.poll2_status_sending);
                if (getResources().getBoolean(R.bool.debug)) {
                    text += "\n" + mQuestionId;
                }
                idColorResource = R.color.poll2_state_text_sending;
                idBackgroundResource = R.drawable.poll2_state_background_sending;
            } else {
                text = mActivity.getString(R.string.poll2_status_opened_not_participated);
                idColorResource = R.color.poll2_state_text_sending;
            }

        }

        // The answered event shows "vote sent" if any answer in the poll is marked selected and
        // "time finished" otherwise. Without an answers array the text stays empty and the banner
        // is hidden, unless the debug flag adds the question id.
        if (!mSMSPoll && mEvent.equals("poll_answered_response2")) {
            progressBarPoll2.setProgress(progressBarPoll2.getMax());

            if (mPoll2.answers != null) {
                PollAnswer[] answers = mPoll2.answers;

                text = mActivity.getString(R.string.poll2_status_time_finished);

                idBackgroundResource = R.drawable.poll2_state_background_not_participated;
                idColorResource = R.color.poll2_state_text_not_participated;
                for (PollAnswer answer : answers) {
                    if (answer.selected) {
                        text = mActivity.getString(R.string.poll2_status_vote_sent);

                        idBackgroundResource = R.drawable.poll2_state_background_vote_sent;
                        idColorResource = R.color.poll2_state_text_vote_sent;

                        break;
                    }
                }
                if (getResources().getBoolean(R.bool.debug)) {
                    text += "\n" + mQuestionId;
                }
            }
        }


        // SMS polls cannot report a per-user result here, so every final SMS poll shows one
        // generic "closed" state.
        if (mEvent.equals("poll_final_response2")) {
            progressBarPoll2.setProgress(progressBarPoll2.getMax());
            if (!mSMSPoll) {
                // The server's result string is mapped to a number first; an unknown value leaves
                // -1, which hits the default case and leaves the text empty.
                switch (mResult) {
                    case "notparticipated":
                        result = 0;
                        break;
                    case "won":
                        result = 1;
                        break;
                    case "loser":
                        result = 2;
                        break;
                    case "alreadyvoted":
                        result = 3;
                        break;
                    case "none":
                        result = 4;
                        break;
                }

                // "alreadyvoted" and "none" share one banner, the "already participated" state.
                switch (result) {
                    case 0:
                        text = mActivity.getString(R.string.poll2_status_not_participated);
                        idBackgroundResource = R.drawable.poll2_state_background_not_participated;
                        idIconResource = R.drawable.feedback_ico_cerrada;
                        idColorResource = R.color.poll2_state_text_not_participated;
                        break;
                    case 1:
                        text = mActivity.getString(R.string.poll2_status_won);
                        idBackgroundResource = R.drawable.poll2_state_background_won;
                        idColorResource = R.color.poll2_state_text_won;
                        idIconResource = R.drawable.feedback_ico_acierto;
                        break;
                    case 2:
                        text = mActivity.getString(R.string.poll2_status_loser);
                        idBackgroundResource = R.drawable.poll2_state_background_loser;
                        idColorResource = R.color.poll2_state_text_loser;
                        idIconResource = R.drawable.feedback_ico_falla;
                        break;
                    case 3:
                    case 4:
                        text = mActivity.getString(R.string.poll2_status_already_participated);
                        idBackgroundResource = R.drawable.poll2_state_background_already_voted;
                        idColorResource = R.color.poll2_state_text_already_voted;
                        idIconResource = R.drawable.feedback_ico_cerrada;
                        break;
                    default:
                        break;
                }
            } else {
                text = mActivity.getString(R.string.poll2_status_closed);
                idColorResource = R.color.poll2_state_text_not_participated;
                idIconResource = R.drawable.feedback_ico_cerrada;
                idBackgroundResource = R.drawable.poll2_state_background_not_participated;
            }

            if (getResources().getBoolean(R.bool.debug)) {
                text += "\n" + mQuestionId;
            }

        }


        showStatus(text, idColorResource, idIconResource, idBackgroundResource);
    }

    /**
     * Returns the milliseconds left in the answer window by the synced clock, with 0 as the lower
     * bound. For example, start 1,000,000, offset 500, window 30,000 and now 1,010,000 give
     * 19,500.
     */
    protected long getCurrentOpenTime() {
        long timerLeftForOpen = mServerTime - SocketSingleton.getInstance(mAtcode).getServerOffset(mActivity) + mTimeToRespond - (new Date()).getTime();

        if (timerLeftForOpen < 0) {
            timerLeftForOpen = 0;
        }
        return timerLeftForOpen;
    }

    private void setTimeToStartTimer() {

        // Same formula as the answer window but with the start countdown; the timer runs for this
        // many milliseconds and ticks every 100 ms.
        long timeleftToStart = mServerTime - SocketSingleton.getInstance(mAtcode).getServerOffset(mActivity) + mTimeToStart - (new Date()).getTime();

        Log.d("synctime.poll2", "timelefttostart=" + timeleftToStart);


        timeToStartCountDown = new CountDownTimer(timeleftToStart, 100) {
            public void onTick(long millisUntilFinished) {
                // The remaining time is worked out again on each tick from the clock rather than
                // from millisUntilFinished, so a change in the server offset during the countdown
                // shows up at once.
                if (isAdded()) {

                    long timerLeftForStart = mServerTime - SocketSingleton.getInstance(mAtcode).getServerOffset(mActivity) + mTimeToStart - (new Date()).getTime();
                    // The label is rounded up to whole seconds, so 2,300 ms shows 3. The value
                    // falls below 0 only once at least 1,000 ms have passed since the start.
                    int timerForStart = (int) Math.ceil((double) timerLeftForStart / 1000);
                    if (timerForStart < 0) {
                        txtPollStart.setVisibility(View.GONE);
                        txtPollClock.setVisibility(View.VISIBLE);
                        timeToAnswerCountDown.start();
                    } else {
                        txtPollClock.setVisibility(View.GONE);
                        txtPollStart.setText(getString(R.string.poll2_starts_in) + timerForStart);
                        txtPollStart.setVisibility(View.VISIBLE);
                    }
                }
            }

            // When the countdown ends, the tick sound may start at full volume (if enabled) and
            // the answer timer is started only if the poll has an answer window.
            public void onFinish() {
                if (isAdded()) {

                    if (getResources().getBoolean(R.bool.poll2_play_tic_tac)) {
                        playSoundRaw();
                        mSoundPool.setVolume(mStreamNumber, 1, 1);
                    }
                    if (mTimeToRespond > 0) {
                        txtPollStart.setVisibility(View.GONE);
                        txtPollClock.setVisibility(View.VISIBLE);
                        timeToAnswerCountDown.start();
                    }
                }
            }
        };

        timeToStartCountDown.start();
    }


    /**
     * Raises the tick volume in step with the elapsed share of the answer window. A missing pool
     * is created first.
     */
    private void setVolumneToPollSound(long timeleftToAnswer, long millisUntilFinished) {
        if (getResources().getBoolean(R.bool.poll2_play_tic_tac)) {
            // Volume is the elapsed fraction: with a window of 10,000 ms and 2,500 ms left it is
            // 0.75, and the rate becomes 0.75/2 + 1 = 1.375.
            float vol = (float) ((float) 1 - ((float) millisUntilFinished / (float) timeleftToAnswer));
            if (mSoundPool != null) {
                mSoundPool.setVolume(mStreamNumber, vol, vol);
                mSoundPool.setRate(mStreamNumber, (vol / 2) + 1);
            } else {
                playSoundRaw();
                mSoundPool.setVolume(mStreamNumber, vol, vol);
            }
        }
    }

    /**
     * Builds, but does not start, the answer timer; findAndInitViews or the start timer starts it.
     * Its length is the answer window left by the synced clock when it is built.
     */
    private void setTimeToAnswerTimer() {
        long timeleftToAnswer = mServerTime - SocketSingleton.getInstance(mAtcode).getServerOffset(mActivity) + mTimeToRespond - (new Date()).getTime();
        Log.d("poll2", mPoll2.id + " timeleftToAnswer=" + timeleftToAnswer);

        timeToAnswerCountDown = new CountDownTimer(timeleftToAnswer, 100) {
            public void onTick(long millisUntilFinished) {
                mIsAvailableToVote = true;
                if (isAdded()) {

                    long timerLeftForOpen = mServerTime - SocketSingleton.getInstance(mAtcode).getServerOffset(mActivity) + mTimeToRespond - (new Date()).getTime();

                    // Under 200 ms left is treated as closed, so the last tick before the end
                    // already shows the finished state.
                    if (timerLeftForOpen > 199) {

                        try {
                            progressBarPoll2.setProgress((int) (mTimeToRespond - timerLeftForOpen));


                            // With 20 percent or less of the window left (for example 6,000 of
                            // 30,000 ms), the bar switches to the finishing style and the clock
                            // text to the hurry-up colour.
                            if ((100L * millisUntilFinished / mTimeToRespond) <= 20 && isAdded()) {
                                Drawable progress = getResources().getDrawable(R.drawable.progress_bar_style_finishing);
                                progressBarPoll2.setProgressDrawable(progress);
                                txtPollClock.setTextColor(getResources().getColor(R.color.poll2_timer_text_hurry_up));
                            } else {
                                txtPollClock.setTextColor(getResources().getColor(R.color.poll2_timer_text));
                            }

                        } catch (Exception ex) {
                            Log.e("ShowPoll2Fragment", "problem setting de progress bar: pollId " + mQuestionId, ex);
                        }

                        txtPollClock.setText(milisToPrettyFormat(timerLeftForOpen));

                        // The tick sound follows the timer only while the poll is open and this
                        // device has not answered it yet.
                        if (mEvent.equals("sh_poll2") && Poll2.checkIfPollAlreadyAnswered(mQuestionId) == -2){
                            setVolumneToPollSound(timeleftToAnswer, millisUntilFinished);
                        }

                    } else {
                        // The finished text is shown only when clock sync has completed; before
                        // that the remaining time cannot be trusted.
                        if (SocketSingleton.getInstance(mAtcode).isSyncTimeFinished()) {
                            txtPollClock.setText("Tiempo Finalizado");
                        } else {
                            txtPollClock.setText("Calculando...");
                        }
                        // Ends the timer early and runs its finish steps at once, which stops the
                        // sound and clears voting availability.
                        if (timeToAnswerCountDown != null) {
                            timeToAnswerCountDown.cancel();
                            timeToAnswerCountDown.onFinish();
                            timeToAnswerCountDown = null;
                        }
                    }
                }
            }

            // Closes voting for this screen, drops the timer reference, stops the tick sound and
            // puts back the normal bar style.
            public void onFinish() {
                mIsAvailableToVote = false;

                if (timeToAnswerCountDown != null) {
                    timeToAnswerCountDown.cancel();
                    timeToAnswerCountDown = null;
                }

                if (mSoundPool != null) {
                    mSoundPool.stop(mStreamNumber);
                }

                Log.d("synctime.poll2", "on finish " + System.currentTimeMillis());
                try {
                    if (isAdded()) {
                        Drawable progress = getResources().getDrawable(R.drawable.progress_bar_style);
                        if (progressBarPoll2 != null) {
                            progressBarPoll2.setProgressDrawable(progress);
                        }
                    }
                } catch (Exception ex) {
                    Log.e("ShowPoll2Fragment", "problem setting de progress bar: pollId " + mQuestionId, ex);
                }
            }
        };
    }


    /**
     * Stops the sound, records the answer locally so later canVoteSocket and setStatus checks see
     * it, and uses up one stored vote. It then sends a "poll_answered2" order whose JSON carries
     * the device time and server offset, and notifies the vote listener last.
     */
    public void vote(int answerId) {

        Log.d("ShowPoll2Fragment." + mQuestionId, "responderYa " + answerId + " " + System.currentTimeMillis());

        if (mSoundPool != null) {
            mSoundPool.stop(mStreamNumber);
        }
        // The answer is stored before sending, so the screen treats the poll as answered even
        // before the server acknowledges it.
        Poll2.addPollAnswerToList(mQuestionId, answerId);


        consumeVote(mPoll2);


        AnsweredTiming timing = new AnsweredTiming(System.currentTimeMillis(), SocketSingleton.getInstance(mAtcode).getServerOffset(mActivity));
        PollAnswered2 socketCommandPollAnswered2 = new PollAnswered2(mAtcode, mQuestionId, String.valueOf(answerId), timing);
        Gson gson = new GsonBuilder().create();
        String answerStr = gson.toJson(socketCommandPollAnswered2);

        Log.d("ShowPoll2Fragment." + mQuestionId, "ShowPoll2Fragment args=" + answerStr);
        SocketSingleton.getInstance(mAtcode).sendOrder("poll_answered2", answerStr);

        if (mOnVoteListener != null) {
            mOnVoteListener.OnVote();
        }
    }

    /**
     * Lowers the stored vote count for the poll's consumable item by one. A missing, empty or
     * unparsable value counts as 0 and is left unchanged.
     */
    private void consumeVote(Poll2 poll2) {
        Log.d("poll2", poll2.id + " consumeVote item " + poll2.consumableItem);

        if (poll2.consumableItem != null && !poll2.consumableItem.isEmpty()) {
            Context context = myView.getContext();
            int availableVotes = 0;
            try {
                String availableVotesStr = Utilities.loadStringFromSharedPrefs(context, mAtcode, mPoll2.consumableItem);
                if (availableVotesStr != null && !availableVotesStr.isEmpty()) {
                    availableVotes = Integer.parseInt(availableVotesStr);
                }
            } catch (Exception ex) {
                Log.e("poll2", "availableVotesStr error");
            }
            Log.d("poll2", poll2.id + " consumeVote availableVotes " + availableVotes);
            // The count is written only while it is positive, so it never goes below zero.
            if (availableVotes > 0) {

                Utilities.saveStringToSharedPrefs(context, mAtcode, poll2.consumableItem, String.valueOf(availableVotes - 1));
            }


        }
    }

    /**
     * Checks in order: the answer timer has ticked, time remains, clock sync is done. Only then
     * does it choose between the single-vote rule and the multivote counter.
     */
    protected boolean canVoteSocket() {
        boolean result = false;
        if (!mIsAvailableToVote) {
            Log.d("poll2", mPoll2.id + " canVoteSocket " + mIsAvailableToVote);

        } else if (!(getCurrentOpenTime() > 0)) {
            Log.d("poll2", mPoll2.id + " canVoteSocket " + !(getCurrentOpenTime() > 0));

        } else if (!SocketSingleton.getInstance(mAtcode).isSyncTimeFinished()) {
            Log.d("poll2", mPoll2.id + " canVoteSocket isSyncTimeFinished false");
        } else {
            // Single-vote polls (and the final event) allow a vote only in the open event and only
            // if no answer is stored locally, so the final event always returns false here.
            if (mEvent.equals("poll_final_response2") || !mPoll2.multivote) {
                Log.d("poll2", mPoll2.id + " canVoteSocket checkIfPollAlreadyAnswered " + (Poll2.checkIfPollAlreadyAnswered(mQuestionId) == -2));
                result = mEvent.equals("sh_poll2") && Poll2.checkIfPollAlreadyAnswered(mQuestionId) == -2;
            } else {
                Log.d("poll2", mPoll2.id + " canVoteSocket multivote consumableItem " + mPoll2.consumableItem);

                // A multivote poll with a consumable item needs a stored positive count; without
                // an item it allows unlimited votes.
                if (mPoll2.consumableItem != null && !mPoll2.consumableItem.isEmpty()) {
                    Context context = myView.getContext();
                    int availableVotes = 0;
                    try {
                        String availableVotesStr = Utilities.loadStringFromSharedPrefs(context, mAtcode, mPoll2.consumableItem);
                        if (availableVotesStr != null && !availableVotesStr.isEmpty()) {
                            availableVotes = Integer.parseInt(availableVotesStr);
                        }
                        Log.d("poll2", mPoll2.id + " canVoteSocket multivote availableVotes " + availableVotes);
                    } catch (Exception ex) {
                        Log.e("poll2", "availableVotesStr error");
                    }

                    result = availableVotes > 0;
                } else {
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * Like canVoteSocket's time checks but ignores votes already cast, so it tells whether the
     * window is open, not whether this user may vote.
     */
    protected boolean isOpen() {
        boolean result = false;
        if (!mEvent.equals("poll_final_response2")) {
            if (!(getCurrentOpenTime() > 0)) {
                Log.d("poll2", mPoll2.id + " canVoteSocket " + !(getCurrentOpenTime() > 0));
            } else if (!SocketSingleton.getInstance(mAtcode).isSyncTimeFinished()) {
                Log.d("poll2", mPoll2.id + " canVoteSocket isSyncTimeFinished false");
            } else {
                result = true;
            }
        }
        return result;
    }

    OnVoteListener mOnVoteListener;


    public void setOnVoteListener(OnVoteListener onVoteListener) {
        mOnVoteListener = onVoteListener;
    }

    /**
     * Formats milliseconds as hh:mm:ss.d with tenths. For example, 3,723,450 ms becomes
     * "01:02:03.4".
     */
    private String milisToPrettyFormat(long millis) {

        // Tenths are the leftover milliseconds divided by 100, rounded down: 450 gives 4.
        int deci = (int) ((millis % 1000) / 100);
        int sec = (int) (millis / 1000);
        int hrs = sec / 3600;
        sec = sec % 3600;
        int mins = sec / 60;
        sec = sec % 60;

        return ("" + (hrs < 10 ? "0" : "") + hrs
                + ":" + (mins < 10 ? "0" : "") + mins
                + ":" + (sec < 10 ? "0" : "") + sec
                + "." + deci);
    }

    public interface OnVoteListener {
        void OnVote();
    }

    /**
     * Rebuilds the views and timers from the current mPoll2 and mEvent before the base class
     * refresh.
     */
    @Override
    public void refreshFragment() {
        findAndInitViews(myView);
        super.refreshFragment();
    }

    /**
     * Parses the event arguments with the given factory and creates the matching screen. The type
     * checks run in order: exact "imagePattern", exact "penal", then prefixes "twoImage" and
     * "bigImage". After those, all-image answers pick the image grid; anything else gets the
     * normal layout.
     */
    public static ShowPoll2Fragment poll2Selector(String event, String args, String atcode, IPoll2Factory factory, OnVoteSMSListener onVoteSMSListener) {
        ShowPoll2Fragment poll;
        Poll2 poll2 = factory.factory(event, args);
        String current = poll2.type;
        // A null type skips every name check and is decided by the answer images alone.
        if (current != null && current.equals("imagePattern")) {
            poll = new ShowPoll2ImagePattern(poll2, event, atcode);
        } else if (current != null && current.equals("penal")) {
            poll = new ShowPoll2PenalFragment(poll2, event, atcode);
        } else if (current != null && current.startsWith("twoImage")) {
            poll = new ShowPoll2TwoImagesFragment(poll2, event, atcode);
        } else if (current != null && current.startsWith("bigImage")) {
            poll = new ShowPoll2BigImageFragment(poll2, event, atcode);
        } else if (isnImagePoll(poll2)) {
            poll = new ShowPoll2nImageFragment(poll2, event, atcode);
        } else {
            poll = new ShowPoll2NormalFragment(poll2, event, atcode);
        }

        poll.setOnVoteSMSListener(onVoteSMSListener);

        return poll;
    }


    /**
     * Returns false for any type containing "no-image" in any letter case. Otherwise it returns
     * true only if every answer has an image with a filename; an empty answers array therefore
     * returns true.
     */
    private static boolean isnImagePoll(Poll2 socketCommandShPoll) {
        if (socketCommandShPoll.type != null && socketCommandShPoll.type.toLowerCase().contains("no-image")) {
            return false;
        }

        // The flag starts true and any answer without an image or filename turns it false for
        // good.
        boolean allAnswersHaveImage = true;
        /* every answer needs an image with a filename */
        for (int j = 0; j < socketCommandShPoll.answers.length; j++) {
            PollAnswer answer = socketCommandShPoll.answers[j];
            if (answer.image != null) {
                allAnswersHaveImage &= answer.image.filename != null;
            } else {
                allAnswersHaveImage = false;
            }
        }
        return allAnswersHaveImage;
    }

    public interface OnVoteSMSListener {
        void OnVote(List<String> to, List<String> message);
    }

    OnVoteSMSListener mOnVoteSMSListener;

    /**
     * Passes the answer's SMS recipients and message lists to the listener; with no listener set
     * nothing is sent.
     */
    protected void voteSMS(PollAnswer answer) {

        Log.d("poll2", "smsTo " + answer.smsTo);
        Log.d("poll2", "smsMessage " + answer.smsMessage);

        if (mOnVoteSMSListener != null) {
            mOnVoteSMSListener.OnVote(answer.smsTo, answer.smsMessage);
        }
    }

    public void setOnVoteSMSListener(OnVoteSMSListener onVoteSMSListener) {
        mOnVoteSMSListener = onVoteSMSListener;
    }
}
