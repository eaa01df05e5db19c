/*
 * Lists the users the current user has chats with and offers a button to start a new chat. When
 * the view is built, findAndInitViews shows ChatManager.openedChatIDsList at once if it has
 * entries, shows a progress dialog otherwise, and then always fetches the atcode's messages. If
 * there are messages, it fetches the attendees and then replaces the list with the user IDs that
 * ChatManager derives from those messages and mUserId; if there are none, it hides the list and
 * shows no_data. Row taps go to the ChatsOpenedListViewAdapter listener, and the new-chat button
 * goes to ChatListRequestedListener.
 */
package com.ralvirix.chat;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.ralvirix.core.models.AttendeeList;
import com.ralvirix.core.models.ChatMessage;
import com.ralvirix.core.models.IamatUser;
import com.ralvirix.core.ui.IPhotoLoader;

import java.util.ArrayList;
import java.util.List;

public class ShowChatsListFragment extends Fragment {

    private ProgressDialog dialog;

    /**
     * A second call replaces the dialog reference without closing the first; any failure while
     * showing it is logged and not rethrown.
     */
    public void showWaitDialog(Context activity, String message) {
        try {
            dialog = ProgressDialog.show(activity, "", message);
            dialog.setCancelable(true);
            Log.d("dialog", "show wait dialog");
        } catch (Exception ex) {
            Log.e("ShowAttendees", "showWaitDialog", ex);
        }
    }

    /**
     * Called in both outcomes of the message load; when no dialog was shown, because the cached
     * list was used, it only logs.
     */
    public void dismissWaitDialog() {
        Log.d("dialog", "mProgressDialog " + (dialog != null));
        try {
            if (dialog != null) {
                Log.d("dialog", "dismiss wait dialog");
                dialog.dismiss();
            }
        } catch (Exception ex) {
            Log.e("ShowAttendees", "dismissWaitDialog", ex);
        }
    }

    ListView mPeopleListView;
    ChatsOpenedListViewAdapter mAttendeesListAdapter;

    ChatListRequestedListener mChatListRequestedListener;

    private static final String ATCODE_ARGUMENT = "atcodeName";
    private static final String USER_ID_ARGUMENT = "userId";

    private String mUserId;

    View mView;

    private String mAtcodeName;

    private IPhotoLoader mPhotoLoader;

    private ChatsOpenedListViewAdapter.ChatRequestedListener mChatRequestedListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {

            mView = inflater.inflate(R.layout.fragment_show_chats_list, container, false);
            mAtcodeName = getArguments().getString(ATCODE_ARGUMENT);
            mUserId = getArguments().getString(USER_ID_ARGUMENT);

            findAndInitViews(mView);

        } catch (Exception e) {
            // Reached on any setup exception, for example absent arguments or a layout lacking
            // people_list or newChat, so the fragment still returns a view.
            mView = inflater.inflate(R.layout.fragment_show_error, container, false);
            Log.e("CreateViewError", "ShowPeopleListFragment", e);
        }
        return mView;
    }


    /**
     * Builds a new adapter each call using the stored listener and photo loader; if the ListView
     * has not been found, the adapter is kept but not attached.
     */
    private void showListView(ArrayList<String> arrayIDs, View v) {
        mAttendeesListAdapter = new ChatsOpenedListViewAdapter(getActivity(), arrayIDs);
        mAttendeesListAdapter.setChatRequestedListener(mChatRequestedListener);
        mAttendeesListAdapter.setPhotoLoader(mPhotoLoader);
        if (mPeopleListView != null) {
            mPeopleListView.setAdapter(mAttendeesListAdapter);
        }

    }

    public void setPhotoLoader(IPhotoLoader photoLoader) {
        mPhotoLoader = photoLoader;
        if (mAttendeesListAdapter != null) {
            Log.d("mPhotoLoader", "YES");
            mAttendeesListAdapter.setPhotoLoader(mPhotoLoader);
        }
    }

    private void listChatsStarted(final List<ChatMessage> messages, final View v) {
        Log.d("chat", "cargando mensajes");

        // The attendee response is not read here; waiting for it only orders the ID computation
        // after the attendee fetch completes.
        ChatManager.getAttendees(mAtcodeName, new ChatManager.AttendeesCallback() {
            @Override
            public void onAtendee(IamatUser response) {

            }

            @Override
            public void onAtendees(AttendeeList response) {
                Log.d("chat", "cargando mensajes con attendees " + mUserId);

                // The row IDs come from the loaded messages together with mUserId, and they
                // replace whatever list is currently shown.
                ArrayList<String> arrayIDs = ChatManager.getUserIDsListFromMessages(getActivity(), mAtcodeName, messages, mUserId);
                Log.d("chat", "user ids " + arrayIDs.size());
                showListView(arrayIDs, v);
                dismissWaitDialog();

            }
        });

    }


    /**
     * Takes effect for any current adapter and for every adapter that showListView builds later.
     */
    public void setChatRequestedListener(ChatsOpenedListViewAdapter.ChatRequestedListener listener) {

        mChatRequestedListener = listener;

        if (mAttendeesListAdapter != null) {
            mAttendeesListAdapter.setChatRequestedListener(mChatRequestedListener);
        }
    }
    /**
     * Read only when the new-chat button is clicked, so it may be set at any time before that.
     */
    public void setChatListRequestedListener(ChatListRequestedListener listener) {
        mChatListRequestedListener = listener;

    }

    public void findAndInitViews(final View v) {

        mPeopleListView = (ListView) v.findViewById(R.id.people_list);
        final Button newChatButton = (Button) v.findViewById(R.id.newChat);

        newChatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mChatListRequestedListener!=null) {
                    mChatListRequestedListener.onChatRequested();
                }
            }
        });

        // Cached IDs give an immediate list without a dialog; the fetch below still runs and
        // replaces the list when messages come back non-empty.
        if (ChatManager.openedChatIDsList != null && ChatManager.openedChatIDsList.size() > 0) {
            showListView(ChatManager.openedChatIDsList, v);
        } else {
            showWaitDialog(getActivity(), this.getString(R.string.chat_loading_messages));
        }

        ChatManager.getMessages(getActivity(), mAtcodeName, new ChatManager.MessagesCallback() {
            @Override
            public void onMessages(List<ChatMessage> response) {

                if (response != null && response.size() > 0) {
                    Log.d("chat", "messages " + response.size());
                    listChatsStarted(response, v);
                } else {
                    // An empty or null message result closes the dialog, if one is open, and swaps
                    // the list for the no_data view, even when the cached list was shown.
                    dismissWaitDialog();
                    mPeopleListView.setVisibility(View.GONE);
                    mView.findViewById(R.id.no_data).setVisibility(View.VISIBLE);
                }
            }
        });



    }

    /**
     * Both values travel in the arguments Bundle, which Android keeps across fragment re-creation;
     * onCreateView reads them back.
     */
    public static ShowChatsListFragment newInstance(String atcodeName, String userId) {
        ShowChatsListFragment fragment = new ShowChatsListFragment();
        Bundle args = new Bundle();
        args.putString(ATCODE_ARGUMENT, atcodeName);
        args.putString(USER_ID_ARGUMENT, userId);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Fired by the new-chat button and carries no data; the receiver decides how to start the
     * chat.
     */
    public interface ChatListRequestedListener {
        void onChatRequested();
    }
}
