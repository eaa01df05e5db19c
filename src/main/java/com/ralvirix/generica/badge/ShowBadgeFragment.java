/*
 * Shows the profile badge for one atcode, given as the "atcode" argument: avatar, name, email,
 * ranking position, points, chosen teams, a push notification switch, and social login buttons
 * when the stored user is missing or anonymous. onCreateView inflates the layout, and
 * findAndInitView wires the buttons, hides every login and logout button, then calls loadInfoUser,
 * which picks the signed-in or anonymous layout and starts the asynchronous team and points loads.
 * Every login path (Facebook, Google, Twitter, LinkedIn) ends in register, which on success
 * reloads the profile and sends a restart order to the atcode's socket. onResume sets up the
 * Google and Facebook callbacks and the Twitter client that the click handlers and
 * onActivityResult use later, and onActivityResult also applies team selections.
 */
package com.ralvirix.generica.badge;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.crashlytics.android.Crashlytics;
import com.facebook.AccessToken;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.ralvirix.agenda.util.ImageHelper;
import com.ralvirix.core.Iamat;
import com.ralvirix.core.IamatServerApi;
import com.ralvirix.core.RequiredSocialLogin;
import com.ralvirix.core.Utilities;
import com.ralvirix.core.models.Atcode;
import com.ralvirix.core.models.FacebookCredentials;
import com.ralvirix.core.models.GoogleCredentials;
import com.ralvirix.core.models.ISocialCredentials;
import com.ralvirix.core.models.IamatUser;
import com.ralvirix.core.models.LinkedInCredentials;
import com.ralvirix.core.models.Metadata;
import com.ralvirix.core.models.PointsResponse;
import com.ralvirix.core.models.TwitterCredentials;
import com.ralvirix.core.models.UserData;
import com.ralvirix.core.repository.UserDataRepository;
import com.ralvirix.generica.R;
import com.ralvirix.generica.SplashActivityChoseAtcode;
import com.ralvirix.generica.TeamSelectorActivity;
import com.ralvirix.generica.controller.IamatController;
import com.ralvirix.generica.gcmclasses.GCMUtils;
import com.ralvirix.social.FacebookHelper;
import com.ralvirix.social.FacebookUser;
import com.ralvirix.social.GooglePlusHelper;
import com.ralvirix.social.GoogleUser;
import com.ralvirix.social.LinkedInHelper;
import com.ralvirix.social.LinkedInUser;
import com.ralvirix.social.LinkedLoginActivity;
import com.ralvirix.socketIO.SocketSingleton;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.twitter.sdk.android.core.models.User;
import com.wefika.flowlayout.FlowLayout;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class ShowBadgeFragment extends Fragment {


    /**
     * Request code for the GET_ACCOUNTS permission prompt, matched again in
     * onRequestPermissionsResult to start Google sign-in.
     */
    static final int MY_PERMISSIONS_REQUEST_GET_ACCOUNTS = 111;
    private Button logout;
    private Button facebookLogin;
    private Button googleLogin;
    private Button twitterLogin;
    private Button linkedinLogin;
    private Button btnChangeAtcode;
    /**
     * Root view inflated in onCreateView; every lookup, including those inside asynchronous
     * callbacks, goes through it rather than getView().
     */
    View view;
    Animation animation;
    Toolbar toolbar;
    FlowLayout teamsContainer;
    /**
     * Read from the arguments in findAndInitView and used as the key for shared preferences,
     * server calls, push registration and the socket singleton.
     */
    String mAtcodeName;
    TextView txtNoTeam;
    View btn_add_team, container_team_selector;
    /**
     * Filled only when TeamSelectorActivity returns RESULT_OK; kept as a field because the nested
     * server callbacks read it after onActivityResult has returned.
     */
    ArrayList<String> teamIds;
    ProgressBar progress_load_team;


    TabLayout tabLayout;
    /**
     * Created in onResume, so it is null until the fragment has resumed once; the Twitter click
     * handler and onActivityResult both dereference it.
     */
    TwitterAuthClient mTwitterAuthClient;

    /**
     * Stores the atcode under the "atcode" key, the same key findAndInitView reads, so the
     * fragment must be created through this factory.
     */
    public static ShowBadgeFragment newInstance(String atcode) {
        ShowBadgeFragment fragment = new ShowBadgeFragment();
        Bundle args = new Bundle();
        args.putString("atcode", atcode);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * After starting the splash screen, finishAffinity closes this activity and those below it in
     * the task with the same affinity, so pressing back cannot return to the signed-out profile.
     */
    private void openSplashActivity() {
        Intent intent = new Intent(getContext(), SplashActivityChoseAtcode.class);
        startActivity(intent);
        ActivityCompat.finishAffinity(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_show_badge, container, false);
        animation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
        findAndInitView();
        return view;
    }

    private void findAndInitView() {
        // Relies on the arguments set by newInstance; the value is needed before any button
        // handler or loader below runs.
        mAtcodeName = getArguments().getString("atcode");
        logout = (Button) view.findViewById(R.id.btnLogout);
        facebookLogin = (Button) view.findViewById(R.id.facebook_login);
        googleLogin = (Button) view.findViewById(R.id.google_login);
        linkedinLogin = (Button) view.findViewById(R.id.linkedin_login);
        twitterLogin = (Button) view.findViewById(R.id.login_button);
        btnChangeAtcode = (Button) view.findViewById(R.id.btnChangeAtcode);

        container_team_selector = view.findViewById(R.id.container_team_selector);
        progress_load_team = (ProgressBar) view.findViewById(R.id.progress_load_team);

        // The team section stays hidden behind the progress bar until loadTeams gets its atcode
        // reply and swaps them back.
        container_team_selector.setVisibility(View.GONE);
        progress_load_team.setVisibility(View.VISIBLE);


        // Logout and change-atcode run the same full sign-out, which ends on the splash screen
        // where another atcode can be chosen.
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logutAtcode();
            }
        });
        btnChangeAtcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logutAtcode();
            }
        });
        googleLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Google sign-in goes through the GET_ACCOUNTS permission check first; the
                // connection starts here only if the permission is already granted.
                checkPermissionAccounts();

            }
        });

        facebookLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The Facebook result comes back through onActivityResult to FacebookHelper, which
                // calls the callback registered in onResume, which then calls register.
                FacebookHelper.registerWithFacebook(getActivity());
            }
        });
        twitterLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Two steps: authorize returns a session, then verifyCredentials on that session
                // fetches the Twitter user whose id, names, description and image URL become the
                // credentials sent to register.
                mTwitterAuthClient.authorize(getActivity(), new Callback<TwitterSession>() {
                    @Override
                    public void success(Result<TwitterSession> resultSession) {

                        Twitter.getApiClient(resultSession.data).getAccountService()
                                .verifyCredentials(true, false, new Callback<User>() {
                                    @Override
                                    public void success(Result<User> resultUser) {
                                        TwitterCredentials credentials = new TwitterCredentials(resultUser.data.idStr, resultUser.data.name,
                                                resultUser.data.screenName, resultUser.data.description, resultUser.data.profileImageUrl);
                                        register(credentials);
                                    }

                                    @Override
                                    public void failure(TwitterException e) {
                                        Log.e("badge", "twitter", e);
                                    }
                                });
                    }

                    @Override
                    public void failure(TwitterException e) {
                        // An authorization failure or cancel is only printed; the login buttons
                        // stay as they are.
                        e.printStackTrace();
                    }
                });
            }
        });
        linkedinLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The LinkedIn login result is handled in onActivityResult under
                // LinkedLoginActivity.LINKEDIN_ACTIVITY_RESULT, where it is turned into
                // credentials.
                new LinkedInHelper.ConnectLinkedInTask(getActivity()).execute();
            }
        });
        // Every login button starts hidden; loadInfoUser, showSocialLogin and
        // showButtonChangeAtcode below only switch on the ones that apply, so these hides must run
        // first.
        logout.setVisibility(View.GONE);
        facebookLogin.setVisibility(View.GONE);
        twitterLogin.setVisibility(View.GONE);
        googleLogin.setVisibility(View.GONE);
        linkedinLogin.setVisibility(View.GONE);
        btnChangeAtcode.setVisibility(View.GONE);
        // loadInfoUser runs before the notification switch gets its listener, so its
        // setChecked(false) for an anonymous user does not reach GCMUtils.
        loadInfoUser();
        showRankingItems();
        showButtonChangeAtcode();


        CompoundButton enableNotifications = (CompoundButton) view.findViewById(R.id.enable_notifications_switch);
        // The switch lookup is null-checked, so a layout without enable_notifications_switch still
        // works here.
        if(enableNotifications != null) {
            enableNotifications.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Turning the switch on registers push for this atcode and turning it off
                    // unregisters it on the server.
                    if(isChecked) {
                        GCMUtils.registerGCM(getActivity(), mAtcodeName);
                    } else {
                        GCMUtils.unregisterPushInServer(getActivity(), mAtcodeName);
                    }
                }
            });
            // The per-atcode preference defaults to true. Because the listener is attached first,
            // setChecked calls it whenever the stored value differs from the switch's current
            // state, which also overrides the false that loadInfoUser set for an anonymous user.
            boolean allowNotifications = Utilities.loadBooleanFromSharedPrefs(getActivity(), mAtcodeName, "allowPushNotifications", true);
            enableNotifications.setChecked(allowNotifications);
        }

    }


    /**
     * Signs out of Google and drops its singleton, removes the stored user and server cookies,
     * ends the Facebook and Twitter sessions, blanks the per-atcode login preferences, then opens
     * the splash screen. The Google singleton is recreated by the next onResume.
     */
    private void logutAtcode() {
        GooglePlusHelper.getInstance(getActivity()).signOut();
        GooglePlusHelper.destroyInstance();
        UserDataRepository.getInstance().removeUser(getContext());
        IamatServerApi.getInstance().clearCookies();
        // Facebook logout is only called when a current access token exists.
        if (AccessToken.getCurrentAccessToken() != null) {
            //Facebook
            LoginManager.getInstance().logOut();
        }
        if (Twitter.getInstance() != null) {
            //Twitter
            Twitter.getSessionManager().clearActiveSession();
        }

        UserDataRepository.getInstance().setUserData(getActivity(), null);
        UserDataRepository.getInstance().removeUser(getActivity());

        // The login email, code and stored user are overwritten with empty strings, not removed,
        // under this atcode's preferences.
        Utilities.saveStringToSharedPrefs(getContext(), mAtcodeName, "loginEmail", "");
        Utilities.saveStringToSharedPrefs(getContext(), mAtcodeName, "loginCode", "");
        Utilities.saveStringToSharedPrefs(getContext(), mAtcodeName, "iamat-user", "");
        openSplashActivity();
    }


    /**
     * Shows the ranking row when the atcode menu has an entry with id "ranking" and include set;
     * otherwise, or on a request error, the row keeps its layout default.
     */
    private void showRankingItems() {
        try {
            Iamat.getInstance(getActivity()).getAtcodeInfo(getActivity(), mAtcodeName, new Iamat.AtcodeCallback() {
                @Override
                public void OnGetAtcodeSuccess(Atcode atcode) {

                    for (int i = 0; i < atcode.menu.length; i++) {
                        Atcode.MenuItem menu = atcode.menu[i];
                        // If several menu entries match, the row is simply set visible again; the
                        // loop does not stop at the first match.
                        if (menu.id.equals("ranking") && menu.include) {
                            View view1 = view.findViewById(R.id.layout_ranking_item);
                            view1.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void OnError(RetrofitError error) {

                }
            });
        } catch (Exception ex) {
            Log.e("ShowBadgeFragmentV2", "ShowRankingItems", ex);
        }

    }

    /**
     * The returned metadata is not read; a successful fetch only triggers loadInfoUser, and an
     * error is only printed.
     */
    private void checkIfLoggedWithIamat() {
        Iamat.getInstance(getActivity()).getMetadataByAtcode(getActivity(), mAtcodeName, new Iamat.MetadataCallback() {
            @Override
            public void OnGetMetadataSuccess(Metadata metadata) {
                loadInfoUser();
            }

            @Override
            public void OnError(RetrofitError error) {
                error.printStackTrace();
            }
        });

    }


    /**
     * Registered on every onResume. A Facebook user becomes credentials, and the Facebook id is
     * saved under this atcode before register is called; failure and cancel do nothing.
     */
    private void initializeAndRegisterFacebookCallback() {
        FacebookHelper.initializeFacebook(getActivity(), new FacebookHelper.FacebookUserCallback() {
            @Override
            public void onFinishRequest(FacebookUser user) {
                FacebookCredentials credentials = new FacebookCredentials(user.id, user.first_name, user.last_name, user.middle_name, user.gender, user.email);
                Utilities.saveStringToSharedPrefs(getActivity(), mAtcodeName, "userFacebookId", user.id);
                register(credentials);
            }

            @Override
            public void onFailureRequest(FacebookException er) {

            }

            @Override
            public void onCancel() {

            }
        });
    }


    /**
     * Sets the callback on the GooglePlusHelper singleton, which logutAtcode destroys, so it is
     * set again on each onResume. A finished Google request becomes credentials for register.
     */
    private void initializeAndRegisterGooglePlusCallback() {
        GooglePlusHelper.getInstance(getActivity()).setOnregisterUserCallback(new GooglePlusHelper.GoogleUserCallback() {
            @Override
            public void onFinishRequest(GoogleUser user) {
                GoogleCredentials credentials = new GoogleCredentials(user.id, user.name, user.profile_image_url, user.email);
                register(credentials);
            }

            @Override
            public void onFailureRequest(String error) {
            }
        });
    }


    /**
     * Shared by all four login providers. On success the profile is redrawn through loadInfoUser
     * and "socket_restart" is sent to this atcode's socket; on error it is only logged and the
     * anonymous layout stays.
     */
    private void register(ISocialCredentials credentials) {
        IamatController.registerUser(getActivity(), credentials, new Iamat.RegisterUserCallback() {
            @Override
            public void OnError(RetrofitError error) {
                Log.d("OnRegister_error", "" + error);
            }

            @Override
            public void OnRegisterUser(IamatUser user) {
                Log.d("OnRegister_ok", "" + user);
                loadInfoUser();
                SocketSingleton.getInstance(mAtcodeName).sendOrder("socket_restart", "");
            }
        });
    }

    /**
     * Login helpers are set up here rather than in onCreateView, so they are in place whenever the
     * fragment returns to the foreground before a user clicks a login button.
     */
    @Override
    public void onResume() {
        initializeAndRegisterGooglePlusCallback();
        initializeAndRegisterFacebookCallback();

        // Intilize Twitter
        if (!Fabric.isInitialized()) {
            String TWITTER_KEY = getActivity().getString(R.string.twitter_key);
            String TWITTER_SECRET = getActivity().getString(R.string.twitter_secret);
            TwitterAuthConfig authConfig = new TwitterAuthConfig(TWITTER_KEY, TWITTER_SECRET);
            Fabric.with(getActivity(), new Crashlytics(), new Twitter(authConfig));
        }
        // Built after the Fabric check so that the Twitter kit is already initialized when the
        // auth client is created; a new client replaces the old one on every resume.
        mTwitterAuthClient = new TwitterAuthClient();
        super.onResume();
    }


    /**
     * Makes the layout's toolbar the activity's action bar, with the menu icon as home indicator
     * and the profile title. The host must be an AppCompatActivity for the casts to hold.
     */
    private void setupToolbar() {
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ActionBar ab = ((AppCompatActivity) getActivity()).getSupportActionBar();
        ab.setHomeAsUpIndicator(R.drawable.ic_action_navigation_menu);
        ab.setDisplayHomeAsUpEnabled(true);
        toolbar.setTitle(R.string.perfil);
        ab.setDisplayShowCustomEnabled(true);
    }


    /**
     * Chooses between the signed-in and anonymous layout from the user stored by Iamat. It is
     * called at start-up, after register succeeds and from checkIfLoggedWithIamat, so each branch
     * sets every field it shows.
     */
    private void loadInfoUser() {

        UserData userData = Iamat.getInstance(getActivity()).getUser(getActivity());

        final ImageView ivAvatar = (ImageView) view.findViewById(R.id.sideMenuImage);
        final TextView sideMenuText = (TextView) view.findViewById(R.id.sideMenuText);
        final TextView txtMail = (TextView) view.findViewById(R.id.txtMail);

        try{
            // Colouring failures are caught and printed so that a bad colour setting does not stop
            // the profile from loading.
            Utilities.replaceColor(getActivity(), mAtcodeName, view.findViewById(R.id.relativeLayout), "#ff");
        }catch (Exception ex){
            ex.printStackTrace();
        }

        // A null user is treated the same as an anonymous one and gets the login layout.
        if (userData != null && !userData.anonymous) {

            view.findViewById(R.id.buttons_container).setVisibility(View.GONE);
            // The email row is only shown for a non-empty address; null or "" hides it.
            if (userData.email != null && !userData.email.isEmpty()) {
                Log.d("EMAIL", userData.email);
                view.findViewById(R.id.email_container).setVisibility(View.VISIBLE);

                txtMail.setText(String.format("%s", userData.email));
            } else {
                view.findViewById(R.id.email_container).setVisibility(View.GONE);
            }

            //LOAD TEAMS
            loadTeams(userData);

            // Avatar options: rounded corners with radius 100, exact scaling, the anonymous avatar
            // for an empty URL, and caching on disk only, not in memory.
            DisplayImageOptions commentImageOptions = new DisplayImageOptions.Builder()
                    .displayer(new RoundedBitmapDisplayer(100))
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .showImageForEmptyUri(R.drawable.avatar_usuario_anonimo)
                    .cacheInMemory(false)
                    .cacheOnDisk(true)
                    .build();


            ImageHelper.getImage(getActivity(), userData.photo_url, ivAvatar, commentImageOptions);

            sideMenuText.setText(String.format("%s", userData.name));
            // Ranking position and points are filled asynchronously by loadPosition, and the
            // logout button is revealed only for a signed-in user.
            loadPosition();
            logout.setVisibility(View.VISIBLE);

        } else {
            // Anonymous branch: the ranking and points fields show the sign-in prompt at 12 sp,
            // the login container is shown and logout is hidden.
            TextView ranking_pos = (TextView) view.findViewById(R.id.ranking_pos);
            TextView tuspuntos = (TextView) view.findViewById(R.id.tuspuntos);

            view.findViewById(R.id.email_container).setVisibility(View.GONE);
            txtMail.setText("");
            sideMenuText.setText(R.string.anonimo);
            ranking_pos.setText(R.string.inicia_sesion);
            ranking_pos.setTextSize(12f);
            tuspuntos.setText(R.string.inicia_sesion);
            tuspuntos.setTextSize(12f);
            view.findViewById(R.id.buttons_container).setVisibility(View.VISIBLE);
            view.findViewById(R.id.btnLogout).setVisibility(View.GONE);
            ivAvatar.setImageResource(R.drawable.avatar_usuario_anonimo);

            Switch notifications_switch = (Switch) view.findViewById(R.id.enable_notifications_switch);
            // On the first call, from findAndInitView, the switch has no listener yet; on a later
            // call with the switch on, this would reach the listener's unregister path.
            notifications_switch.setChecked(false);
            RequiredSocialLogin requiredSocialLogin = Iamat.getInstance(getActivity()).getRequiredSocialLogin(mAtcodeName);
            // Which login buttons appear is decided from the cached atcode metadata read in
            // showSocialLogin.
            showSocialLogin(requiredSocialLogin);
        }


    }//END METHOD

    /**
     * Fetches the atcode's team catalogue and shows a chip with logo and name for each of the
     * user's team ids found in it, skipping ids the atcode does not know. userData is final
     * because the callback reads it later.
     */
    private void loadTeams(final UserData userData) {
        teamsContainer = (FlowLayout) view.findViewById(R.id.teams_container);
        container_team_selector.setVisibility(View.GONE);
        progress_load_team.setVisibility(View.VISIBLE);

        txtNoTeam = (TextView) view.findViewById(R.id.no_team_selected);
        btn_add_team = view.findViewById(R.id.btn_add_team);

        final Iamat iamat = Iamat.getInstance(getActivity());
        iamat.getAtcodeInfo(getActivity(), mAtcodeName, new Iamat.AtcodeCallback() {
            @Override
            public void OnGetAtcodeSuccess(Atcode atcode) {
                // The reply can arrive after the fragment is removed; returning early avoids
                // touching views and getContext on a detached fragment.
                if (!isAdded()) {
                    return;
                }
                boolean existTeam = false;
                // Cleared first so repeated calls, for example after a team selection, do not
                // duplicate chips.
                teamsContainer.removeAllViews();

                // An atcode with null or zero teams hides the whole team UI in the else branch
                // below.
                boolean existTeamsInAtcode = (atcode.teams != null && atcode.teams.length>0);

                if (existTeamsInAtcode) {
                    if (userData.teams != null && userData.teams.size() > 0){
                        for (String teamId : userData.teams) {
                            Atcode.TeamItem team = atcode.findTeam(teamId);
                            if (team == null){
                                 continue;
                            }
                            existTeam = true;
                            View itemTeam = View.inflate(getContext(), R.layout.item_list_team, null);
                            FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(FlowLayout.LayoutParams.WRAP_CONTENT, FlowLayout.LayoutParams.WRAP_CONTENT);
                            itemTeam.setLayoutParams(params);


                            final TextView txtTeamName = (TextView) itemTeam.findViewById(R.id.team_name);
                            final ImageView logoTeam = (ImageView) itemTeam.findViewById(R.id.logo_team);

                            // The small logo URL is used when the team has a logo; a team with a
                            // null logo gets "", so its image stays GONE and only the name shows.
                            String url = team.logo != null ? team.logo.getURL("small") : "";
                            logoTeam.setVisibility(View.GONE);
                            if (!url.isEmpty()) {
                                Glide.with(getContext()).load(url).into(logoTeam);
                                logoTeam.setVisibility(View.VISIBLE);
                            }

                            txtTeamName.setText(team.name);
                            teamsContainer.addView(itemTeam);
                        }
                    }

                    // Defaults are reset first, then adjusted by whether any team matched and by
                    // the open_selection_team flag.
                    txtNoTeam.setVisibility(View.GONE);
                    btn_add_team.setVisibility(View.GONE);
                    teamsContainer.setVisibility(View.VISIBLE);

                    // Example: the user has teams ["a"], but the atcode has no "a". existTeam
                    // stays false, and with open_selection_team true the choose-team prompt and
                    // add button appear and the empty container is hidden. With the flag false,
                    // all three stay as reset, with the empty container visible.
                    if (!existTeam) {
                        if (getActivity().getResources().getBoolean(R.bool.open_selection_team)) {
                            txtNoTeam.setText(R.string.elegir_equipo);
                            txtNoTeam.setVisibility(View.VISIBLE);
                            btn_add_team.setVisibility(View.VISIBLE);
                            teamsContainer.setVisibility(View.GONE);
                        }
                    } else {
                        if (getActivity().getResources().getBoolean(R.bool.open_selection_team)) {
                            btn_add_team.setVisibility(View.VISIBLE);
                        }
                    }

                    // The listener is attached whatever the flag; openSelectionTeam checks
                    // open_selection_team again before opening the selector.
                    btn_add_team.setOnClickListener(openSelectionTeam);
                } else {
                    txtNoTeam.setVisibility(View.GONE);
                    btn_add_team.setVisibility(View.GONE);

                    teamsContainer.setVisibility(View.GONE);
                }
                // Both branches and the error path end by revealing the team section and hiding
                // the progress bar shown at the start.
                container_team_selector.setVisibility(View.VISIBLE);
                progress_load_team.setVisibility(View.GONE);
            }

            @Override
            public void OnError(RetrofitError error) {
                container_team_selector.setVisibility(View.VISIBLE);
                progress_load_team.setVisibility(View.GONE);
            }
        });

    }//END METHOD

    /**
     * Uses the fragment's startActivityForResult so that the selection comes back to this
     * fragment's onActivityResult with RC_SELECT_TEAM.
     */
    View.OnClickListener openSelectionTeam = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (getActivity().getResources().getBoolean(R.bool.open_selection_team)) {
                Intent i = new Intent(getContext(), TeamSelectorActivity.class);
                i.putExtra("atcodeName", mAtcodeName);
                // Request code RC_SELECT_TEAM is matched in onActivityResult to send the chosen teams.
                startActivityForResult(i, TeamSelectorActivity.RC_SELECT_TEAM);
            }
        }
    };

    /**
     * This overload only switches buttons on, so it relies on findAndInitView having hidden them.
     * Only onboarding entries of type "requiredSocialLogin" count, and each option type of
     * facebook, twitter, google or linkedin raises its flag. Example: options [facebook, google]
     * show the Facebook and Google buttons, while Twitter and LinkedIn stay hidden.
     */
    private void showSocialLogin(RequiredSocialLogin requiredSocialLogin) {
        Metadata.Atcodes atcodes = getMetadataAtcodeLocal();

        boolean reqFacebook = false, reqTwitter = false, reqLinkedin = false, reqGoogle = false;
        Metadata.Onboarding[] onboardings;

        // With no cached metadata, or no onboarding list, every flag stays false and no login
        // button is shown.
        if (atcodes != null) {
            onboardings = atcodes.onboarding;
            if (onboardings != null) {
                for (Metadata.Onboarding onboarding : onboardings) {
                    if (onboarding.type.equals("requiredSocialLogin")) {
                        Metadata.OptionsItems[] options = onboarding.options;
                        if (options != null) {
                            for (Metadata.OptionsItems optionsItem : options) {
                                if (optionsItem.type.equals("facebook")) {
                                    reqFacebook = true;
                                }
                                if (optionsItem.type.equals("twitter")) {
                                    reqTwitter = true;
                                }
                                if (optionsItem.type.equals("google")) {
                                    reqGoogle = true;
                                }
                                if (optionsItem.type.equals("linkedin")) {
                                    reqLinkedin = true;
                                }
                            }
                        }
                    }
                }
            }
        }
        if (reqFacebook) {
            facebookLogin.setVisibility(View.VISIBLE);
        }
        if (reqTwitter) {
            twitterLogin.setVisibility(View.VISIBLE);
        }
        if (reqLinkedin) {
            linkedinLogin.setVisibility(View.VISIBLE);
        }
        if (reqGoogle) {
            googleLogin.setVisibility(View.VISIBLE);
        }
    }/*END METHOD*/

    /**
     * Requests this atcode's "total" points from the server and fills the ranking position and
     * points fields. A failure does nothing, so the fields keep their previous text.
     */
    private void loadPosition() {

        final TextView ranking_pos = (TextView) view.findViewById(R.id.ranking_pos);
        final TextView tuspuntos = (TextView) view.findViewById(R.id.tuspuntos);

        IamatServerApi.getInstance().service.getPoints(mAtcodeName, "total", new retrofit.Callback<PointsResponse>() {
            @Override
            public void success(PointsResponse pointsResponse, Response response) {
                // Both the detached and the added checks guard the views and getString, which
                // needs an attached fragment when the reply comes back late.
                if (isDetached()){
                    Log.d("BadgeFragment", "detached");
                    return;
                }
                if (isAdded()) {
                    // A position of 15 shows "15"; a position of 0 or below shows the too-high
                    // text at 12 sp instead of a number.
                    if (pointsResponse.me.position > 0) {
                        ranking_pos.setText(pointsResponse.me.position + "");
                    } else {
                        ranking_pos.setText(getString(R.string.ranging_pos_too_high));
                        ranking_pos.setTextSize(12f);
                    }
                    tuspuntos.setText(pointsResponse.points + "");
                } else {
                    Log.d("BadgeFragment", "Not Added");
                }

            }

            @Override
            public void failure(RetrofitError error) {
            }

        });

    }/*END METHOD*/

    /**
     * Every result is offered to the Google, Facebook and Twitter helpers before this method
     * checks the request code, so their login flows complete through here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        GooglePlusHelper.getInstance(getActivity()).onActivityResult(requestCode, resultCode, data);
        FacebookHelper.onActivityResult(requestCode, resultCode, data);
        mTwitterAuthClient.onActivityResult(requestCode, resultCode, data);

        // A LinkedIn login result is parsed by LinkedInHelper for this atcode; a finished request
        // becomes credentials for register, and failure or cancel does nothing.
        if (requestCode ==  LinkedLoginActivity.LINKEDIN_ACTIVITY_RESULT) {
            LinkedInHelper.linkedInCallback(getActivity(), data, mAtcodeName, new LinkedInHelper.LinkedInUserCallback() {
                @Override
                public void onFinishRequest(LinkedInUser user) {
                    Log.d("LinkedInUser", "OK");
                    LinkedInCredentials credentials = new LinkedInCredentials(user.id, user.firstName, user.lastName, user.pictureUrl, user.description, user.company, user.position);
                    register(credentials);
                }

                @Override
                public void onFailureRequest(String error) {

                }

                @Override
                public void onCancel() {

                }
            });
        } else if (requestCode == TeamSelectorActivity.RC_SELECT_TEAM) {

            // The chip removal is posted to the container's queue, while the section hide and
            // spinner below take effect at once; loadTeams later clears and refills it.
            teamsContainer.post(new Runnable() {
                @Override
                public void run() {
                    teamsContainer.removeAllViews();
                }
            });
            container_team_selector.setVisibility(View.GONE);
            progress_load_team.setVisibility(View.VISIBLE);
            // Only RESULT_OK sends the selection; any other result reloads the stored teams.
            switch (resultCode) {
                case Activity.RESULT_OK:
                    // A missing "teams" extra becomes an empty list, so RESULT_OK without data
                    // clears the user's teams, and loadTeams then shows the choose-team prompt if
                    // open_selection_team is set.
                    teamIds = (ArrayList<String>) data.getSerializableExtra("teams");
                    if(teamIds == null){
                        teamIds = new ArrayList<>();
                    }
                    Log.d("lifecycle", "splash atcode selected " + teamIds);


                    // The atcode is fetched first because teamsSelected takes the Atcode object
                    // along with the chosen ids.
                    Iamat.getInstance(getContext()).getAtcodeInfo(getContext(), mAtcodeName , new Iamat.AtcodeCallback() {
                        @Override
                        public void OnGetAtcodeSuccess(Atcode atcode) {
                            Iamat.getInstance(getContext()).teamsSelected(getContext(), atcode, teamIds, new retrofit.Callback<Response>() {
                                @Override
                                public void success(Response response, Response response2) {
                                    Log.d("lifecycle", "splash atcode selected Success");
                                    UserData userData = Iamat.getInstance(getActivity()).getUser(getActivity());
                                    userData.teams = teamIds;
                                    Iamat.getInstance(getContext()).setUser(getContext(), userData);
                                    loadTeams(userData);
                                }
                                @Override
                                public void failure(RetrofitError error) {
                                    Log.d("lifecycle", "splash atcode selected Failure: " + error);
                                    UserData userData = Iamat.getInstance(getActivity()).getUser(getActivity());
                                    userData.teams = teamIds;
                                    Iamat.getInstance(getContext()).setUser(getContext(), userData);
                                    loadTeams(userData);
                                }
                            });
                        }

                        // If even the atcode fetch fails, the selection is still stored locally
                        // and the chips are reloaded, as in the two callbacks above.
                        @Override
                        public void OnError(RetrofitError error) {
                            Log.d("RetrofitErrorFail", "" + error);
                            UserData userData = Iamat.getInstance(getActivity()).getUser(getActivity());
                            userData.teams = teamIds;
                            Iamat.getInstance(getContext()).setUser(getContext(), userData);
                            loadTeams(userData);
                        }
                    });
                    break;
                default:
                    // A cancelled or other result reloads the stored user's teams, which also puts
                    // back the section hidden above.
                    loadTeams(Iamat.getInstance(getActivity()).getUser(getActivity()));
                    break;
            }
        }
    }

    /**
     * Fixed page name for this fragment, independent of the atcode.
     */
    public static String getFragmentPageName() {
        return "ShowBadgeFragment";
    }


    /**
     * Overload driven by the atcode's requiredSocialLogin flags that only hides: each false flag
     * hides its button, and a false skip hides logout. A null requiredSocialLogin hides Facebook,
     * Twitter, LinkedIn and logout; the Google button is left untouched either way.
     */
    private void showSocialLogin() {

        Iamat.getInstance(getActivity()).getAtcodeInfo(getActivity(), mAtcodeName, new Iamat.AtcodeCallback() {
            @Override
            public void OnGetAtcodeSuccess(Atcode atcode) {
                if (atcode.requiredSocialLogin != null) {
                    if (!atcode.requiredSocialLogin.facebook) {
                        view.findViewById(R.id.facebook_login).setVisibility(View.GONE);
                    }
                    if (!atcode.requiredSocialLogin.twitter) {
                        view.findViewById(R.id.login_button).setVisibility(View.GONE);
                    }
                    if (!atcode.requiredSocialLogin.linkedin) {
                        view.findViewById(R.id.linkedin_login).setVisibility(View.GONE);
                    }
                    if (!atcode.requiredSocialLogin.skip) {
                        view.findViewById(R.id.btnLogout).setVisibility(View.GONE);
                    }

                } else {
                    view.findViewById(R.id.facebook_login).setVisibility(View.GONE);
                    view.findViewById(R.id.login_button).setVisibility(View.GONE);
                    view.findViewById(R.id.linkedin_login).setVisibility(View.GONE);
                    view.findViewById(R.id.btnLogout).setVisibility(View.GONE);
                }
            }

            @Override
            public void OnError(RetrofitError error) {
                Log.e("onCreate", "getAtcodeInfo", error);
            }
        });
    }


    private void checkPermissionAccounts() {
        // The permission is checked and requested through the host activity, cast from getContext,
        // so the host must be an Activity.
        int permis = ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.GET_ACCOUNTS);
        Log.d("PERMISSION", "" + permis);
        // When a rationale should be shown, the toast appears before the permission request is
        // made. Google sign-in starts at once only when GET_ACCOUNTS is already granted.
        if (permis != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) getContext(),
                    android.Manifest.permission.GET_ACCOUNTS)) {
                // The explanation text is formatted with the app name.
                Toast.makeText(getContext(), String.format(getString(R.string.msg_no_permission_get_accounts), getString(R.string.app_name)), Toast.LENGTH_LONG).show();
            }
            ActivityCompat.requestPermissions((Activity) getContext(),
                    new String[]{android.Manifest.permission.GET_ACCOUNTS},
                    MY_PERMISSIONS_REQUEST_GET_ACCOUNTS);
        } else {
            GooglePlusHelper.getInstance(getActivity()).connectWithGoogle();
        }
    }


    /**
     * Only the GET_ACCOUNTS request code is handled. An empty grantResults, as when the prompt is
     * dismissed, counts as denied and shows the same toast as a refusal.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_GET_ACCOUNTS: {
                //Si se concede el permiso para acceder a las cuentas
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    GooglePlusHelper.getInstance(getActivity()).connectWithGoogle();
                } else {
                    // permission denied
                    Toast.makeText(getContext(), String.format(getString(R.string.msg_no_permission_get_accounts), getString(R.string.app_name)), Toast.LENGTH_LONG).show();
                }
                return;
            }
        }
    }


    /**
     * The change-atcode button is shown only when this atcode's "multiatcode" preference is true;
     * with the default false it stays hidden from findAndInitView.
     */
    private void showButtonChangeAtcode() {
        boolean showButton = Utilities.loadBooleanFromSharedPrefs(getContext(), mAtcodeName, "multiatcode", false);

        if (showButton){
            btnChangeAtcode.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the cached JSON stored under "metadata-atcode" for this atcode and maps it to
     * Metadata.Atcodes through a Gson tree. A null or empty string returns null, which
     * showSocialLogin treats as "no login buttons"; malformed JSON makes the parser throw.
     */
    private Metadata.Atcodes getMetadataAtcodeLocal(){
        String meta = Utilities.loadStringFromSharedPrefs(getContext(), mAtcodeName, "metadata-atcode");
        Metadata.Atcodes atcodes = null;
        if (meta != null && !meta.isEmpty()) {
            JsonParser parser = new JsonParser();
            JsonElement tradeElement = parser.parse(meta);
            Gson gson = new GsonBuilder().create();
            atcodes = gson.fromJson(tradeElement, Metadata.Atcodes.class);
        }
        return atcodes;
    }

}//END CLASS
