/*
 * Shows the attendees of an atcode in a RecyclerView, with a search box that filters them by name.
 * On view creation it shows a progress dialog and asks ChatManager for the attendees. A non-empty
 * result, minus the current user, is kept in mAttendees and passed to loadAttendees, which fetches
 * the atcode info and the user's "user_likes" before building a fresh AttendeesAdapter. Each
 * setter for the chat, like and dislike listeners and the photo loader stores its value and
 * forwards it to any current adapter, and loadAttendees passes the stored values to every new
 * adapter. Each search keystroke rebuilds the adapter through the same path.
 */
package com.ralvirix.chat;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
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
import java.util.Locale;

import retrofit.RetrofitError;

public class ShowAttendeesListFragment extends Fragment {

	private ProgressDialog dialog;
	Context mContext;
	View mView;

	/**
	 * A second call replaces the dialog reference without closing the first; any exception while
	 * showing is logged and not rethrown.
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
	 * With no dialog ever shown this only logs; errors from dismiss are logged rather than thrown,
	 * so it can run from callbacks and onDestroyView alike.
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

	private static final String ATCODE_ARGUMENT = "atcodeName";

	private RecyclerView mRecyclerView;
	private AttendeesAdapter mAdapter;
	private LinearLayoutManager mLayoutManager;

	private String mAtcodeName;

	/**
	 * The current user's filtered attendee list, assigned only on a non-empty response; filter
	 * reads it as the full set and never modifies it.
	 */
	AttendeeList mAttendees;

	AttendeesAdapter.ChatRequestedListener mChatRequestedListener;

	AttendeesAdapter.LikeRequestedListener mLikeRequestedListener;

	AttendeesAdapter.DislikeRequestedListener mDislikeRequestedListener;

