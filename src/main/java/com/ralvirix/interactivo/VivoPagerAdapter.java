/*
 * Turns a JSON array of history items into pages, each one a FragmentInteractivoCard. getItem
 * gives each card the item's JSON, the atcode and the comment and like flags as arguments.
 * Listeners and share values are set through setters, and getItem copies whatever is set at that
 * moment onto each new card, so setters affect only cards built afterwards. Because
 * getItemPosition returns POSITION_NONE, notifyDataSetChanged rebuilds every page, which is how an
 * array given to setHistoryItems appears on screen. getPageTitle maps an item's event name to a
 * short category label.
 */
package com.ralvirix.interactivo;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.Log;

import com.ralvirix.interactivo.image.ShowImageFragment;
import com.ralvirix.interactivo.instagram.ShowFragmentInstagram;
import com.ralvirix.interactivo.photoaction.ShowPhotoActionFragment;
import com.ralvirix.interactivo.polls.ShowPoll2Fragment;
import com.ralvirix.interactivo.post.ShowPost2Fragment;
import com.ralvirix.interactivo.post.ShowPostFragment;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VivoPagerAdapter extends FragmentStatePagerAdapter {

	/**
	 * Source for the page count, the titles and the card contents; setHistoryItems replaces it as
	 * a whole.
	 */
	private JSONArray mHistoryItems;
	/**
	 * Set to true by both constructors and set to false by pagerFinishLoading.
	 */
	private boolean mPagerLoading = true;
	private FragmentInteractivoCard.OnCommentRequestedListener mOnCommentRequestedListener;
	private ShowVideoFragment.OnVideoSelectedAllDataListener mOnUserVideoSelectedAllDataListener;
	private ShowYoutubeFragment.OnVideoSelectedListener mOnVideoSelectedListener;
	private ShowFragmentRecetaDetalleVivo.OnRecetaDetalleClickListener mOnRecetaDetalleClickListener;
	ShowPoll2Fragment.OnVoteListener mOnVoteListener;
	ShowPoll2Fragment.OnVoteSMSListener mOnVoteSMSListener;
	private ShowTweetActionFragment.OnTweetActionListener mOnTweetActionListener;
	private ShowPhotoActionFragment.OnPhotoActionRequestedListener mOnPhotoActionRequestedListener;

	private ShowFeaturedItemFragment.TwitterInteractor mTwitterInteractor;

	boolean mHasComments = false;
	boolean mHasLikes = false;
	String mAtcode;
	Context mActivity;
	private ShowImageFragment.OnImageSelectedAllDataListener onImageSelectedAllDataListener;
	private ShowPostFragment.OnPostSelectedListener onPostSelectedListener;
	private ShowPost2Fragment.OnPost2SelectedListener onPost2SelectedListener;

	private FragmentInteractivoCard.OnLikeEvent mOnLikeEvent;

	private String shareBaseUrl;

	/**
	 * Kept apart from mAtcode and handed to each card through setShareLinkMultiAtcode.
	 */
	String mShareLinkMultiAtcode;

	private FragmentInteractivoCard.OnPopupMenuItemClickListener mOnPopupMenuItemClickListener;

	private ShowFragmentInstagram.InstagramListener mInstagramListener;

	FragmentManager fragmentManager;
	
	/**
	 * Maps event names to category labels used as page titles. For example, "poll_ended" gives
	 * "polls", and an event not in the map is used as the title unchanged.
	 */
	static final HashMap<String, String> commandType;
	static
	{
		commandType = new HashMap<String, String>() {
			private static final long serialVersionUID = 1L;
			{
				put("sh_text_command", "textos");
				put("poll_answered_response", "polls");
				put("poll_ended", "polls");
				put("sh_poll", "polls");
				put("sh_featured_item", "tweets");
				put("sh_featured_item", "tweets");
				put("sh_html", "htmls");
			}
		};
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		try
		{
			JSONObject item = mHistoryItems.getJSONObject(position);
			String event = null;
			// The event is read only when the item has a "data" key. Otherwise event stays null,
			// HashMap.get(null) returns null, and the title is null. A missing "event" key throws
			// and is caught, also giving null.
			if (item.has("data"))
				event = item.getString("event");
			if (commandType.get(event)!=null)
				return commandType.get(event);
			else
				return event;
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Returns true when either "tts" or "ttr" is absent. For example, {"tts":5} gives true, and an
	 * object with both keys gives false.
	 */
	protected boolean isPollNonBlocking(JSONObject poll) {
		boolean nonBlocking = false;
		if (!(poll.has("tts")))
			nonBlocking = true;
		if (!(poll.has("ttr")))
			nonBlocking = true;
		
		return nonBlocking;
	}
	
	/**
	 * This shorter constructor leaves mHasLikes at false.
	 */
	public VivoPagerAdapter(Context mainActivity, FragmentManager fm, JSONArray historyItems, String atcode, boolean hasComments) {
		super(fm);
		this.fragmentManager = fm;

		mPagerLoading = true;
		mActivity = mainActivity;
		mHistoryItems = historyItems;
		mAtcode = atcode;
		mHasComments = hasComments;
	}
	
	public VivoPagerAdapter(Context mainActivity, FragmentManager fm, JSONArray historyItems, String atcode, boolean hasComments, boolean hasLikes) {
		super(fm);
		this.fragmentManager = fm;

		mPagerLoading = true;
		mActivity = mainActivity;
		mHistoryItems = historyItems;
		mAtcode = atcode;
		mHasComments = hasComments;
		mHasLikes = hasLikes;
	}

	public void setHistoryItems(JSONArray itemHistory) {
		mHistoryItems = itemHistory;
	}

	public JSONArray getHistoryItems() {
		return mHistoryItems;
	}

	@Override
	public int getCount() {
		// The history array must be non-null before the pager asks for its count.
		return mHistoryItems.length();
	}

	public void pagerFinishLoading() {
		mPagerLoading = false;
	}

	@Override
	public Fragment getItem(int position) {
		Log.d("viewpager","posicion="+position);
		Fragment fragment = null;
		JSONObject itemHistory = null;
		try {
			itemHistory = mHistoryItems.getJSONObject(position);
		} catch (JSONException e1) {
			Log.d("viewpager","return EXCEPTION!!!!");

			e1.printStackTrace();
		}
		// The card reads these four argument keys; the item is passed as JSON text because a
		// Bundle cannot hold a JSONObject.
		Bundle args = new Bundle();
		args.putString("atcode", mAtcode);
		args.putString("jsonItem", itemHistory.toString());
		args.putBoolean("comments", mHasComments);
		args.putBoolean("likes", mHasLikes);
		// Every page is the same card type; the listeners below are copied from the adapter's
		// fields at creation time, so any listener still null here stays null on that card.
		fragment = new FragmentInteractivoCard();
		fragment.setArguments(args);

		((FragmentInteractivoCard)fragment).setOnVideoSelectedListener(mOnVideoSelectedListener);
		((FragmentInteractivoCard)fragment).setOnPhotoActionRequestedListener(mOnPhotoActionRequestedListener);
		((FragmentInteractivoCard)fragment).setOnRecetaDetalleClickListener(mOnRecetaDetalleClickListener);
		((FragmentInteractivoCard)fragment).setOnTweetActionListener(mOnTweetActionListener);
		((FragmentInteractivoCard)fragment).setOnVoteListener(mOnVoteListener);
		((FragmentInteractivoCard)fragment).setOnVoteSMSListener(mOnVoteSMSListener);
		((FragmentInteractivoCard)fragment).setOnCommentRequestedListener(mOnCommentRequestedListener);
		((FragmentInteractivoCard)fragment).setTwitterInteractor(mTwitterInteractor);
		((FragmentInteractivoCard)fragment).setOnUserVideoSelectedAllDataListener(mOnUserVideoSelectedAllDataListener);
		((FragmentInteractivoCard)fragment).setOnPostSelectedListener(onPostSelectedListener);
		((FragmentInteractivoCard)fragment).setOnPost2SelectedListener(onPost2SelectedListener);
		((FragmentInteractivoCard)fragment).setOnImageSelectedAllDataListener(onImageSelectedAllDataListener);
		((FragmentInteractivoCard)fragment).setOnLikeEvent(mOnLikeEvent);
		((FragmentInteractivoCard)fragment).setShareBaseUrl(shareBaseUrl);
		((FragmentInteractivoCard)fragment).setShareLinkMultiAtcode(mShareLinkMultiAtcode);
		((FragmentInteractivoCard)fragment).setOnPopupMenuItemClickListener(mOnPopupMenuItemClickListener);
		((FragmentInteractivoCard)fragment).setInstagramListener(mInstagramListener);
		
		return fragment;
	}
	
	/**
	 * POSITION_NONE makes FragmentStatePagerAdapter drop and rebuild every page on
	 * notifyDataSetChanged, so new history and listeners reach cards that were already on screen.
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	/**
	 * Each setter below only stores a value; cards built earlier keep the old value until the
	 * pager rebuilds them.
	 */
	public void setOnVideoSelectedListener(
			ShowYoutubeFragment.OnVideoSelectedListener onVideoSelectedListener) {
		mOnVideoSelectedListener = onVideoSelectedListener;
	}

	public void setOnCommentRequestedListener(FragmentInteractivoCard.OnCommentRequestedListener onCommentRequestedListener) {
		mOnCommentRequestedListener = onCommentRequestedListener;
	}
	public void setOnTweetActionListener(ShowTweetActionFragment.OnTweetActionListener l) {
		mOnTweetActionListener = l;
	}
	
	public void setOnUserVideoSelectedAllDataListener(ShowVideoFragment.OnVideoSelectedAllDataListener userVideoSelectedListener) {
		this.mOnUserVideoSelectedAllDataListener = userVideoSelectedListener;
	}
	
	public void setOnImageSelectedAllDataListener(
			ShowImageFragment.OnImageSelectedAllDataListener onImageSelectedAllDataListener) {
		this.onImageSelectedAllDataListener = onImageSelectedAllDataListener;
	}
	
	public ShowImageFragment.OnImageSelectedAllDataListener getOnImageSelectedAllDataListener() {
		return this.onImageSelectedAllDataListener;
	}

	public void setOnPostSelectedListener(ShowPostFragment.OnPostSelectedListener listener) {
		this.onPostSelectedListener = listener;
	}
	
	public void setOnPost2SelectedListener(ShowPost2Fragment.OnPost2SelectedListener listener) {
		this.onPost2SelectedListener = listener;
	}
	
	public ShowPostFragment.OnPostSelectedListener getOnPostSelectedListener() {
		return this.onPostSelectedListener;
	}
	
	public void setOnLikeEvent(FragmentInteractivoCard.OnLikeEvent onLikeEvent) {
		this.mOnLikeEvent = onLikeEvent;
	}

	public void setShareBaseUrl(String shareBaseUrl) {
		this.shareBaseUrl = shareBaseUrl;
	}

	/**
	 * This value goes to cards as the share-link atcode, not as the "atcode" argument.
	 */
	public void setShareLinkMultiAtcode(String atcode) {
		mShareLinkMultiAtcode = atcode;
	}

	public void setOnVoteListener(ShowPoll2Fragment.OnVoteListener voteListener) {
		mOnVoteListener = voteListener;
	}

	public void setOnVoteSMSListener(ShowPoll2Fragment.OnVoteSMSListener voteListener) {
		mOnVoteSMSListener = voteListener;
	}

	public void setOnRecetaDetalleClickListener(ShowFragmentRecetaDetalleVivo.OnRecetaDetalleClickListener listener) {
		mOnRecetaDetalleClickListener = listener;
	}

	public void setOnPhotoActionRequestedListener(
			ShowPhotoActionFragment.OnPhotoActionRequestedListener listener) {
		mOnPhotoActionRequestedListener = listener;
	}

	public void setTwitterInteractor(ShowFeaturedItemFragment.TwitterInteractor twitterInteractor) {
		mTwitterInteractor = twitterInteractor;
	}

	public String getShareBaseUrl() {
		return shareBaseUrl;
	}

	public void setOnPopupMenuItemClickListener(FragmentInteractivoCard.OnPopupMenuItemClickListener listener) {
		this.mOnPopupMenuItemClickListener = listener;
	}
	
	public void setInstagramListener(ShowFragmentInstagram.InstagramListener listener){
		mInstagramListener = listener;
	}
	
}
