/*
 * Click handlers that item views call on a host. Most pass the clicked View with the HistoryItem,
 * typed by its model where the model is fixed. Others pass only an id, an atcode, a UserData or a
 * string such as a url or deeplink, so the host never has to look those up itself.
 */
package com.ralvirix.interactivo_v2;

import android.view.View;

import com.ralvirix.core.models.UserData;
import com.ralvirix.interactivo_v2.model.HistoryItem;
import com.ralvirix.interactivo_v2.viewModel.image.ImageModel;
import com.ralvirix.interactivo_v2.viewModel.instagram.InstagramModel;
import com.ralvirix.interactivo_v2.viewModel.post.PostModel;
import com.ralvirix.interactivo_v2.viewModel.post2.Post2Model;
import com.ralvirix.interactivo_v2.viewModel.video.VideoModel;
import com.ralvirix.interactivo_v2.viewModel.youtube.YoutubeModel;

/**
 * Shares its simple name with retrofit.Callback, which is why the controllers in this package
 * spell retrofit.Callback out in full.
 */
public interface Callback {
    void onPostClick(View view, HistoryItem<PostModel> item);
    void onPost2Click(View view, HistoryItem<Post2Model> item);
    void onYoutubeClick(View view,HistoryItem<YoutubeModel> item, String atcode);
    void onInstagramImageClick(View view,HistoryItem<InstagramModel> item);
    void onInstagramClickVideo(String url);
    void onInstagramLikeClick(HistoryItem<InstagramModel> item);
    void onInstagramCommentClick(HistoryItem<InstagramModel> item);
    void onVideoClick(View view, HistoryItem<VideoModel> item);
    void onImageClick(View view, HistoryItem<ImageModel> item);
    /**
     * Takes a raw HistoryItem, so one handler serves likes on any item type. onDislikeClick and
     * onUndoLikeClick do the same.
     */
    void onLikClick(View view, HistoryItem item);
    void onInfoUserClick(View v, UserData atuser);
    void onAudioPlayClick(View v, String parentId);
    void onAudioPauseClick(View v, String parentId);
    void onShareClick(View v, HistoryItem item, String atcode);
    void onDenunciaClick(final View v, final String denunciaId);
    void onCommentClick(View v, String parentId, HistoryItem historyItem);
    void onClickLinkHtml(String s);
    void onCallToActionDeeplink(String s);
    void onDislikeClick(View view, HistoryItem item);
    void onUndoLikeClick(View view, HistoryItem historyItem);
}