	private IPhotoLoader mPhotoLoader;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Any exception during setup, such as absent arguments, swaps in the error layout, so the
		// fragment still returns a view.
		try {

			mView = inflater.inflate(R.layout.fragment_show_attendees, container, false);

			// Required for onCreateOptionsMenu to run, which is where the search view gets wired
			// to filter.
			this.setHasOptionsMenu(true);

			mAtcodeName = getArguments().getString(ATCODE_ARGUMENT);
			mRecyclerView = (RecyclerView) mView.findViewById(R.id.attendees_list);

			mRecyclerView.setHasFixedSize(true);

			mLayoutManager = new LinearLayoutManager(getActivity());
			mRecyclerView.setLayoutManager(mLayoutManager);

			mContext = getActivity();

			// The dialog is closed in onAtendees for both outcomes, or by onDestroyView if the
			// view goes away first.
			showWaitDialog(mContext, "Cargando asistentes...");
			updateAttendees();
		} catch (Exception e) {
			mView = inflater.inflate(R.layout.fragment_show_error, container, false);
			Log.e("CreateViewError", "ShowPeopleListFragment", e);
		}
		return mView;
	}

	public void updateAttendees() {
		ChatManager.getAttendees(mAtcodeName,new ChatManager.AttendeesCallback(){

			@Override
			public void onAtendee(IamatUser response) {
				// Single-attendee results are not used by this list.
				return;
			}

			@Override
			public void onAtendees(AttendeeList response) {
                if (response != null && response.size() > 0) {
                    UserData user = Iamat.getInstance(mContext).getUser(mContext);
                    mAttendees = new AttendeeList();
                    // Copied into a fresh list so mAttendees is a list owned by this fragment,
                    // which filter later treats as the complete set.
                    mAttendees.addAll(AttendeeList.removeCurrentUser(user, response));
                    loadAttendees(mAttendees);
                }else {
                    // A null or empty response hides the list and shows no_data; mAttendees keeps
                    // its earlier value, null on the first load, so filter does nothing until
                    // attendees arrive.
                    mRecyclerView.setVisibility(View.GONE);
                    mView.findViewById(R.id.no_data).setVisibility(View.VISIBLE);
                }
				dismissWaitDialog();
			}
			
		});
	}

	/**
	 * Every call fetches the atcode info again and builds a new adapter instead of updating the
	 * existing one; OnError has an empty body, so a failed request leaves the current adapter in
	 * place.
	 */
	private void loadAttendees(final AttendeeList lstAttendees) {
		Iamat.getInstance(mContext).getAtcodeInfo(mContext, mAtcodeName, new Iamat.AtcodeCallback() {
			@Override
			public void OnGetAtcodeSuccess(Atcode atcode) {
				UserData user = Iamat.getInstance(mContext).getUser(mContext);
				// A missing custom object or a missing "user_likes" key gives an empty likes list;
				// each entry is read as a string.
				JsonObject customFields = user.custom;
				ArrayList<String> myLikes = new ArrayList<>();
				if (customFields != null && customFields.has("user_likes")) {
					JsonArray likes = customFields.getAsJsonArray("user_likes");
					for (int i = 0; i < likes.size(); i++) {
						myLikes.add(likes.get(i).getAsString());
					}
				}
				mAdapter = new AttendeesAdapter(mContext, atcode, mAtcodeName, lstAttendees, myLikes);
				mAdapter.setChatRequestedListener(mChatRequestedListener);
				mAdapter.setLikeRequestedListener(mLikeRequestedListener);
				mAdapter.setDislikeRequestedListener(mDislikeRequestedListener);
				mAdapter.setPhotoLoader(mPhotoLoader);
				mRecyclerView.setAdapter(mAdapter);
			}

			@Override
			public void OnError(RetrofitError error) {
			}
		});
	}

	public void setChatRequestedListener(AttendeesAdapter.ChatRequestedListener listener) {
		mChatRequestedListener = listener;

		if (mAdapter != null) {
			mAdapter.setChatRequestedListener(listener);
		}
	}

	public void setLikeRequestedListener(AttendeesAdapter.LikeRequestedListener listener) {
		mLikeRequestedListener = listener;

		if (mAdapter != null) {
			mAdapter.setLikeRequestedListener(listener);			
		}
	}

	public void setDislikeRequestedListener(AttendeesAdapter.DislikeRequestedListener listener) {
		mDislikeRequestedListener = listener;

		if (mAdapter != null) {
			mAdapter.setDislikeRequestedListener(listener);
		}
	}

	public void setPhotoLoader(IPhotoLoader photoLoader) {
		mPhotoLoader = photoLoader;
		if (mAdapter != null) {
			mAdapter.setPhotoLoader(mPhotoLoader);
		}
	}

	public static ShowAttendeesListFragment newInstance(String atcodeName) {
		ShowAttendeesListFragment fragment = new ShowAttendeesListFragment();
		Bundle args = new Bundle();
		args.putString(ATCODE_ARGUMENT, atcodeName);
		fragment.setArguments(args);
		return fragment;
	}


    /**
     * One instance reused for every query: it is cleared and refilled each time, and this same
     * list object is what loadAttendees receives.
     */
    AttendeeList mUsersSearch = new AttendeeList();

    /**
     * Case-insensitive substring match on the name, using the default locale; users without a name
     * never match. An empty query restores the full list. Does nothing until mAttendees is loaded.
     */
    public void filter(String charText) {
        if (mAttendees == null) {
            return;
        }
        charText = charText.toLowerCase(Locale.getDefault());

        mUsersSearch.clear();
        if (charText.length() == 0) {
            mUsersSearch.addAll(mAttendees);
        } else {
            for (IamatUser userData : mAttendees) {
                if (userData.data.name != null
                        && userData.data.name.toLowerCase(Locale
                                .getDefault()).contains(charText)) {
                    mUsersSearch.add(userData);
                }
            }
        }

        // mUsersSearch is never null here, so the list shows exactly when something matched; for
        // example, query "an" over Ana and Luis keeps only Ana and reloads the adapter with her.
        if (mUsersSearch != null && !mUsersSearch.isEmpty()) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mView.findViewById(R.id.no_data).setVisibility(View.GONE);
            loadAttendees(mUsersSearch);
        } else {
            // The no-results message is formatted with the lowercased query, not the text as
            // typed.
            mRecyclerView.setVisibility(View.GONE);
            mView.findViewById(R.id.no_data).setVisibility(View.VISIBLE);
            ((TextView) mView.findViewById(R.id.no_data)).setText(String.format(getString(R.string.attendees_no_results), charText));
        }
    }



	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.menu_main, menu);

		// The search item comes from menu_main; its action view must be a SearchView or the cast
		// below fails.
		MenuItem zoekveld = menu.findItem(R.id.menu_item_search);
		SearchView zoekview = (SearchView) zoekveld.getActionView();



		zoekview.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

			@Override
			public boolean onQueryTextSubmit(String query) {
				// Returning false leaves submit to the SearchView's default handling; filtering
				// has already run on each text change.
				return false;
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				filter(newText);
				return false;
			}
		});
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		Log.d("search", "enters mShowSearchWidget");
		MenuItem item = menu.findItem(R.id.menu_item_search);

		SearchView searchView = (SearchView) item.getActionView();
		// Reapplied whenever the menu is prepared, so the search item always shows in the action
		// bar and stays visible.
		MenuItemCompat.setShowAsAction(item, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
		item.setVisible(true);
	}

	@Override
	public void onDestroyView() {
		// Closes a dialog that is still open when the view is torn down before the attendees
		// arrive.
		dismissWaitDialog();
		super.onDestroyView();
	}



}
