/*
 * Shared view model for poll history items: it shows the question and optional image and owns a
 * status child and a timer child, which setStatusViewModel refreshes. sendVote records the answer
 * locally, spends one stored vote of the poll's consumable, and sends a JSON "poll_answered2"
 * order through the SocketSingleton for this atcode. canVoteSocket decides whether a vote may be
 * sent, and isOpen decides whether the vote buttons are enabled. Both depend on the timer's
 * remaining open time and the socket's time sync, and canVoteSocket also checks the event,
 * multivote and consumable rules.
 */
package com.ralvirix.interactivo_v2.viewModel.polls;

import android.content.Context;
import android.databinding.Bindable;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ralvirix.core.Utilities;
import com.ralvirix.interactivo_v2.BR;
import com.ralvirix.interactivo_v2.model.HistoryItem;
import com.ralvirix.interactivo_v2.viewModel.BaseHistoryViewModel;
import com.ralvirix.interactivo_v2.viewModel.polls.model.AnsweredTiming;
import com.ralvirix.interactivo_v2.viewModel.polls.model.Poll2;
import com.ralvirix.interactivo_v2.viewModel.polls.model.PollAnswered2;
import com.ralvirix.socketIO.SocketSingleton;

public class  BasePollViewModel extends BaseHistoryViewModel {

    public interface DataListener extends BaseHistoryViewModel.DataListener {
    }

    Context context;
    String atcode;
    public ObservableInt showImage;
    public ObservableField<String> image;
    public ObservableField<String> question;
    HistoryItem<Poll2> historyItem;
    /**
     * These three stay 0 when the poll has no timing, and setModel does not update them.
     */
    protected long mServerTime; //Tiempo físico del Server al momento de publicar la encuesta.
    protected long mTimeToStart; //Tiempo que falta para iniciar la encuesta.
    protected long mTimeToRespond; //tiempo disponible para responder

    @Bindable
    public PollStatusViewModel statusViewModel;
    @Bindable
    public PollTimerViewModel timerViewModel;

    /**
     * The constructor does not call setBaseModel and gives no data to the status or timer
     * children; setModel or setStatusViewModel must run for that.
     */
    public BasePollViewModel(HistoryItem<Poll2> poll2, Context context, String at_code) {
        this.context = context;
        this.atcode = at_code;
        historyItem = poll2;
        statusViewModel = new PollStatusViewModel(context);
        timerViewModel = new PollTimerViewModel(context);
        if (poll2.data.timing != null){
            this.mServerTime = poll2.data.timing.start;
            this.mTimeToStart = poll2.data.timing.countdown;
            this.mTimeToRespond = poll2.data.timing.open;
        }

        showImage = new ObservableInt(View.GONE);
        question = new ObservableField<>(poll2.data.question);
        image = new ObservableField<>("");

        // The image shows only when it has a non-empty basePath, and its "medium" format URL is
        // used.
        if (poll2.data.image != null && poll2.data.image.basePath != null && !poll2.data.image.basePath.isEmpty()) {
            showImage.set(View.VISIBLE);
            image.set(poll2.data.image.getURL("medium"));
        }
    }

    /**
     * Unlike the constructor, this hides and clears the image when the new poll has none, so a
     * reused instance does not keep the previous picture.
     */
    public void setModel(HistoryItem<Poll2> poll2,Context context, String atcode) {
        this.context = context;
        this.atcode = atcode;
        super.setBaseModel(poll2,poll2.user,context,atcode);
        question.set(poll2.data.question);
        historyItem = poll2;
        if (poll2.data.image != null && poll2.data.image.basePath != null && !poll2.data.image.basePath.isEmpty()) {
            showImage.set(View.VISIBLE);
            image.set(poll2.data.image.getURL("medium"));
        } else {
            showImage.set(View.GONE);
            image.set("");
        }
        setStatusViewModel(poll2);
    }

    /**
     * Copies the history item's id into the poll data before the status is computed. The timer
     * receives timing, event, atcode and poll id, and initTimer is called after setData, whose
     * values it relies on.
     */
    public void setStatusViewModel(HistoryItem<Poll2> poll2) {
        super.setBaseModel(poll2,poll2.user,context,atcode);
        poll2.data.historyId = poll2.id;
        statusViewModel.setStatus(poll2.data, poll2.event);
        timerViewModel.setData(poll2.data.timing, poll2.event, atcode, poll2.data.id);
        timerViewModel.initTimer();
        notifyPropertyChanged(BR.statusViewModel);
        notifyPropertyChanged(BR.timerViewModel);
    }


    /**
     * Steps run in this order: store the answer in Poll2's answered list, spend one consumable
     * vote, take phone time and the socket's server offset, then send the order. The answer id is
     * sent as text, so 3 becomes "3". Nothing here checks canVoteSocket; callers decide that
     * first.
     */
    public void sendVote(int answeredIds) {

        Poll2.addPollAnswerToList(historyItem.data.id,answeredIds);
        consumeVote(historyItem.data);

        long phoneTime = System.currentTimeMillis();
        long offSet = SocketSingleton.getInstance(atcode).getServerOffset(context);

        AnsweredTiming answeredTiming = new AnsweredTiming(phoneTime,offSet);


        PollAnswered2 socketCommandPollAnswered2 = new PollAnswered2(atcode, historyItem.data.id, answeredIds + "",answeredTiming);

        //Convetir a JSON para el envio al Socket
        Gson gson = new GsonBuilder().create();
        String answerStr = gson.toJson(socketCommandPollAnswered2);
        SocketSingleton.getInstance(atcode).sendOrder("poll_answered2", answerStr);

    }

