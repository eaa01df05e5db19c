/*
 * Declares the hook that single-answer view models override to restyle one answer for a poll
 * event.
 */
package com.ralvirix.interactivo_v2.viewModel.polls.answer;

import com.ralvirix.interactivo_v2.viewModel.polls.model.PollAnswer;

public abstract class BaseAnswerViewModel {

    abstract void setSelectedItem(PollAnswer answer, String event, String result);
}
