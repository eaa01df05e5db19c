/*
 * Renders one ListView row per user ID that has an open chat, looking each ID up in static
 * ChatManager state: attendeesHashMap supplies the user, userLastMessageHashMap the preview text
 * and unreadMessagesUserList the unread marker. Rows alternate between a clear and a faintly
 * shaded background. Tapping a row removes the user from the unread list before handing the user
 * to the ChatRequestedListener, so the marker is gone the next time that row is bound. The
 * listener and photo loader are read at bind or tap time, so setting them after construction
 * affects later rows.
 */
package com.ralvirix.chat;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvirix.core.models.IamatUser;
import com.ralvirix.core.models.UserData;
import com.ralvirix.core.ui.IPhotoLoader;

import java.util.ArrayList;

public class ChatsOpenedListViewAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * User IDs in display order, held by reference rather than copied, so changes the caller makes
     * show up on the next getCount or getView.
     */
    private ArrayList<String> attendeesArrayList;

    IPhotoLoader mPhotoLoader;

    ChatRequestedListener mChatRequestedListener;

    public interface ChatRequestedListener {
        void OnChatRequested(IamatUser creator);
    }

    public ChatsOpenedListViewAdapter(Context context, ArrayList<String> listArray) {
        mContext = context;
        attendeesArrayList = listArray;
    }

    @Override
    public int getCount() {
        return attendeesArrayList.size();
    }

    /**
     * Looks the user up by the ID at position i and may yield null, the same case getView guards
     * against.
     */
    public Object getItem(int i) {
        return ChatManager.attendeesHashMap.get(attendeesArrayList.get(i));
    }

    public long getItemId(int i) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        // Reuses the recycled row when the ListView passes one; the cast assumes every recycled
        // view was inflated from chats_opened_list_item, whose root is a LinearLayout.
        LinearLayout row = (LinearLayout) convertView;

        if (row == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            row = (LinearLayout) inflater.inflate(R.layout.chats_opened_list_item, parent, false);
        }

        String userId = attendeesArrayList.get(position);
        final IamatUser iamatUser = ChatManager.attendeesHashMap.get(userId);

        // When the user is missing or has no data id, the row is returned as is, keeping whatever
        // text, visibility and click listener it had from its last binding.
        if (iamatUser==null || iamatUser.data.id==null){
            Log.d("chat", "attendees array size="+attendeesArrayList.size()+" id="+userId);
            return row;
        }

        final UserData userData = iamatUser.data;

        ImageView personImView = (ImageView) row.findViewById(R.id.people_icon);
        TextView nameTV = (TextView) row.findViewById(R.id.user_name);
        View redCircle = row.findViewById(R.id.redCircle);
        TextView lastMessage = (TextView) row.findViewById(R.id.lastMessage);
        // Both branches set visibility because rows are recycled; setting only one branch would
        // carry the previous user's state into this row.
        if (ChatManager.userLastMessageHashMap.containsKey(userId)){
            lastMessage.setText(ChatManager.userLastMessageHashMap.get(userId));
            lastMessage.setVisibility(View.VISIBLE);
        }else {
            lastMessage.setVisibility(View.GONE);
        }

        if (ChatManager.unreadMessagesUserList.contains(iamatUser.id)){
            redCircle.setVisibility(View.VISIBLE);
        }else {
            redCircle.setVisibility(View.GONE);
        }

        if (userData.name != null) {
            nameTV.setText(userData.name);
            nameTV.setVisibility(View.VISIBLE);
        } else {
            nameTV.setVisibility(View.GONE);
        }

        // Even positions get alpha 0 (clear) and odd ones alpha 32 of 255 black, about 12.5%
        // shade, so rows 0 and 2 are clear while 1 and 3 are shaded.
        if (position % 2 == 0) {
            row.setBackgroundColor(Color.argb(0, 0, 0, 0));
        } else {
            row.setBackgroundColor(Color.argb(32, 0, 0, 0));
        }

        // A new listener is attached on every bind and replaces the one from the row's previous
        // user; the captured iamatUser is the user of this binding.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	if (ChatManager.unreadMessagesUserList.contains(iamatUser.id)){
                    Log.d("chat_TS", "removed="+iamatUser.id);
                    ChatManager.unreadMessagesUserList.remove(iamatUser.id);
            	}else{
                    Log.d("chat_TS", "not removed="+iamatUser.id);
            	}
                Log.d("chat_TS", "size="+ChatManager.unreadMessagesUserList.size());
                if (mChatRequestedListener != null) {
                    mChatRequestedListener.OnChatRequested(iamatUser);
                }
            }
        });
        // With no photo URL or no loader, the ImageView shows the placeholder.
        personImView.setImageResource(R.drawable.ic_people_anonimo);
        if (userData.photo_url != null && mPhotoLoader != null) {
            Log.d("mPhotoLoader", userData.photo_url);
            mPhotoLoader.loadCircularImage(userData.photo_url, personImView);
        }
        return row;
    }

    public void setChatRequestedListener(ChatRequestedListener listener) {
        mChatRequestedListener = listener;
    }

    /**
     * Affects rows bound after this call; rows already on screen keep their images until they are
     * rebound.
     */
    public void setPhotoLoader(IPhotoLoader photoLoader) {
        Log.d("mPhotoLoader", "setPhotoLoader");
        mPhotoLoader = photoLoader;
    }
}