    /**
     * Runs only when the poll has a consumable key. The stored count is read from shared
     * preferences under this atcode; a missing, empty or unparsable value counts as 0 and is left
     * as it is, while a positive one drops by one ("3" becomes "2", "0" stays "0").
     */
    private void consumeVote(Poll2 poll2) {
        Log.d("poll2",poll2.id+" consumeVote item "+poll2.consumableItem);
        if(poll2.consumableItem!= null && !poll2.consumableItem.isEmpty()) {

            int availableVotes = 0;
            try {
                String availableVotesStr = Utilities.loadStringFromSharedPrefs(context, atcode, historyItem.data.consumableItem);
                if(availableVotesStr!= null && !availableVotesStr.isEmpty()) {
                    availableVotes = Integer.parseInt(availableVotesStr);
                }
            }catch(Exception e) {
                Log.e("poll2","availableVotesStr error");
            }

            Log.d("poll2",poll2.id+" consumeVote availableVotes "+availableVotes);

            if(availableVotes > 0) {
                //Reducir el consumible en 1, es decir -1 voto
                Utilities.saveStringToSharedPrefs(context,atcode, poll2.consumableItem, String.valueOf(availableVotes-1)  );
            }
        }
    }

    //canVoteSocket se usa para comprobar si se puede o no enviar la respuesta al Socket
    public boolean canVoteSocket() {
        // Starts as true and is cleared by each failed check. If the timer does not allow voting,
        // or no open time is left, or the socket time sync has not finished, the result is false.
        // Final-response or single-vote polls then need the already-answered check, and multivote
        // polls with a consumable need at least one stored vote. Multivote polls without a
        // consumable may vote.
        boolean canVote = true;



        //Si timerViewModel.isAvailableToVote no tiene tiempo disponible
        if(!timerViewModel.isAvailableToVote()) {
            Log.d("poll2",historyItem.data.id+" canVoteSocket false");
            canVote = false;
        }
        //Si ya no quedan segundos dispoibles no se puede votar
        else if( timerViewModel.getCurrentOpenTime() > 0) {

            //Si no tiene los tiempos sincronizados no se puede votar
            if(!SocketSingleton.getInstance(atcode).isSyncTimeFinished()) {
                Log.d("poll2",historyItem.data.id+" canVoteSocket isSyncTimeFinished false");
                canVote = false;

            }
            //Si la encuesta es tipo 'final_response' o no permite multivoto
            else if(historyItem.event.equals("poll_final_response2") || historyItem.data.multivote == false) {
                //Comprobar si la encuesta ya ha sido respondidad
                Log.d("poll2",historyItem.data.id+" canVoteSocket checkIfPollAlreadyAnswered "+(Poll2.checkIfPollAlreadyAnswered(historyItem.data.id) == -2));
                // Since final-response events also reach this branch, the "sh_poll2" test makes
                // them always false; of the values checkIfPollAlreadyAnswered returns, only -2
                // allows the vote.
                canVote = historyItem.event.equals("sh_poll2") && Poll2.checkIfPollAlreadyAnswered(historyItem.data.id) == -2;
            }
            //Si no es poll_final_response y es multivoto
            else  {

                Log.d("poll2",historyItem.data.id+" canVoteSocket multivote consumableItem "+historyItem.data.consumableItem);
                if(historyItem.data.consumableItem != null && !historyItem.data.consumableItem.isEmpty()) {

                    //Obtener cuantos votos disponibles tiene a partir de la llave en el sharedPreferences que lleva el nombre del consumible
                    int availableVotes = 0;

                    try {
                        String availableVotesStr = Utilities.loadStringFromSharedPrefs(context, atcode, historyItem.data.consumableItem);
                        if(availableVotesStr!= null && !availableVotesStr.isEmpty()) {
                            availableVotes = Integer.parseInt(availableVotesStr);
                        }
                        Log.d("poll2",historyItem.data.id+" canVoteSocket multivote availableVotes "+availableVotes);
                    }catch(Exception e) {
                        Log.e("poll2","availableVotesStr error");
                    }

                    // A parse failure above leaves availableVotes at 0, so it also refuses the
                    // vote.
                    if(availableVotes <= 0)
                        canVote = false;

                }
            }
        }else {
            canVote = false;
        }
        return canVote;
    }

    //isOpen se usa para habilitar o des-habilitar los botones de votar.
    public boolean isOpen() {
        // Returns false for "poll_final_response2" events, when no open time is left, or while the
        // socket time sync is unfinished. It ignores multivote, consumables and earlier answers,
        // which canVoteSocket checks instead.
        boolean isOpen = false;
        //Si no se mueve arriba con canVoteSocket porque final_voting nunca deja votar
        if(!historyItem.event.equals("poll_final_response2")) {

            if(timerViewModel.getCurrentOpenTime() <= 0) {
                Log.d("poll2",historyItem.id+" canVoteSocket "+(timerViewModel.getCurrentOpenTime()>0 ? false : true));
                isOpen = false;
            }
            else if(!SocketSingleton.getInstance(atcode).isSyncTimeFinished()) {
                Log.d("poll2",historyItem.id+" canVoteSocket isSyncTimeFinished false");
                isOpen = false;
            }else {
                isOpen = true;
            }
        }
        return isOpen;
    }
}
