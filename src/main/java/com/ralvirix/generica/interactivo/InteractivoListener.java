package com.ralvirix.generica.interactivo;

import com.ralvirix.interactivo_v2.model.HistoryItem;

/**
 * Receives what happens in the timeline built by InteractivoVerticalBuilder.
 */
public interface InteractivoListener {

    void onScroll(HistoryItem historyItem, int index);

    void onZoomOpen(String url, HistoryItem historyItem, boolean isImage);

    void onLikeAction(String id, boolean like);

    void onCommentOpen(String historyId);

    void onTwitterNoLogged();
}
