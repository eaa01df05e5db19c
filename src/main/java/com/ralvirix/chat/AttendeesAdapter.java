/*
 * Shows a list of attendees as RecyclerView rows with name, position, company, photo, team names
 * and a like button that has three states. onBindViewHolder works out each row's state from
 * mMyLikes and from the attendee's custom "user_likes" array, and stores it as the button's tag.
 * The click handlers read that tag to update mMyLikes and to call the like, dislike or chat
 * listener. refreshAndCheck fetches the attendees again through ChatManager, keeps only those
 * whose ids were in the constructor's list, and then acts on the tag the same way. The listeners
 * and the photo loader are set after construction and are null-checked at each use.
 */
package com.ralvirix.chat;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralvirix.core.Iamat;
import com.ralvirix.core.models.Atcode;
import com.ralvirix.core.models.AttendeeList;
import com.ralvirix.core.models.IamatUser;
import com.ralvirix.core.models.UserData;
import com.ralvirix.core.ui.IPhotoLoader;

import java.util.ArrayList;
import java.util.List;

public class AttendeesAdapter extends RecyclerView.Adapter<AttendeesAdapter.ViewHolder> {
    /**
     * These values are stored as the like button's tag and read back on click, so the tag both
     * records the state and picks the next action.
     */
    public final int TINDER_LIKE = 0;
    public final int TINDER_LIKED = 1;
    public final int TINDER_CHAT = 2;


    /**
     * Used only to turn team ids into team names while binding.
     */
    private final Atcode mAtcode;
    /**
     * If a listener is left null, its action does nothing on the listener side, while mMyLikes and
     * the icon still change.
     */
    ChatRequestedListener mChatRequestedListener;
    LikeRequestedListener mLikeRequestedListener;
    DislikeRequestedListener mDislikeRequestedListener;
    private final String mAtcodeName;
    private AttendeeList mDataset;
    /**
     * Ids of attendees the current user has liked. The constructor keeps the caller's list object,
     * so adds and removes made on click show up in that same list.
     */
    private final ArrayList<String> mMyLikes;
    private final Context mContext;
    private IPhotoLoader mPhotoLoader;

    public void setPhotoLoader(IPhotoLoader photoLoader){
        mPhotoLoader = photoLoader;
    }

    /**
     * Ids of the attendees given to the constructor, used as the filter in refreshAndCheck. It is
     * not updated when mDataset is replaced.
     */
    ArrayList<String> idsList;

