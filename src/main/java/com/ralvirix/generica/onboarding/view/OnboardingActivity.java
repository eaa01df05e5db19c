/*
 * Hosts the onboarding flow. It reads the step list and atcode from its intent, creates
 * OnboardingPres, and shows each step the presenter selects as a fragment in content_frame, with
 * itself as that fragment's listener; a successful login from a step moves the presenter on. When
 * the steps run out, finishBoard sends a signed-in, non-anonymous user through a team check, which
 * may open TeamSelectorActivity and save the chosen teams, and sends anyone else straight to
 * MainActivity. Activity results and permission results that are not for team selection are
 * forwarded to the current fragment only when it is a SocialLoginFragment.
 */
package com.ralvirix.generica.onboarding.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.ralvirix.core.Iamat;
import com.ralvirix.core.models.Atcode;
import com.ralvirix.core.models.Metadata;
import com.ralvirix.core.models.UserData;
import com.ralvirix.generica.BaseDetailActivity;
import com.ralvirix.generica.R;
import com.ralvirix.generica.TeamSelectorActivity;
import com.ralvirix.generica.home.MainActivity;
import com.ralvirix.generica.onboarding.items.people_auth.view.PeopleAuthFragment;
import com.ralvirix.generica.onboarding.items.required_code.view.RequiredCodeFragment;
import com.ralvirix.generica.onboarding.items.required_email.view.RequiredEmailFragment;
import com.ralvirix.generica.onboarding.items.required_social_login.view.SocialLoginFragment;
import com.ralvirix.generica.onboarding.presenter.OnboardingPres;
import com.ralvirix.social.GooglePlusHelper;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class OnboardingActivity extends BaseDetailActivity implements IOnboardingView {
    /**
     * Extra keys shared by getIntent, which writes them, and onCreate, which reads them.
     */
    private static final String ARG_ONBOARDING = "onboarding";
    private static final String ARG_ATCODE = "atcode";
    private OnboardingPres onboardingPres;
    private ArrayList<Metadata.Onboarding> onboardings;
    private String atcodeName;
    /**
     * Holds only the most recent dialog; a second showWaitDialog replaces the reference, and
     * dismissWaitDialog closes whichever one is held.
     */
    private ProgressDialog dialog;
    /**
     * Set by each add call before its transaction, and used to route activity and permission
     * results to the step on screen.
     */
    Fragment mCurrentFragment;
    /**
     * The dialog can be cancelled with Back; any exception from showing it is logged and swallowed
     * so the flow goes on without a dialog.
     */
    public void showWaitDialog(String msg) {
        try{
            dialog = ProgressDialog.show(this, "", msg);
            dialog.setCancelable(true);
            Log.d("dialog", "show wait dialog");
        }catch (Exception ex){
            Log.e("OnboardingActivity", "showWaitDialog", ex);
        }
    }

    /**
     * Before any showWaitDialog, dialog is null and this only logs.
     */
    public void dismissWaitDialog() {
        Log.d("dialog", "mProgressDialog " + (dialog != null));
        try {
            if (dialog != null) {
                Log.d("dialog", "dismiss wait dialog");
                dialog.dismiss();
            }
        }catch (Exception ex){
            Log.e("OnboardingActivity", "dismissWaitDialog",ex);
        }
    }
    /**
     * The list goes in as a Serializable extra, so its elements must be serializable too; onCreate
     * reads it back with an unchecked cast.
     */
    public static Intent getIntent(Context context, String atcode, ArrayList<Metadata.Onboarding> onboardings) {
        Intent currentIntent = new Intent(context, OnboardingActivity.class);
        currentIntent.putExtra(ARG_ATCODE,atcode);
        currentIntent.putExtra(ARG_ONBOARDING,onboardings);
        return currentIntent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding);

        // If the extra is missing this is null, and the presenter then finishes the board at once.
        onboardings = (ArrayList<Metadata.Onboarding>) getIntent().getSerializableExtra(ARG_ONBOARDING);
        atcodeName = getIntent().getExtras().getString(ARG_ATCODE);
        Log.d("Onboarding","OnboardingActivity.onCreate");
        onboardingPres = new OnboardingPres(this,onboardings);
        // Either shows the first step or, with no steps, goes straight to finishBoard.
        onboardingPres.selectOnboarding();
    }

    /**
     * replace keeps only one step fragment in content_frame, and each new step slides in over the
     * previous one.
     */
    private void addFragment(Fragment fragment) {
        // replace the existing fragment with a new fragment
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        ft.replace(R.id.content_frame, fragment, null);
        ft.commit();
    }

    @Override
    public void onResponseLogin(boolean isLogged) {
        if(isLogged){
            onboardingPres.next();
        }
    }

    @Override
    public void showProgress(String mesj) {
        showWaitDialog(mesj);
    }

    @Override
    public void hideProgress() {
       dismissWaitDialog();
    }

    /**
     * Each add call sets this activity as the fragment's listener before adding it, so the step
     * can report back through onResponseLogin and the progress calls.
     */
    @Override
    public void addSocialLoginFragment(Metadata.Onboarding curr_onboarding) {
        Log.d("Onboarding","addSocialLoginFragment");
        // The social login step receives only the step's options array, while the other steps
        // receive the whole step object.
        SocialLoginFragment socialLoginFragment = SocialLoginFragment.newInstance(atcodeName,curr_onboarding.options);
        socialLoginFragment.setViewListener(this);
        mCurrentFragment = socialLoginFragment;
        addFragment(socialLoginFragment);
    }

    @Override
    public void addRequiredCodeFragment(Metadata.Onboarding curr_onboarding) {
        Log.d("Onboarding","addRequiredCodeFragment");
        RequiredCodeFragment requiredCodeFragment = RequiredCodeFragment.newInstance(curr_onboarding,atcodeName);
        requiredCodeFragment.setViewListener(this);
        mCurrentFragment = requiredCodeFragment;
        addFragment(requiredCodeFragment);
    }

    @Override
    public void addRequiredEmailFragment(Metadata.Onboarding curr_onboarding) {
        Log.d("Onboarding","addRequiredEmailFragment");
        RequiredEmailFragment requiredEmailFragment = RequiredEmailFragment.newInstance(curr_onboarding,atcodeName);
        requiredEmailFragment.setViewListener(this);
        mCurrentFragment = requiredEmailFragment;
        addFragment(requiredEmailFragment);
    }

    @Override
    public void addPeopleAuthFragment(Metadata.Onboarding curr_onboarding) {
        Log.d("Onboarding","addPeopleAuthFragment");
        PeopleAuthFragment peopleAuthFragment = PeopleAuthFragment.newInstance(curr_onboarding,atcodeName);
        peopleAuthFragment.setViewListener(this);
        mCurrentFragment = peopleAuthFragment;
        addFragment(peopleAuthFragment);
    }

    @Override
    public void finishBoard() {
        userData = Iamat.getInstance(this).getUser(this);
        if(userData!=null && !userData.anonymous){
            selectTeam();
        }else{
            openMainActivity();
        }
    }

    /**
     * Filled from the team selector's result and read later inside the teamsSelected callback.
     */
    ArrayList<String> teamIds;

    UserData userData;

    /**
     * Fetches the atcode info asynchronously; this activity stays open until one of the callbacks
     * opens the next screen.
     */
    private void selectTeam() {
        Iamat.getInstance(this).getAtcodeInfo(this, atcodeName, new Iamat.AtcodeCallback() {
            @Override
            public void OnGetAtcodeSuccess(Atcode atcode) {
                // If the atcode has no teams, or the user already belongs to any of them,
                // MainActivity opens directly. Otherwise the team selector opens with request code
                // RC_SELECT_TEAM.
                if (atcode.teams != null && atcode.teams.length > 0) {
                    // has_teams becomes true at the first atcode team whose _id is in
                    // userData.teams; a null userData.teams never matches, so that user goes to
                    // the selector.
                    boolean has_teams = false;
                    for (Atcode.TeamItem atcodeTeam : atcode.teams) {
                        if (userData.teams != null && userData.teams.contains(atcodeTeam._id)) {
                            Log.d("OnRegisterUser", "Ya tiene TEAMS");
                            has_teams = true;
                            break;
                        }
                    }
                    if (!has_teams) {
                        Log.d("OnRegisterUser", "no tiene TEAMS");
                        Intent i = new Intent(OnboardingActivity.this, TeamSelectorActivity.class);
                        i.putExtra("atcodeName",atcodeName);
                        transitionForResultTo(i, TeamSelectorActivity.RC_SELECT_TEAM);
                    }else{
                        openMainActivity();
                    }
                } else {
                    openMainActivity();
                }
            }

            // A failed fetch does not stop the flow; the user goes on to MainActivity without
            // choosing a team.
            @Override
            public void OnError(RetrofitError retrofitError) {
                openMainActivity();
                Log.e("onCreate", "getAtcodeInfo", retrofitError);
            }
        });
    }
    /**
     * The atcode name is added, then every extra and the data URI from the intent that started
     * onboarding are copied over, so MainActivity also receives whatever that intent carried. The
     * GooglePlusHelper instance is destroyed and finish removes this activity, so Back from
     * MainActivity does not return to onboarding.
     */
    private void openMainActivity() {
        Intent intent = new Intent(this,MainActivity.class);
        intent.putExtra("atcodename",atcodeName);
        Intent intentIncoming = getIntent();
        Uri data = intentIncoming.getData();
        Log.d("notification", "splashactivity uri "  + data);
        intent.putExtras(intentIncoming);
        intent.setData(data);
        transitionTo(intent);
        GooglePlusHelper.destroyInstance();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RC_SELECT_TEAM is the team selector request started in selectTeam.
        if (requestCode == TeamSelectorActivity.RC_SELECT_TEAM) {
            if (resultCode == Activity.RESULT_OK) {
                // A missing "teams" extra is treated as an empty selection rather than null.
                teamIds = (ArrayList<String>) data.getSerializableExtra("teams");
                if (teamIds == null) teamIds = new ArrayList<>();
                // Every path below dismisses this dialog before opening MainActivity.
                showWaitDialog(getString(R.string.espere));
                Log.d("lifecycle", "splash atcode selected " + teamIds);
                Iamat.getInstance(this).getAtcodeInfo(this, atcodeName, new Iamat.AtcodeCallback() {
                    @Override
                    public void OnGetAtcodeSuccess(Atcode atcode) {
                        // Atcode info is fetched again because teamsSelected needs the Atcode
                        // object. MainActivity opens once the save returns, whether or not it
                        // succeeded.
                        Iamat.getInstance(OnboardingActivity.this).teamsSelected(OnboardingActivity.this, atcode, teamIds, new Callback<Response>() {
                            @Override
                            public void success(Response s, Response response) {
                                dismissWaitDialog();
                                openMainActivity();
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                Log.e("OnboardingActivity", "teamsSelected", error);
                                dismissWaitDialog();
                                openMainActivity();
                            }
                        });
                    }

                    @Override
                    public void OnError(RetrofitError retrofitError) {
                        dismissWaitDialog();
                        openMainActivity();
                        Log.d("RetrofitErrorFail", retrofitError.getMessage());
                    }
                });
            }else if(resultCode == Activity.RESULT_CANCELED){
                dismissWaitDialog();
                openMainActivity();
            }
        }else {
            // Results for other request codes are forwarded only when the current step is a
            // SocialLoginFragment; other step fragments receive nothing from here.
            if(mCurrentFragment!=null){
                Log.d("Onboarding","OnboardingActivity.onActivityResult");
                if(mCurrentFragment instanceof SocialLoginFragment){
                    mCurrentFragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        Log.d("MainActivity", "attach");
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if(mCurrentFragment!=null && mCurrentFragment instanceof SocialLoginFragment) {
            mCurrentFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
