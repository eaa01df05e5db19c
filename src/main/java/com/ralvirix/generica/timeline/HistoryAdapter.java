/*
 * Creates and fills the rows of a timeline list of history items, with one layout and holder type
 * per kind of content. onCreateViewHolder maps the integer view type to a data-binding layout and
 * a holder subclass, and hands each holder the adapter's context and atcode. onBindViewHolder lets
 * the base adapter bind first, registers this adapter as data listener on the row's view model,
 * then calls the holder's bindRepository with the item at that position. Each holder creates its
 * view model on the first bind and feeds later items into the same instance through setModel. Poll
 * holders route a tapped answer either to a vote through the poll view model or, when that path is
 * closed, to the SMS listener. onNewComment updates the shared item list and redraws it.
 */
package com.ralvirix.generica.timeline;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.ralvirix.generica.R;
import com.ralvirix.generica.databinding.ItemHistoryAdBinding;
import com.ralvirix.generica.databinding.ItemHistoryAudioBinding;
import com.ralvirix.generica.databinding.ItemHistoryBannerBinding;
import com.ralvirix.generica.databinding.ItemHistoryDeeplinkBinding;
import com.ralvirix.generica.databinding.ItemHistoryEmptyBinding;
import com.ralvirix.generica.databinding.ItemHistoryFeaturedTweetBinding;
import com.ralvirix.generica.databinding.ItemHistoryHtmlBinding;
import com.ralvirix.generica.databinding.ItemHistoryImageBinding;
import com.ralvirix.generica.databinding.ItemHistoryInstagramBinding;
import com.ralvirix.generica.databinding.ItemHistoryPollBigImageBinding;
import com.ralvirix.generica.databinding.ItemHistoryPollImagePatternBinding;
import com.ralvirix.generica.databinding.ItemHistoryPollNormalBinding;
import com.ralvirix.generica.databinding.ItemHistoryPollPenalBinding;
import com.ralvirix.generica.databinding.ItemHistoryPollTwoImageBinding;
import com.ralvirix.generica.databinding.ItemHistoryPollTwoImageFieldBinding;
import com.ralvirix.generica.databinding.ItemHistoryPostBinding;
import com.ralvirix.generica.databinding.ItemHistoryRankingBinding;
import com.ralvirix.generica.databinding.ItemHistoryTextBinding;
import com.ralvirix.generica.databinding.ItemHistoryTweetActionBinding;
import com.ralvirix.generica.databinding.ItemHistoryVideoBinding;
import com.ralvirix.generica.databinding.ItemHistoryYoutubeBinding;
import com.ralvirix.generica.model.CommentEvent;
import com.ralvirix.generica.timeline.polls.AnswerBigImagesAdapter;
import com.ralvirix.generica.timeline.polls.AnswerImagesAdapter;
import com.ralvirix.generica.timeline.polls.AnswerNormalAdapter;
import com.ralvirix.generica.timeline.polls.CallbackAnswer;
import com.ralvirix.generica.timeline.ranking.RankingAdapter;
import com.ralvirix.interactivo_v2.Callback;
import com.ralvirix.interactivo_v2.Utilities;
import com.ralvirix.interactivo_v2.callbacks.FeaturedItemCallback;
import com.ralvirix.interactivo_v2.callbacks.PollVoteSMSListener;
import com.ralvirix.interactivo_v2.callbacks.TweetActionCallback;
import com.ralvirix.interactivo_v2.model.HistoryItem;
import com.ralvirix.interactivo_v2.viewModel.ads.AdsModel;
import com.ralvirix.interactivo_v2.viewModel.ads.AdsViewModel;
import com.ralvirix.interactivo_v2.viewModel.audio.AudioModel;
import com.ralvirix.interactivo_v2.viewModel.audio.AudioViewModel;
import com.ralvirix.interactivo_v2.viewModel.deeplink.DeeplinkModel;
import com.ralvirix.interactivo_v2.viewModel.deeplink.DeeplinkViewModel;
import com.ralvirix.interactivo_v2.viewModel.featuredItem.FeaturedItemModel;
import com.ralvirix.interactivo_v2.viewModel.featuredItem.FeaturedItemViewModel;
import com.ralvirix.interactivo_v2.viewModel.html.HtmlModel;
import com.ralvirix.interactivo_v2.viewModel.html.HtmlViewModel;
import com.ralvirix.interactivo_v2.viewModel.image.ImageModel;
import com.ralvirix.interactivo_v2.viewModel.image.ImageViewModel;
import com.ralvirix.interactivo_v2.viewModel.instagram.InstagramModel;
import com.ralvirix.interactivo_v2.viewModel.instagram.InstagramViewModel;
import com.ralvirix.interactivo_v2.viewModel.polls.BasePollViewModel;
import com.ralvirix.interactivo_v2.viewModel.polls.PollImagePatternViewModel;
import com.ralvirix.interactivo_v2.viewModel.polls.answer.PenalViewModel;
import com.ralvirix.interactivo_v2.viewModel.polls.answer.PollTwoImageViewModel;
import com.ralvirix.interactivo_v2.viewModel.polls.model.Poll2;
import com.ralvirix.interactivo_v2.viewModel.polls.model.PollAnswer;
import com.ralvirix.interactivo_v2.viewModel.post.PostModel;
import com.ralvirix.interactivo_v2.viewModel.post.PostViewModel;
import com.ralvirix.interactivo_v2.viewModel.ranking.RankingModel;
import com.ralvirix.interactivo_v2.viewModel.ranking.RankingViewModel;
import com.ralvirix.interactivo_v2.viewModel.text.TextModel;
import com.ralvirix.interactivo_v2.viewModel.text.TextViewModel;
import com.ralvirix.interactivo_v2.viewModel.tweet.TweetActionModel;
import com.ralvirix.interactivo_v2.viewModel.tweet.TweetActionViewModel;
import com.ralvirix.interactivo_v2.viewModel.video.VideoModel;
import com.ralvirix.interactivo_v2.viewModel.video.VideoViewModel;
import com.ralvirix.interactivo_v2.viewModel.youtube.YoutubeModel;
import com.ralvirix.interactivo_v2.viewModel.youtube.YoutubeViewModel;

public class HistoryAdapter extends com.ralvirix.interactivo_v2.timeline.HistoryAdapter {

    /**
     * Ceiling for the per-item comment counter raised by onNewComment. A count of 9 becomes 10 on
     * the next event, while a count of 10 or more is left unchanged.
     */
    private static final int MAX_COMMENT_TO_SHOW = 10;