    /**
     * iamatUsers must be non-null. Its ids are copied in order into idsList.
     */
    public AttendeesAdapter(Context context, Atcode atcode, String atcodeName, AttendeeList iamatUsers, ArrayList<String> myLikes) {
        this.mAtcode = atcode;
        this.mDataset = iamatUsers;
        this.mMyLikes = myLikes;
        this.mContext = context;
        this.mAtcodeName = atcodeName;
        idsList=new ArrayList<>();
        for(int i=0; i<iamatUsers.size();i++)
            idsList.add(iamatUsers.get(i).id);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.attendee_item, parent, false);

        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder,
                                 final int position) {
        final IamatUser attendee = mDataset.get(position);

        // Every view is reset on each bind because rows are recycled: fields are shown again, text
        // is replaced and the photo goes back to the placeholder.
        holder.mUserName.setText(attendee.data.name);

        // A null or empty position hides the line instead of leaving an empty gap.
        if (attendee.data.position == null || attendee.data.position.isEmpty())
            holder.mPosition.setVisibility(View.GONE);

        else {
            holder.mPosition.setVisibility(View.VISIBLE);
            holder.mPosition.setText(mDataset.get(position).data.position);
        }

        if (attendee.data.company == null || attendee.data.company.isEmpty())
            holder.mCompany.setVisibility(View.GONE);
        else {
            holder.mCompany.setVisibility(View.VISIBLE);
            holder.mCompany.setText(mDataset.get(position).data.company);
        }


        // The placeholder is set first, so a recycled row does not keep the previous attendee's
        // photo while loading, or when there is no URL or loader.
        if (holder.mPhoto != null) {
            holder.mPhoto.setImageResource(R.drawable.ic_people_anonimo);
        }

        if (attendee.data.photo_url != null && !attendee.data.photo_url.isEmpty()) {
            if(mPhotoLoader != null)
                mPhotoLoader.loadCircularImage(attendee.data.photo_url, holder.mPhoto);
        }

        // Team ids that mAtcode cannot find are skipped. For example, two known teams "Red" and
        // "Blue" plus one unknown id show as "Red - Blue".
        List<String> teamNames = new ArrayList<>();
        if (attendee.data.teams != null && attendee.data.teams.size() > 0) {
            for (String teamId : attendee.data.teams) {
                Atcode.TeamItem team = mAtcode.findTeam(teamId);
                if (team != null) {
                    Log.d("Attendees", attendee.data.name + " " + team.name);
                    teamNames.add(team.name);

                }
            }

            holder.mTeams.setText(TextUtils.join(" - ", teamNames));
        } else {
            Log.d("Attendees", attendee.data.name + " no tiene teams");
            holder.mTeams.setText("");
        }

        final UserData user = mDataset.get(position).data;
        JsonObject customs = user.custom;

        // The state starts as TINDER_LIKE. It becomes TINDER_LIKED when mMyLikes holds this
        // attendee's id, and TINDER_CHAT when the attendee's user_likes also holds the current
        // user's id. When the attendee is liked but has no custom data or no user_likes key, the
        // button is hidden.
        int likeStatus = TINDER_LIKE;

        // recycled rows may have the like button hidden from a previous item
        holder.mLike.setVisibility(View.VISIBLE);

        if (mMyLikes.contains(mDataset.get(position).data.id)) {
            likeStatus = TINDER_LIKED;

            if (customs != null && customs.has("user_likes")) {
                JsonArray userLikes = customs.getAsJsonArray("user_likes");

                for (int i = 0; i < userLikes.size(); i++) {
                    String myId = userLikes.get(i).getAsString();

                    // The current user is looked up on each element, and the first match ends the
                    // scan.
                    if (myId.equals(Iamat.getInstance(mContext).getUser(mContext).id)) {
                        likeStatus = TINDER_CHAT;
                        break;
                    }
                }
            } else {
                holder.mLike.setVisibility(View.GONE);
            }

        }

        // The click listener reads the tag set here, so the icon and the tag are always set
        // together.
        switch (likeStatus) {
            case TINDER_LIKE:
                holder.mLike.setImageResource(R.drawable.ico_like);

                holder.mLike.setTag(TINDER_LIKE);
                break;

            case TINDER_LIKED:
                holder.mLike.setImageResource(R.drawable.ico_likeado);
                 holder.mLike.setTag(TINDER_LIKED);
                break;

            case TINDER_CHAT:
                holder.mLike.setImageResource(R.drawable.ico_chat);
                holder.mLike.setTag(TINDER_CHAT);
                break;
        }

        // Click acts on the tag, not on likeStatus, so a second click on the same row undoes a
        // like without a rebind. LIKE adds the id and calls the like listener only for a non-null
        // id. LIKED removes the id and calls the dislike listener. CHAT only calls the chat
        // listener.
        holder.mLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int likeStatus = (int) view.getTag();

                switch (likeStatus) {
                    case TINDER_LIKE:

                        mMyLikes.add(mDataset.get(position).data.id);
                        holder.mLike.setImageResource(R.drawable.ico_likeado);
                        holder.mLike.setTag(TINDER_LIKED);

                        if (mLikeRequestedListener != null) {
                            if (mDataset.get(position).data.id != null)
                                 mLikeRequestedListener.OnLikeRequested(mDataset.get(position));
                            else
                                Log.d("error","user ID is null");

                        }

                        break;

                    case TINDER_LIKED:
                        // remove(Object) drops only the first matching id.
                        mMyLikes.remove(mDataset.get(position).data.id);
                        if (mDislikeRequestedListener != null) {
                            mDislikeRequestedListener.OnDislikeRequested(mDataset.get(position));
                        }

                        holder.mLike.setImageResource(R.drawable.ico_like);
                        holder.mLike.setTag(TINDER_LIKE);
                        break;

                    case TINDER_CHAT:
                        if (mChatRequestedListener != null) {
                            mChatRequestedListener.OnChatRequested(mDataset.get(position));
                        }
                        break;
                }
            }
        });

        // The current user's id must be non-null here. On the user's own row the like button is
        // hidden and the chat clicks a reused row had are cleared.
        if(Iamat.getInstance(mContext).getUser(mContext).id.equals(mDataset.get(position).data.id)) {
            holder.mLike.setVisibility(View.GONE);
            holder.mPhoto.setOnClickListener(null);
            ((View)holder.mPhoto.getParent()).setOnClickListener(null);
            holder.mUserName.setOnClickListener(null);

        } else {
            // For other attendees, tapping the photo, its parent view or the name all make the
            // same chat listener call.
            holder.mPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mChatRequestedListener != null) {
                        mChatRequestedListener.OnChatRequested(mDataset.get(position));
                    }

                }
            });

            ((View)holder.mPhoto.getParent()).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mChatRequestedListener != null) {
                        mChatRequestedListener.OnChatRequested(mDataset.get(position));
                    }
                }
            });

            holder.mUserName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mChatRequestedListener != null) {
                        mChatRequestedListener.OnChatRequested(mDataset.get(position));
                    }
                }
            });
        }

    }
    /**
     * view must carry an Integer state tag, since the cast after the reload picks the action from
     * it. The callback fetches attendees for mAtcodeName, keeps those whose id is in idsList in
     * response order, and notifies the adapter. It then applies the same actions as a click, with
     * position indexing the filtered list. Unlike the click path, it calls the like listener
     * without checking the id for null.
     */
    public void refreshAndCheck(final View view, final int position, final ViewHolder holder) {
        ChatManager.getAttendees(mAtcodeName, new ChatManager.AttendeesCallback() {
            @Override
            public void onAtendees(AttendeeList response) {
               AttendeeList newList= new AttendeeList();
                for(int i=0;i<response.size();i++){
                    IamatUser user=response.get(i);
                    if(idsList.contains(user.id))
                        newList.add(user);
                    mDataset=newList;
               }
                notifyDataSetChanged();
                Log.d("tinder","list updated");
                int likeStatus = (int) view.getTag();
                switch (likeStatus) {
                    case TINDER_LIKE:

                        mMyLikes.add(mDataset.get(position).data.id);
                        holder.mLike.setImageResource(R.drawable.ico_likeado);
                        holder.mLike.setTag(TINDER_LIKED);

                        if (mLikeRequestedListener != null) {
                                mLikeRequestedListener.OnLikeRequested((mDataset.get(position)));


                        }

                        break;

                    case TINDER_LIKED:
                        mMyLikes.remove(mDataset.get(position).data.id);
                        if (mDislikeRequestedListener != null) {
                            mDislikeRequestedListener.OnDislikeRequested(mDataset.get(position));
                        }

                        holder.mLike.setImageResource(R.drawable.ico_like);
                        holder.mLike.setTag(TINDER_LIKE);
                        break;

                    case TINDER_CHAT:
                        if (mChatRequestedListener != null) {
                            mChatRequestedListener.OnChatRequested(mDataset.get(position));
                        }
                        break;
                }
            }
            // Single-attendee results are ignored by this callback.
            @Override
            public void onAtendee(IamatUser response) {}
        });


    }

    public void setChatRequestedListener(ChatRequestedListener chatRequestedListener) {
        this.mChatRequestedListener = chatRequestedListener;
    }

    public void setLikeRequestedListener(LikeRequestedListener likeRequestedListener) {
        this.mLikeRequestedListener = likeRequestedListener;
    }

    public void setDislikeRequestedListener(DislikeRequestedListener dislikeRequestedListener) {
        this.mDislikeRequestedListener = dislikeRequestedListener;
    }

    @Override
    public int getItemCount() {
        // The count follows mDataset, so after refreshAndCheck it is the filtered size.
        return mDataset.size();
    }

    /**
     * Receives the full IamatUser of the tapped row.
     */
    public interface ChatRequestedListener {
        void OnChatRequested(IamatUser user);
    }

    public interface LikeRequestedListener{
        void OnLikeRequested(IamatUser user);
    }

    public interface DislikeRequestedListener{
        void OnDislikeRequested(IamatUser user);
    }

    /**
     * Finds the row's child views once at creation, so binding does not look them up again. A
     * field is null if the inflated layout lacks that id.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mUserName;
        public TextView mPosition;
        public TextView mCompany;
        public ImageView mPhoto;
        public TextView mTeams;
        public ImageView mLike;

        public ViewHolder(View v) {
            super(v);
            mUserName = (TextView) v.findViewById(R.id.user_name);
            mPosition = (TextView) v.findViewById(R.id.user_position);
            mCompany = (TextView) v.findViewById(R.id.user_company);

            mPhoto = (ImageView) v.findViewById(R.id.user_photo);
            mTeams = (TextView) v.findViewById(R.id.user_teams);
            mLike = (ImageView) v.findViewById(R.id.iv_like);
        }
    }
}
