/*
 * Adapts a list of Atcode.People to item_people_list rows in a RecyclerView. Binding fills the
 * name, a secondary line, the company and a placeholder image, then asks the media service for the
 * photo's URL and loads it into the row when the callback returns. Row clicks go to the listener
 * set through setClickListener. The list is stored as passed in, not copied, so getItemCount
 * reflects its current size.
 */
package com.ralvirix.peoples.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvirix.core.media.MediaManager;
import com.ralvirix.core.models.Atcode;
import com.ralvirix.peoples.R;
import com.ralvirix.peoples.util.ImageHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PeopleAdapter
        extends RecyclerView.Adapter<PeopleAdapter.ViewHolder> {

    public Context mContext;
    public String mAtcode;
    public IRecyclerClickListener mClickListener;
    private ArrayList<Atcode.People> mPeople;

    public PeopleAdapter(Context activity, String atcode, ArrayList<Atcode.People> peoples) {
        mContext = activity;
        mPeople = peoples;
        mAtcode = atcode;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Delegates to the protected onCreateView, so a subclass can inflate a different row
        // layout.
        return onCreateView(parent, viewType);
    }

    protected ViewHolder onCreateView(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_people_list, parent, false);


        return new ViewHolder(v);
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView reuses a holder only for the same
        // position.
        return position;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Atcode.People currentPeople = mPeople.get(position);
        final ViewHolder viewHolder = holder;

        loadDataItemView(currentPeople, viewHolder);
    }

    protected void loadDataItemView(final Atcode.People currentPeople, final ViewHolder viewHolder) {
        viewHolder.tvSpeaker.setText(currentPeople.name);
        // The secondary line prefers position; only when position is null or empty does it fall
        // back to the Twitter handle, with "@" added if missing, so "jdoe" shows as "@jdoe".
        if (currentPeople.position != null && !currentPeople.position.isEmpty()) {
            viewHolder.tvSpeakerTwitter.setText(currentPeople.position);
        } else {
            if (currentPeople.twitter != null && !currentPeople.twitter.isEmpty()) {
                if (currentPeople.twitter.startsWith("@")) {
                    viewHolder.tvSpeakerTwitter.setText(currentPeople.twitter);
                } else {
                    viewHolder.tvSpeakerTwitter.setText("@" + currentPeople.twitter);
                }
            }
        }
        // Company text is set only when present; otherwise the view is left untouched.
        if (currentPeople.company != null && !currentPeople.company.isEmpty()) {
            viewHolder.tvSpeakerCompany.setText(currentPeople.company);
        }

        // The placeholder is shown right away because the real photo arrives asynchronously.
        viewHolder.ivSpeaker.setImageResource(R.drawable.placeholder_people);


        MediaManager.getMedia(mContext, mAtcode, currentPeople.photo,
                new MediaManager.MediaCallback() {
                    @Override
                    public void onFinishRequest(String mediaJson) {
                        try {
                            JSONObject mediaObj = new JSONObject(mediaJson);
                            // optString yields "" when src is absent, and the options then show
                            // the placeholder through showImageForEmptyUri, as they also do while
                            // the image loads.
                            String url = mediaObj.getJSONObject("data").optString("src");
                            Log.d("URL", url);

                            // The options use exact scaling and cache on disk but not in memory.
                            DisplayImageOptions commentImageOptions = new DisplayImageOptions.Builder()
                                    .imageScaleType(ImageScaleType.EXACTLY)
                                    .showImageForEmptyUri(R.drawable.placeholder_people)
                                    .showImageOnLoading(R.drawable.placeholder_people)
                                    .cacheInMemory(false)
                                    .cacheOnDisk(true)
                                    .build();

                            ImageHelper.getImage(mContext, url, viewHolder.ivSpeaker, commentImageOptions);
                        } catch (JSONException e) {
                            // A malformed response or a missing data object ends up here, and the
                            // row keeps the placeholder.
                            e.printStackTrace();
                        }
                    }
                });


        viewHolder.peopleContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The null check runs at click time, so rows bound before setClickListener still
                // report clicks once it is set.
                if (mClickListener != null) mClickListener.onClick(currentPeople, viewHolder);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mPeople.size();
    }

    public void setClickListener(IRecyclerClickListener mClickListener) {
        this.mClickListener = mClickListener;
    }

    public interface IRecyclerClickListener {
        void onClick(Atcode.People people, ViewHolder holder);
    }

    /**
     * Looks up the row's views once per inflation, so binding avoids repeated findViewById calls.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvSpeaker;
        public TextView tvSpeakerTwitter;
        public TextView tvSpeakerCompany;
        public ImageView ivSpeaker;
        public View peopleContainer;

        public ViewHolder(View v) {
            super(v);
            peopleContainer = v.findViewById(R.id.peopleContainer);
            tvSpeaker = (TextView) v.findViewById(R.id.tvSpeaker);
            tvSpeakerTwitter = (TextView) v.findViewById(R.id.tvSpeakerTwitter);
            ivSpeaker = (ImageView) v.findViewById(R.id.ivSpeaker);
            tvSpeakerCompany = (TextView) v.findViewById(R.id.tvSpeakerCompany);

        }

    }
}