    /**
     * Picks the layout and holder purely from viewType through a chain of disjoint tests, so the
     * branch order has no effect. Several poll codes share one layout: 5–7 normal, 13–15 penal,
     * 16–18 two image, 19–21 two image field, 25–27 big image and 28–30 image pattern. Any code
     * not listed, for example 32 or -1, gets the empty layout. Every branch assigns the holder, so
     * the method never returns null. Layouts are inflated with attachToRoot false, which leaves it
     * to the RecyclerView to attach the row.
     */
    @Override
    public HistoryAdapter.HistoryAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        HistoryAdapter.HistoryAdapterViewHolder holder = null;
        if (viewType == 0) {
            // Each inflation uses the parent's context, so the row takes the list's theme. The
            // holder receives the adapter's own context and atcode for building its view model.
            ItemHistoryTextBinding binding = DataBindingUtil
                    .inflate(LayoutInflater.from(parent.getContext()), R.layout.item_history_text, parent, false);
            holder = new TextHistoryViewHolder(binding, context, atcode);
        } else if (viewType == 1) {
            ItemHistoryImageBinding binding = DataBindingUtil
                    .inflate(LayoutInflater.from(parent.getContext()), R.layout.item_history_image, parent, false);
            holder = new ImageHistoryViewHolder(binding, context, atcode);
        } else if (viewType == 2) {
            ItemHistoryYoutubeBinding binding = DataBindingUtil
                    .inflate(LayoutInflater.from(parent.getContext()), R.layout.item_history_youtube, parent, false);
            holder = new YoutubeHistoryViewHolder(binding, context, atcode);
        } else if (viewType == 3) {
            ItemHistoryAudioBinding binding = DataBindingUtil
                    .inflate(LayoutInflater.from(parent.getContext()), R.layout.item_history_audio, parent, false);
            holder = new AudioHistoryViewHolder(binding, context, atcode);
        } else if (viewType == 4) {
            ItemHistoryTweetActionBinding binding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.getContext()), R.layout.item_history_tweet_action, parent, false);
            holder = new TweetActionHistoryViewHolder(binding, context, atcode);
        } else if (viewType == 5 || viewType == 6 || viewType == 7) {
            ItemHistoryPollNormalBinding binding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.getContext()), R.layout.item_history_poll_normal, parent, false);
            holder = new PollsHistoryViewHolder(binding, context, atcode);
        } else if (viewType == 9) {
            ItemHistoryFeaturedTweetBinding binding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.getContext()), R.layout.item_history_featured_tweet, parent, false);
            holder = new FeaturedItemHistoryViewHolder(binding, context, atcode);
        } else if (viewType == 8) {
            ItemHistoryPostBinding binding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.getContext()), R.layout.item_history_post, parent, false);
            holder = new PostHistoryViewHolder(binding, context, atcode);
        } else if (viewType == 10) {
            ItemHistoryAdBinding binding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.getContext()), R.layout.item_history_ad, parent, false);
            holder = new AdsLinkHistoryViewHolder(binding, context, atcode);
        } else if (viewType == 11) {
            ItemHistoryVideoBinding binding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.getContext()), R.layout.item_history_video, parent, false);
            holder = new VideoHistoryViewHolder(binding, context, atcode);
        } else if (viewType == 12) {
            ItemHistoryDeeplinkBinding binding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.getContext()), R.layout.item_history_deeplink, parent, false);
            holder = new DeeplinkHistoryViewHolder(binding, context, atcode);
        } else if (viewType == 16 || viewType == 17 || viewType == 18) {
            ItemHistoryPollTwoImageBinding binding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.getContext()), R.layout.item_history_poll_two_image, parent, false);
            holder = new PollTwoImageHistoryViewHolder(binding, context, atcode);
        } else if (viewType == 13 || viewType == 14 || viewType == 15) {
            ItemHistoryPollPenalBinding binding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.getContext()), R.layout.item_history_poll_penal, parent, false);
            holder = new PenalHistoryViewHolder(binding, context, atcode);
        } else if (viewType == 28 || viewType == 29 || viewType == 30) {
            ItemHistoryPollImagePatternBinding binding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.getContext()), R.layout.item_history_poll_image_pattern, parent, false);
            holder = new PollImagePatternHistoryViewHolder(binding, context, atcode);
        } else if (viewType == 19 || viewType == 20 || viewType == 21) {
            ItemHistoryPollTwoImageFieldBinding binding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.getContext()), R.layout.item_history_poll_two_image_field, parent, false);
            holder = new PollTwoImageFieldHistoryViewHolder(binding, context, atcode);
        } else if (viewType == 25 || viewType == 26 || viewType == 27) {
            ItemHistoryPollBigImageBinding binding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.getContext()), R.layout.item_history_poll_big_image, parent, false);
            holder = new PollBigImageHistoryViewHolder(binding, context, atcode);
        } else if (viewType == 22) {
            ItemHistoryBannerBinding binding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.getContext()), R.layout.item_history_banner, parent, false);
            holder = new BannerHistoryViewHolder(binding, context, atcode);
        } else if (viewType == 23) {
            ItemHistoryRankingBinding binding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.getContext()), R.layout.item_history_ranking, parent, false);
            holder = new RankingHistoryViewHolder(binding, context, atcode);
        } else if (viewType == 24) {
            ItemHistoryInstagramBinding binding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.getContext()), R.layout.item_history_instagram, parent, false);
            holder = new InstagramHistoryViewHolder(binding, context, atcode);
        } else if (viewType == 31) {
            ItemHistoryHtmlBinding binding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.getContext()), R.layout.item_history_html, parent, false);
            holder = new HtmlHistoryViewHolder(binding, context, atcode);
        } else {
            ItemHistoryEmptyBinding binding = DataBindingUtil
                    .inflate(LayoutInflater.from(parent.getContext()), R.layout.item_history_empty, parent, false);
            // The empty holder is built without context or atcode because its bindRepository uses
            // neither.
            holder = new EmptyHistoryViewHolder(binding);
        }
        return holder;
    }

    /**
     * Binding runs in three steps. First the base adapter does its own binding. Then this adapter
     * is registered as data listener on the row's view model. Last, the holder's bindRepository
     * runs with the same item. The listener step is chosen by the binding's class, so rows of
     * other classes get no listener here: rankings, Instagram, banners, ad links and every poll
     * variant except the normal one.
     */
    @Override
    public void onBindViewHolder(com.ralvirix.interactivo_v2.timeline.HistoryAdapter.HistoryAdapterViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        // Position comes from the RecyclerView and must index into lstHistory. The item read here
        // is the one passed to bindRepository at the end.
        HistoryItem historyItem = lstHistory.get(position);

        // The tests are separate ifs rather than else-ifs, so each binding is checked against
        // every class. A binding belongs to one generated class, so only the blocks for that class
        // act on it.
        if (holder.binding instanceof ItemHistoryImageBinding) {
            ImageViewModel imageViewModel = ((ItemHistoryImageBinding) holder.binding).getViewModel();
            imageViewModel.setDataListener(this);
        }
        if (holder.binding instanceof ItemHistoryTextBinding) {
            TextViewModel textViewModel = ((ItemHistoryTextBinding) holder.binding).getViewModel();
            textViewModel.setDataListener(this);
        }
        if (holder.binding instanceof ItemHistoryYoutubeBinding) {
            YoutubeViewModel youtubeViewModel = ((ItemHistoryYoutubeBinding) holder.binding).getViewModel();
            youtubeViewModel.setDataListener(this);
        }
        if (holder.binding instanceof ItemHistoryAudioBinding) {
            // The audio binding names its variable audioViewModel, so its getter differs from the
            // other rows.
            AudioViewModel audioViewModel = ((ItemHistoryAudioBinding) holder.binding).getAudioViewModel();
            audioViewModel.setDataListener(this);
        }
        if (holder.binding instanceof ItemHistoryTweetActionBinding) {
            TweetActionViewModel viewModelAction = ((ItemHistoryTweetActionBinding) holder.binding).getViewModel();
            viewModelAction.setDataListener(this);
        }
        if (holder.binding instanceof ItemHistoryPollNormalBinding) {
            BasePollViewModel viewModelPoll = ((ItemHistoryPollNormalBinding) holder.binding).getViewModel();
            viewModelPoll.setDataListener(this);
        }
        if (holder.binding instanceof ItemHistoryPostBinding) {
            PostViewModel postViewModel = ((ItemHistoryPostBinding) holder.binding).getViewModel();
            postViewModel.setDataListener(this);
        }
        if (holder.binding instanceof ItemHistoryFeaturedTweetBinding) {
            ItemHistoryFeaturedTweetBinding featuredTweetBinding = (ItemHistoryFeaturedTweetBinding) holder.binding;
            FeaturedItemViewModel featuredItemViewModel = featuredTweetBinding.getViewModel();
            featuredItemViewModel.setDataListener(this);
        }
        if (holder.binding instanceof ItemHistoryVideoBinding) {
            VideoViewModel videoViewModel = ((ItemHistoryVideoBinding) holder.binding).getViewModel();
            videoViewModel.setDataListener(this);
        }
        if (holder.binding instanceof ItemHistoryDeeplinkBinding) {
            DeeplinkViewModel deeplinkViewModel = ((ItemHistoryDeeplinkBinding) holder.binding).getViewModel();
            deeplinkViewModel.setDataListener(this);
        }
        if (holder.binding instanceof ItemHistoryPostBinding) {
            PostViewModel imageViewModel = ((ItemHistoryPostBinding) holder.binding).getViewModel();
            imageViewModel.setDataListener(this);
        }
        if (holder.binding instanceof ItemHistoryPollImagePatternBinding) {
        }
        if (holder.binding instanceof ItemHistoryHtmlBinding) {
            HtmlViewModel viewModel = ((ItemHistoryHtmlBinding) holder.binding).getViewModel();
            viewModel.setDataListener(this);
        }
        // Runs last, after the listener step, so the holder fills its view model with this
        // position's item.
        holder.bindRepository(historyItem);
    }

    /**
     * Replaces the stored general callback; a later call overwrites an earlier one.
     */
    @Override
    public void setCallback(Callback mCallback) {
        this.mCallback = mCallback;
    }

    @Override
    public void setCallbackTweetAction(TweetActionCallback cb) {
        mTweetCallback = cb;
    }

    @Override
    public void setCallbackFeaturedItem(FeaturedItemCallback cb) {
        this.mFeaturedItemCallback = cb;
    }

    /**
     * The poll vote handlers below read this field when an answer is tapped, not when the row is
     * bound. A listener set after rows are bound therefore still receives SMS votes, and while it
     * is null the SMS fallback does nothing.
     */
    @Override
    public void setPollVoteSMSListener(PollVoteSMSListener listener) {
        this.pollVoteSMSListener = listener;
    }

    /**
     * Finds the first item whose id equals the event's parentId and raises its comment count by
     * one, capped at MAX_COMMENT_TO_SHOW: 3 becomes 4, while 10 stays 10. Every item id must be
     * non-null, since equals is called on it. When no item matches, counts are untouched but the
     * whole list is still redrawn.
     */
    public void onNewComment(CommentEvent commentEvent) {
        for (HistoryItem item : lstHistory){
            if (item.id.equals(commentEvent.parentId)){
                if (item.comments < MAX_COMMENT_TO_SHOW)
                    item.comments++;
                Log.d("Comment", "Found");
                // Stops at the first match, so if two items share the id only the earlier one is
                // counted.
                break;
            }
        }
        // Redraws every row rather than just the matched one, because the loop does not keep the
        // index of the match.
        notifyDataSetChanged();
    }

    /**
     * Shared base for the holders below. As a non-static inner class, each holder can read adapter
     * fields such as pollVoteSMSListener directly.
     */
    public class HistoryAdapterViewHolder extends com.ralvirix.interactivo_v2.timeline.HistoryAdapter.HistoryAdapterViewHolder {

        public HistoryAdapterViewHolder(ViewDataBinding b) {
            super(b);
        }

        /**
         * Does nothing, so a subclass that calls super.bindRepository, as the HTML holder does,
         * gains no extra work from it.
         */
        @Override
        public void bindRepository(HistoryItem item) {
        }


    }

    //region html
    public class HtmlHistoryViewHolder extends HistoryAdapterViewHolder {

        /**
         * Holders store the binding, context and atcode in fields that bindRepository reads later.
         * The same constructor shape repeats in every holder below.
         */
        public HtmlHistoryViewHolder(ViewDataBinding b, Context context, String atcode) {
            super(b);
            this.binding = b;
            this.context = context;
            this.atcode = atcode;
        }

        /**
         * Creates the view model only when the binding has none, which is the case on the holder's
         * first bind. A recycled holder keeps its view model and gets the new item through
         * setModel, so the binding stays tied to one view model instance for the holder's
         * lifetime.
         */
        @Override
        public void bindRepository(HistoryItem item) {
            super.bindRepository(item);
            // The raw HistoryItem is assigned to a typed one without a check. The view type chosen
            // in onCreateViewHolder is what keeps the payload an HtmlModel here, and the same
            // holds for each typed assignment below.
            HistoryItem<HtmlModel> data = item;
            if (((ItemHistoryHtmlBinding) binding).getViewModel() == null) {
                HtmlViewModel lnkViewModel = new HtmlViewModel(data,context, atcode);
                ((ItemHistoryHtmlBinding) binding).setViewModel(lnkViewModel);
            } else {
                ((ItemHistoryHtmlBinding) binding).getViewModel().setModel(data, context, atcode);
            }
        }
    }
    //endregion


    //region instagram
    public class InstagramHistoryViewHolder extends HistoryAdapterViewHolder {

        public InstagramHistoryViewHolder(ViewDataBinding b, Context context, String atcode) {
            super(b);
            this.binding = b;
            this.context = context;
            this.atcode = atcode;
        }

        /**
         * Same create-or-update pattern as the HTML holder, without the call to the base
         * bindRepository.
         */
        @Override
        public void bindRepository(HistoryItem item) {
            HistoryItem<InstagramModel> data = item;

            if (((ItemHistoryInstagramBinding) binding).getViewModel() == null) {
                InstagramViewModel lnkViewModel = new InstagramViewModel(data,context, atcode);
                ((ItemHistoryInstagramBinding) binding).setViewModel(lnkViewModel);
            } else {
                ((ItemHistoryInstagramBinding) binding).getViewModel().setModel(data, context, atcode);
            }
        }
    }
    //endregion

    //region rankings
    public class RankingHistoryViewHolder extends HistoryAdapterViewHolder {

        public RankingHistoryViewHolder(ViewDataBinding b, Context context, String atcode) {
            super(b);
            this.binding = b;
            this.context = context;
            this.atcode = atcode;
        }

        /**
         * A new holder only gets a view model built from the item. A recycled holder updates its
         * view model and also builds a fresh RankingAdapter from the item's users and type, shown
         * as a vertical list.
         */
        @Override
        public void bindRepository(HistoryItem item) {
            HistoryItem<RankingModel> data = item;

            ItemHistoryRankingBinding b = (ItemHistoryRankingBinding)binding;
            if (b.getViewModel() == null) {
                RankingViewModel lnkViewModel = new RankingViewModel(data,context, atcode);
                b.setViewModel(lnkViewModel);
            } else {
                b.getViewModel().setModel(data, context, atcode);
                // A new adapter per rebind means the recycled row lists this item's users, not
                // those of the item it showed before.
                RankingAdapter rankingAdapter = new RankingAdapter(data.data.users,atcode,data.data.type);
                // The layout manager is built from the row's own context. A RecyclerView holds one
                // layout manager, so each rebind replaces the previous one.
                LinearLayoutManager layoutManager = new LinearLayoutManager(binding.getRoot().getContext(), LinearLayoutManager.VERTICAL, false);
                b.rankingRecycler.setLayoutManager(layoutManager);
                b.rankingRecycler.setAdapter(rankingAdapter);

            }
        }
    }
    //endregion

    //region PollBigImage
    public class PollBigImageHistoryViewHolder extends HistoryAdapterViewHolder {

        public PollBigImageHistoryViewHolder(ViewDataBinding b, Context context, String atcode) {
            super(b);
            this.binding = b;
            this.context = context;
            this.atcode = atcode;
        }

        @Override
        public void bindRepository(HistoryItem item) {
            HistoryItem<Poll2> data = item;
            ItemHistoryPollBigImageBinding b = (ItemHistoryPollBigImageBinding) binding;

            if (b.getViewModel() == null) {

                BasePollViewModel basePollViewModel = new BasePollViewModel(data, context, atcode);
                b.setViewModel(basePollViewModel);
            } else {
                BasePollViewModel basePollViewModel = b.getViewModel();
                basePollViewModel.setModel(data, context, atcode);
                basePollViewModel.setStatusViewModel(data);
                setAnswerList(data, b, basePollViewModel);
            }
        }

        /**
         * Builds a two-column grid of answers backed by a new AnswerBigImagesAdapter over the
         * item's answers, event and result, then wires the vote callback. Each call replaces the
         * adapter and layout manager left by the previous item.
         */
        private void setAnswerList(HistoryItem<Poll2> data, ItemHistoryPollBigImageBinding b, BasePollViewModel viewModel) {
            AnswerBigImagesAdapter answerAdapter = new AnswerBigImagesAdapter(data.data.answers, data.event, data.data.result);
            GridLayoutManager layoutManager = new GridLayoutManager(binding.getRoot().getContext(), 2);
            b.pollRecycler.setLayoutManager(layoutManager);
            b.pollRecycler.setAdapter(answerAdapter);

            answerAdapter.setCallbackAnswer(new CallbackAnswer() {
                @Override
                public void onVote(int position) {
                    // position indexes data.data.answers, the same list the adapter was built
                    // with, so the tapped cell and the answer line up.
                    PollAnswer answer = data.data.answers.get(position);
                    // When a vote can go through the poll view model, it is sent, the answer is
                    // flagged as selected locally and the grid is redrawn so the choice shows at
                    // once.
                    if (viewModel.canVoteSocket()) {
                        viewModel.sendVote(position);
                        answer.selected = true;
                        answerAdapter.notifyDataSetChanged();
                    } else {
                        // Otherwise the vote falls back to SMS, but only while the poll is open
                        // and the answer has both smsTo and smsMessage non-null and non-empty. In
                        // every other case the tap has no effect.
                        if (viewModel.isOpen()) {
                            if (answer.smsTo != null && answer.smsMessage != null &&
                                    !answer.smsTo.isEmpty() && !answer.smsMessage.isEmpty()) {
                                if (pollVoteSMSListener != null)
                                    pollVoteSMSListener.onVote(answer.smsTo, answer.smsMessage);
                            }
                        }
                    }
                }
            });
        }
    }
    //endregion

    //region PollNormal
    public class PollsHistoryViewHolder extends HistoryAdapterViewHolder {

        public PollsHistoryViewHolder(ViewDataBinding b, Context context, String atcode) {
            super(b);
            this.binding = b;
            this.context = context;
            this.atcode = atcode;
        }

        @Override
        public void bindRepository(HistoryItem item) {
            HistoryItem<Poll2> data = item;
            ItemHistoryPollNormalBinding b = (ItemHistoryPollNormalBinding) binding;

            if (b.getViewModel() == null) {
                BasePollViewModel basePollViewModel = new BasePollViewModel(data, context, atcode);
                b.setViewModel(basePollViewModel);

            } else {
                BasePollViewModel basePollViewModel = b.getViewModel();
                basePollViewModel.setModel(data, context, atcode);
                basePollViewModel.setStatusViewModel(data);
                setAnswerList(data, b, basePollViewModel);
            }
        }

        /**
         * Chooses between a vertical text list backed by AnswerNormalAdapter and an image grid
         * backed by AnswerImagesAdapter. Both branches attach the same vote handling: send through
         * the view model when possible, otherwise use the SMS fallback for an open poll.
         */
        private void setAnswerList(HistoryItem<Poll2> data, ItemHistoryPollNormalBinding b, BasePollViewModel viewModel) {
            if (!isnImagePoll(data.data)) {
                AnswerNormalAdapter answerAdapter = new AnswerNormalAdapter(data.data.answers, data.event, data.data.result);
                LinearLayoutManager layoutManager = new LinearLayoutManager(binding.getRoot().getContext(), LinearLayoutManager.VERTICAL, false);
                b.pollRecycler.setLayoutManager(layoutManager);
                b.pollRecycler.setAdapter(answerAdapter);

                answerAdapter.setCallbackAnswer(new CallbackAnswer() {
                    @Override
                    public void onVote(int position) {
                        PollAnswer answer = data.data.answers.get(position);
                        if (viewModel.canVoteSocket()) {
                            viewModel.sendVote(position);
                            answer.selected = true;
                            answerAdapter.notifyDataSetChanged();
                        } else {
                            if (viewModel.isOpen()) {
                                if (answer.smsTo != null && answer.smsMessage != null &&
                                        !answer.smsTo.isEmpty() && !answer.smsMessage.isEmpty()) {
                                    if (pollVoteSMSListener != null)
                                        pollVoteSMSListener.onVote(answer.smsTo, answer.smsMessage);
                                }
                            }
                        }
                    }
                });
            } else {
                // The column count follows the answer count. 2 or 4 answers give 4 columns, 1
                // answer gives 1, and any other count, including 0, 3 or 5, gives 3. The starting
                // value of 1 is always overwritten.
                int gridCantFields = 1;
                if (data.data.answers.size() == 2 || data.data.answers.size() == 4) {
                    gridCantFields = 4;
                } else if (data.data.answers.size() == 1) {
                    gridCantFields = 1;
                } else {
                    gridCantFields = 3;
                }

                AnswerImagesAdapter answerAdapter = new AnswerImagesAdapter(data.data.answers, data.event, data.data.result);
                GridLayoutManager layoutManager = new GridLayoutManager(binding.getRoot().getContext(), gridCantFields);
                b.pollRecycler.setLayoutManager(layoutManager);
                b.pollRecycler.setAdapter(answerAdapter);

                // gridCantFields is reassigned above, so it is not effectively final and cannot be
                // captured by the anonymous lookup; this copy can.
                int finalGridCantFields = gridCantFields;
                // With an even span count each answer takes two columns
                layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // An even column count gives each answer 2 spans. With 4 columns, 2
                        // answers fill one row and 4 answers fill two rows of two. With 3 or 1
                        // columns each answer takes 1 span, so 3 answers share one row and a
                        // single answer fills its row alone.
                        return finalGridCantFields % 2 == 0 ? 2 : 1;
                    }
                });

                answerAdapter.setCallbackAnswer(new CallbackAnswer() {
                    @Override
                    public void onVote(int position) {
                        PollAnswer answer = data.data.answers.get(position);
                        if (viewModel.canVoteSocket()) {
                            viewModel.sendVote(position);
                            answer.selected = true;
                            answerAdapter.notifyDataSetChanged();
                        } else {
                            if (viewModel.isOpen()) {
                                if (answer.smsTo != null && answer.smsMessage != null &&
                                        !answer.smsTo.isEmpty() && !answer.smsMessage.isEmpty()) {
                                    if (pollVoteSMSListener != null)
                                        pollVoteSMSListener.onVote(answer.smsTo, answer.smsMessage);
                                }
                            }
                        }
                    }
                });
            }
        }


        // An image poll is one not typed "no-image" whose answers all have an image file
        private boolean isnImagePoll(Poll2 poll) {
            // Starts as true, so a poll without the "no-image" marker and with an empty answer
            // list counts as an image poll. poll.answers must be non-null when the loop runs.
            boolean imagePoll = true;
            // The type test lowercases first and matches a substring, so "No-Image" or any longer
            // type containing "no-image" also selects the text list. A null type skips this test
            // and goes straight to the answers.
            if (poll.type != null && poll.type.toLowerCase().contains("no-image")) {
                imagePoll = false;
            } else {
                for (int position = 0; position < poll.answers.size(); position++) {
                    PollAnswer answer = poll.answers.get(position);
                    // An answer with an image but a null filename turns the result false, yet the
                    // loop goes on; once false, the result stays false.
                    if (answer.image != null) {
                        imagePoll = imagePoll && (answer.image.filename != null);
                    } else {
                        // An answer without any image ends the check at once with false.
                        return imagePoll = false;
                    }
                }
            }
            return imagePoll;
        }

    }
    //endregion

    //region PollTwoImage
    public class PollTwoImageHistoryViewHolder extends HistoryAdapterViewHolder {

        public PollTwoImageHistoryViewHolder(ViewDataBinding b, Context context, String atcode) {
            super(b);
            this.binding = b;
            this.context = context;
            this.atcode = atcode;
        }

        @Override
        public void bindRepository(HistoryItem item) {
            HistoryItem<Poll2> data = item;
            ItemHistoryPollTwoImageBinding b = (ItemHistoryPollTwoImageBinding) binding;
            BasePollViewModel basePollViewModel;
            PollTwoImageViewModel answerTwoImageViewModel;
            if (((ItemHistoryPollTwoImageBinding) binding).getViewModel() == null) {
                basePollViewModel = new BasePollViewModel(data, context, atcode);
                answerTwoImageViewModel = new PollTwoImageViewModel(data.data.answers, data.event, data.data.result, context);
                b.setViewModel(basePollViewModel);
                b.setAnswerdViewModel(answerTwoImageViewModel);
            } else {
                basePollViewModel = ((ItemHistoryPollTwoImageBinding) binding).getViewModel();
                basePollViewModel.setModel(data, context, atcode);
                answerTwoImageViewModel = ((ItemHistoryPollTwoImageBinding) binding).getAnswerdViewModel();
                answerTwoImageViewModel.setModel(data.data.answers, data.event, data.data.result);
            }
            // These locals give the listener fixed references to this bind's two view models.
            BasePollViewModel viewModel = basePollViewModel;
            PollTwoImageViewModel imageViewModel = answerTwoImageViewModel;
            // The listener is attached on every bind, new or recycled, with closures over this
            // bind's data, so votes always use the item currently shown.
            answerTwoImageViewModel.setTwoImageListener(new PollTwoImageViewModel.PollTwoImageListener() {
                @Override
                public void onVote(int position) {
                    PollAnswer answer = data.data.answers.get(position);
                    if (viewModel.canVoteSocket()) {
                        viewModel.sendVote(position);
                        answer.selected = true;
                        // After a socket vote the answers are pushed into the answer view model
                        // again, so the answer just flagged as selected is reflected in the row.
                        imageViewModel.setModel(data.data.answers, data.event, data.data.result);
                    } else {
                        if (viewModel.isOpen()) {
                            if (answer.smsTo != null && answer.smsMessage != null &&
                                    !answer.smsTo.isEmpty() && !answer.smsMessage.isEmpty()) {
                                if (pollVoteSMSListener != null)
                                    pollVoteSMSListener.onVote(answer.smsTo, answer.smsMessage);
                            }
                        }
                    }
                }
            });
        }


    }
    //endregion

    //region PollTwoImageField
    public class PollTwoImageFieldHistoryViewHolder extends HistoryAdapterViewHolder {

        public PollTwoImageFieldHistoryViewHolder(ViewDataBinding b, Context context, String atcode) {
            super(b);
            this.binding = b;
            this.context = context;
            this.atcode = atcode;
        }

        @Override
        public void bindRepository(HistoryItem item) {
            HistoryItem<Poll2> data = item;
            ItemHistoryPollTwoImageFieldBinding b = (ItemHistoryPollTwoImageFieldBinding) binding;
            BasePollViewModel basePollViewModel;
            PollTwoImageViewModel answerTwoImageViewModel;
            if (((ItemHistoryPollTwoImageFieldBinding) binding).getViewModel() == null) {
                basePollViewModel = new BasePollViewModel(data, context, atcode);
                answerTwoImageViewModel = new PollTwoImageViewModel(data.data.answers, data.event, data.data.result, context);
                b.setViewModel(basePollViewModel);
                b.setAnswerdViewModel(answerTwoImageViewModel);
            } else {
                basePollViewModel = ((ItemHistoryPollTwoImageFieldBinding) binding).getViewModel();
                basePollViewModel.setModel(data, context, atcode);
                answerTwoImageViewModel = ((ItemHistoryPollTwoImageFieldBinding) binding).getAnswerdViewModel();
                answerTwoImageViewModel.setModel(data.data.answers, data.event, data.data.result);
            }
            BasePollViewModel viewModel = basePollViewModel;
            PollTwoImageViewModel imageViewModel = answerTwoImageViewModel;
            answerTwoImageViewModel.setTwoImageListener(new PollTwoImageViewModel.PollTwoImageListener() {
                @Override
                public void onVote(int position) {
                    PollAnswer answer = data.data.answers.get(position);
                    if (viewModel.canVoteSocket()) {
                        viewModel.sendVote(position);
                        answer.selected = true;
                        imageViewModel.setModel(data.data.answers, data.event, data.data.result);
                    } else {
                        if (viewModel.isOpen()) {
                            if (answer.smsTo != null && answer.smsMessage != null &&
                                    !answer.smsTo.isEmpty() && !answer.smsMessage.isEmpty()) {
                                if (pollVoteSMSListener != null)
                                    pollVoteSMSListener.onVote(answer.smsTo, answer.smsMessage);
                            }
                        }
                    }
                }
            });
        }


    }
    //endregion

    //region Penal
    public class PenalHistoryViewHolder extends HistoryAdapterViewHolder {

        public PenalHistoryViewHolder(ViewDataBinding b, Context context, String atcode) {
            super(b);
            this.binding = b;
            this.context = context;
            this.atcode = atcode;
        }

        @Override
        public void bindRepository(HistoryItem item) {
            HistoryItem<Poll2> data = item;
            ItemHistoryPollPenalBinding b = (ItemHistoryPollPenalBinding) binding;
            BasePollViewModel pollViewModel;
            PenalViewModel penalViewModel;

            if (((ItemHistoryPollPenalBinding) binding).getViewModel() == null) {
                pollViewModel = new BasePollViewModel(data, context, atcode);
                penalViewModel = new PenalViewModel(data.data.answers, data.event, data.data.result, context);

                b.setViewModel(pollViewModel);
                b.setAnswerViewModel(penalViewModel);

            } else {
                pollViewModel = ((ItemHistoryPollPenalBinding) binding).getViewModel();
                pollViewModel.setModel(data, context, atcode);

                penalViewModel = ((ItemHistoryPollPenalBinding) binding).getAnswerViewModel();
                penalViewModel.setModel(data.data.answers, data.event, data.data.result);
            }
            BasePollViewModel viewModel = pollViewModel;
            PenalViewModel penalVM = penalViewModel;
            penalViewModel.setPenalAnswerListener(new PenalViewModel.PenalAnswerListener() {
                @Override
                public void onVote(int position) {
                    // Logs each tapped position before deciding how the vote is sent.
                    Log.d("PenalClick", "Voto: " + position);
                    PollAnswer answer = data.data.answers.get(position);
                    if (viewModel.canVoteSocket()) {
                        viewModel.sendVote(position);
                        answer.selected = true;
                        // As in the two-image holders, a socket vote refreshes the answer view
                        // model so the new selection shows.
                        penalVM.setModel(data.data.answers, data.event, data.data.result);
                    } else {
                        if (viewModel.isOpen()) {
                            if (answer.smsTo != null && answer.smsMessage != null &&
                                    !answer.smsTo.isEmpty() && !answer.smsMessage.isEmpty()) {
                                if (pollVoteSMSListener != null)
                                    pollVoteSMSListener.onVote(answer.smsTo, answer.smsMessage);
                            }
                        }
                    }
                }
            });
        }

    }
    //endregion

    //region PollImagePattern
    public class PollImagePatternHistoryViewHolder extends HistoryAdapterViewHolder {

        public PollImagePatternHistoryViewHolder(ViewDataBinding b, Context context, String atcode) {
            super(b);
            this.binding = b;
            this.context = context;
            this.atcode = atcode;
        }

        @Override
        public void bindRepository(HistoryItem item) {
            HistoryItem<Poll2> data = item;
            ItemHistoryPollImagePatternBinding b = (ItemHistoryPollImagePatternBinding) binding;
            BasePollViewModel basePollViewModel;
            PollImagePatternViewModel answerTwoImagePatternViewModel;
            if (b.getViewModel() == null) {
                basePollViewModel = new BasePollViewModel(data, context, atcode);
                b.setViewModel(basePollViewModel);

                answerTwoImagePatternViewModel = new PollImagePatternViewModel(data.data, context);
                b.setAnswerdViewModel(answerTwoImagePatternViewModel);
            } else {
                basePollViewModel = b.getViewModel();
                basePollViewModel.setModel(data, context, atcode);

                answerTwoImagePatternViewModel = b.getAnswerdViewModel();
                answerTwoImagePatternViewModel.setValues(data.data, context);
                basePollViewModel.setStatusViewModel(data);
            }
            BasePollViewModel finalPollViewModel = basePollViewModel;
            PollImagePatternViewModel finalPollImagePatternViewModel = answerTwoImagePatternViewModel;
            // setOnTouchListener keeps a single listener per view, so each bind replaces the
            // previous one and touches always refer to this bind's view models.
            b.pollImageQuestion.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int action = event.getAction();
                    // Only the first finger's ACTION_DOWN is handled; moves, releases, cancels and
                    // secondary pointers are ignored.
                    switch (action) {
                        case MotionEvent.ACTION_DOWN:
                            if (finalPollViewModel.canVoteSocket()) {
                                try {

                                    // Passes the touch point, which is relative to the view,
                                    // together with the view's width and height, so the pattern
                                    // view model can resolve the point against the image at its
                                    // current size. Any exception is logged and the touch goes on
                                    // as normal.
                                    finalPollImagePatternViewModel.getAnswerSelected(event.getX(), event.getY(),
                                            v.getWidth(), v.getHeight());
                                } catch (Exception ex) {
                                    Log.e("Timeline", "PollImagePatternError", ex);
                                }
                            }
                            break;
                    }
                    // Returning false leaves the event unconsumed, so the view's own onTouchEvent
                    // still runs for it.
                    return false;
                }
            });

            // Called with an answer position. The vote is sent and the answer flagged as selected
            // only while canVoteSocket holds; otherwise nothing happens, and no redraw is
            // requested here in either case.
            answerTwoImagePatternViewModel.setListener(new PollImagePatternViewModel.PollImagePatternListener() {
                @Override
                public void onVote(int position) {
                    PollAnswer answer = data.data.answers.get(position);
                    if (finalPollViewModel.canVoteSocket()) {
                        finalPollViewModel.sendVote(position);
                        answer.selected = true;
                    }
                }
            });
        }


    }
    //endregion

    //region Post
    public class PostHistoryViewHolder extends HistoryAdapterViewHolder {

        public PostHistoryViewHolder(ViewDataBinding b, Context context, String atcode) {
            super(b);
            this.binding = b;
            this.context = context;
            this.atcode = atcode;
        }

        @Override
        public void bindRepository(HistoryItem item) {
            HistoryItem<PostModel> data = item;

            if (((ItemHistoryPostBinding) binding).getViewModel() == null) {
                PostViewModel videoViewModel = new PostViewModel(data, context, atcode);
                ((ItemHistoryPostBinding) binding).setViewModel(videoViewModel);
            } else {
                ((ItemHistoryPostBinding) binding).getViewModel().setModel(data, context, atcode);
            }
        }


    }
    //endregion

    //region Featured Item
    public class FeaturedItemHistoryViewHolder extends HistoryAdapterViewHolder {

        public FeaturedItemHistoryViewHolder(ViewDataBinding b, Context context, String atcode) {
            super(b);
            this.binding = b;
            this.context = context;
            this.atcode = atcode;
        }

        @Override
        public void bindRepository(HistoryItem item) {
            HistoryItem<FeaturedItemModel> data = item;
            ItemHistoryFeaturedTweetBinding b = (ItemHistoryFeaturedTweetBinding) binding;

            if (b.getViewModel() == null) {
                FeaturedItemViewModel featuredItemViewModel = new FeaturedItemViewModel(data, context, atcode);
                b.setViewModel(featuredItemViewModel);
                Utilities.linkyfyTweeter(b.featuredText);
            } else {
                b.getViewModel().setModel(data, context, atcode);
                Utilities.linkyfyTweeter(b.featuredText);
            }
        }
    }
    //endregion

    //region Tweet Action
    public class TweetActionHistoryViewHolder extends HistoryAdapterViewHolder {

        public TweetActionHistoryViewHolder(ViewDataBinding b, Context context, String atcode) {
            super(b);
            this.binding = b;
            this.context = context;
            this.atcode = atcode;
        }

        @Override
        public void bindRepository(HistoryItem item) {
            HistoryItem<TweetActionModel> data = item;

            if (((ItemHistoryTweetActionBinding) binding).getViewModel() == null) {
                TweetActionViewModel videoViewModel = new TweetActionViewModel(data, context, atcode);
                ((ItemHistoryTweetActionBinding) binding).setViewModel(videoViewModel);
            } else {
                ((ItemHistoryTweetActionBinding) binding).getViewModel().setModel(data, context, atcode);
            }
        }


    }
    //endregion

    //region Audio
    public class AudioHistoryViewHolder extends HistoryAdapterViewHolder {

        public AudioHistoryViewHolder(ViewDataBinding b, Context c, String atcode) {
            super(b);
            this.binding = b;
            this.context = c;
            this.atcode = atcode;
        }

        @Override
        public void bindRepository(HistoryItem item) {

            HistoryItem<AudioModel> data = item;

            if (((ItemHistoryAudioBinding) binding).getAudioViewModel() == null) {
                AudioViewModel audioViewModel = new AudioViewModel(data, context, atcode);
                ((ItemHistoryAudioBinding) binding).setAudioViewModel(audioViewModel);
            } else {
                ((ItemHistoryAudioBinding) binding).getAudioViewModel().setModel(data, context, atcode);
            }
        }


    }
    //endregion

    //region Video
    public class VideoHistoryViewHolder extends HistoryAdapterViewHolder {

        public VideoHistoryViewHolder(ViewDataBinding b, Context c, String atcode) {
            super(b);
            this.binding = b;
            this.context = c;
            this.atcode = atcode;
        }

        @Override
        public void bindRepository(HistoryItem item) {
            HistoryItem<VideoModel> data = item;

            if (((ItemHistoryVideoBinding) binding).getViewModel() == null) {
                VideoViewModel lnkViewModel = new VideoViewModel(data, context, atcode);
                ((ItemHistoryVideoBinding) binding).setViewModel(lnkViewModel);
            } else {
                ((ItemHistoryVideoBinding) binding).getViewModel().setModel(data, context, atcode);
            }
        }
    }
    //endregion

    //region Youtube
    public class YoutubeHistoryViewHolder extends HistoryAdapterViewHolder {

        public YoutubeHistoryViewHolder(ViewDataBinding b, Context c, String atcode) {
            super(b);
            this.binding = b;
            this.context = c;
            this.atcode = atcode;
        }

        @Override
        public void bindRepository(HistoryItem item) {
            HistoryItem<YoutubeModel> data = item;

            if (((ItemHistoryYoutubeBinding) binding).getViewModel() == null) {
                YoutubeViewModel lnkViewModel = new YoutubeViewModel(data, context, atcode);
                ((ItemHistoryYoutubeBinding) binding).setViewModel(lnkViewModel);
            } else {
                ((ItemHistoryYoutubeBinding) binding).getViewModel().setModel(data, context, atcode);
            }
        }
    }
    //endregion

    //region Deeplink
    public class DeeplinkHistoryViewHolder extends HistoryAdapterViewHolder {

        public DeeplinkHistoryViewHolder(ViewDataBinding b, Context c, String atcode) {
            super(b);
            this.binding = b;
            this.context = c;
            this.atcode = atcode;
        }

        @Override
        public void bindRepository(HistoryItem item) {
            HistoryItem<DeeplinkModel> data = item;

            if (((ItemHistoryDeeplinkBinding) binding).getViewModel() == null) {
                DeeplinkViewModel lnkViewModel = new DeeplinkViewModel(data, context, atcode);
                ((ItemHistoryDeeplinkBinding) binding).setViewModel(lnkViewModel);
            } else {
                ((ItemHistoryDeeplinkBinding) binding).getViewModel().setModel(data, context, atcode);
            }
        }


    }
    //endregion

    //region Image
    public class ImageHistoryViewHolder extends HistoryAdapterViewHolder {

        public ImageHistoryViewHolder(ViewDataBinding b, Context c, String atcode) {
            super(b);
            this.binding = b;
            this.context = c;
            this.atcode = atcode;
        }

        @Override
        public void bindRepository(HistoryItem item) {
            HistoryItem<ImageModel> imageModel = item;

            if (((ItemHistoryImageBinding) binding).getViewModel() == null) {
                ImageViewModel imageViewModel = new ImageViewModel(imageModel, context, atcode);
                ((ItemHistoryImageBinding) binding).setViewModel(imageViewModel);
            } else {
                ((ItemHistoryImageBinding) binding).getViewModel().setModel(imageModel, context, atcode);
            }
        }


    }
    //endregion

    //region banner
    public class BannerHistoryViewHolder extends HistoryAdapter.HistoryAdapterViewHolder {
        AdView mAdView;

        /**
         * Holds the ad view from the latest bind so the next bind can destroy it before building a
         * new one.
         */
        private PublisherAdView mAdView2;

        public BannerHistoryViewHolder(ViewDataBinding b, Context c, String atcode) {
            super(b);
            this.binding = b;
            this.context = c;
            this.atcode = atcode;
        }

        @Override
        public void bindRepository(HistoryItem imageModel) {
            Log.d("HistoryAdapter_app", "BANNER");
            try {
                String idBannerAd = context.getString(R.string.banner_ad_unit_id);
                // Destroying the old view before clearing the container releases its resources;
                // removeAllViews alone would only detach it.
                if (mAdView2 != null) {
                    mAdView2.destroy();
                    mAdView2 = null;
                }
                ((ItemHistoryBannerBinding) binding).adViewContainer.removeAllViews();
                if (idBannerAd != null) {
                    // A new view is built on each bind because an ad view's unit id can be set
                    // only once. The unit id and size are set before loadAd, as the ads library
                    // requires.
                    mAdView2 = new PublisherAdView(context);
                    ((ItemHistoryBannerBinding) binding).adViewContainer.addView(mAdView2);
                    mAdView2.setAdUnitId(idBannerAd);
                    mAdView2.setAdSizes(AdSize.BANNER);
                    PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
                    mAdView2.loadAd(adRequest);
                }

            } catch (Exception ex) {
                Log.e("Error_ADS", ex.getMessage(), ex);
            }
        }

    }
    //endregion

    //region adsLink
    public class AdsLinkHistoryViewHolder extends HistoryAdapterViewHolder {

        public AdsLinkHistoryViewHolder(ViewDataBinding b, Context c, String atcode) {
            super(b);
            this.binding = b;
            this.context = c;
            this.atcode = atcode;
        }

        @Override
        public void bindRepository(HistoryItem item) {
            HistoryItem<AdsModel> data = item;

            if (((ItemHistoryAdBinding) binding).getViewModel() == null) {
                AdsViewModel lnkViewModel = new AdsViewModel(data, context, atcode);
                ((ItemHistoryAdBinding) binding).setViewModel(lnkViewModel);
            } else {
                ((ItemHistoryAdBinding) binding).getViewModel().setModel(data, context, atcode);
            }
        }
    }
    //endregion

    //region Text
    public class TextHistoryViewHolder extends HistoryAdapterViewHolder {

        public TextHistoryViewHolder(ViewDataBinding b, Context c, String atcode) {
            super(b);
            this.binding = b;
            this.context = c;
            this.atcode = atcode;
        }

        @Override
        public void bindRepository(HistoryItem item) {
            HistoryItem<TextModel> data = item;

            if (((ItemHistoryTextBinding) binding).getViewModel() == null) {
                TextViewModel lnkViewModel = new TextViewModel(data, context, atcode);
                ((ItemHistoryTextBinding) binding).setViewModel(lnkViewModel);
            } else {
                ((ItemHistoryTextBinding) binding).getViewModel().setModel(data, context, atcode);
            }
        }
    }
    //endregion

    public class EmptyHistoryViewHolder extends HistoryAdapterViewHolder {

        /**
         * Holder for view types that onCreateViewHolder does not recognise. It keeps only the
         * binding, and its bind does nothing.
         */
        public EmptyHistoryViewHolder(ViewDataBinding b) {
            super(b);
        }

        @Override
        public void bindRepository(HistoryItem item) {
        }
    }
}
