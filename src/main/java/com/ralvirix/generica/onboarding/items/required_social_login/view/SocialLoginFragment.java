/*
 * Shows the social login step of onboarding. newInstance packs the atcode and the step's options,
 * as JSON, into the arguments; onCreateView inflates the layout, decodes the options and hands
 * them to a SocialLoginPres built with this view. findAndInitializeViews shows only the buttons
 * the model enables and wires each one to the presenter, a permission check, the email login
 * screen or a direct success report. Success from skip, email login or registration reaches the
 * host through iView.onResponseLogin(true), and the host forwards activity and permission results
 * back here.
 */
package com.ralvirix.generica.onboarding.items.required_social_login.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralvirix.core.models.ISocialCredentials;
import com.ralvirix.core.models.Metadata;
import com.ralvirix.generica.EmailLoginActivity;
import com.ralvirix.generica.R;
import com.ralvirix.generica.onboarding.IView;
import com.ralvirix.generica.onboarding.items.BaseFragment;
import com.ralvirix.generica.onboarding.items.required_social_login.model.SocialLoginModel;
import com.ralvirix.generica.onboarding.items.required_social_login.presenter.SocialLoginPres;

public class SocialLoginFragment extends BaseFragment implements ISocialLoginView{
    /**
     * Created in onCreateView; every click handler and result callback calls it, so none of them
     * can run before the view is created.
     */
    SocialLoginPres socialLoginPres;
    /**
     * Argument keys written by newInstance and read back in onCreateView.
     */
    private static final String ARG_OPTIONS = "ARG_1";
    private static final String ARG_ATCODE = "ARG_2";
    /**
     * Root of the inflated layout; findAndInitializeViews looks up every button inside it.
     */
    View view;
    View facebookLogin;
    View twitterLogin;
    View googleLogin;
    View linkedinLogin;
    View skipLogin;
    View layoutLogin;
    View emailLogin;
    /**
     * Read from the arguments, then given to the presenter and sent as the "atcode" extra to
     * EmailLoginActivity.
     */
    String atcodeName;

    /**
     * The options array is turned into a JSON string because the Bundle stores it as plain text;
     * onCreateView parses it back.
     */
    public static SocialLoginFragment newInstance(String atcode, Metadata.OptionsItems options[]) {
        Bundle args = new Bundle();
        Gson gson = new Gson();
        String optionArray = gson.toJson(options);
        args.putString(ARG_OPTIONS, optionArray);
        args.putString(ARG_ATCODE, atcode);
        SocialLoginFragment fragment = new SocialLoginFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.d("Onboarding","SocialLoginFragment.onCreateView");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_social_login,container,false);
        String options_string = getArguments().getString(ARG_OPTIONS);
        atcodeName = getArguments().getString(ARG_ATCODE);
        socialLoginPres = new SocialLoginPres(this,atcodeName);
        // The anonymous TypeToken tells Gson to build an array of OptionsItems rather than generic
        // maps.
        Metadata.OptionsItems options[] = new Gson().fromJson(options_string,new TypeToken<Metadata.OptionsItems[]>(){}.getType());
        // view is already assigned at this point, which findAndInitializeViews needs for its
        // lookups.
        socialLoginPres.findAndInitializeViews(options);
        return view;
    }

    /**
     * Returns null while the fragment is not attached; onActivityResult casts the result to
     * Activity.
     */
    @Override
    public Context getContexto() {
        return getContext();
    }

    /**
     * Does nothing until setViewListener has given this fragment a host.
     */
    @Override
    public void showProgress(String message) {
        if(iView!=null) iView.showProgress(message);
    }

    @Override
    public void hideProgress() {
        if(iView!=null) iView.hideProgress();
    }

    @Override
    public void findAndInitializeViews(SocialLoginModel socialLoginModel) {
        facebookLogin = view.findViewById(R.id.facebook_login);
        twitterLogin = view.findViewById(R.id.twitter_login);
        googleLogin = view.findViewById(R.id.google_login);
        linkedinLogin = view.findViewById(R.id.linkedin_login);
        skipLogin = view.findViewById(R.id.saltear_login);
        emailLogin = view.findViewById(R.id.email_login);
        layoutLogin = view.findViewById(R.id.layoutLogin);

        // All six buttons are hidden first so that only those whose model flag is true end up
        // visible; layoutLogin is left to showSocialLogin.
        facebookLogin.setVisibility(View.GONE);
        twitterLogin.setVisibility(View.GONE);
        googleLogin.setVisibility(View.GONE);
        linkedinLogin.setVisibility(View.GONE);
        skipLogin.setVisibility(View.GONE);
        emailLogin.setVisibility(View.GONE);

        if(socialLoginModel.facebook)facebookLogin.setVisibility(View.VISIBLE);
        if(socialLoginModel.twitter)twitterLogin.setVisibility(View.VISIBLE);
        if(socialLoginModel.google)googleLogin.setVisibility(View.VISIBLE);
        if(socialLoginModel.linkedin)linkedinLogin.setVisibility(View.VISIBLE);
        if(socialLoginModel.skip)skipLogin.setVisibility(View.VISIBLE);
        if(socialLoginModel.email) emailLogin.setVisibility(View.VISIBLE);

        facebookLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                socialLoginPres.loginWithFacebook();
            }
        });
        twitterLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                socialLoginPres.loginWithTwitter();
            }
        });
        // Google sign-in first goes through the GET_ACCOUNTS check, and only starts once that
        // permission is granted.
        googleLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPermissionAccounts();
            }
        });
        linkedinLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                socialLoginPres.loginWithLinkedin();
            }
        });
        // Skipping counts as a successful login, so the host moves to the next step without any
        // credentials.
        skipLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iView.onResponseLogin(true);
            }
        });
        emailLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 222 is the one onActivityResult matches to tell this result apart
                // from the presenter's.
                Intent i = new Intent(getContext(), EmailLoginActivity.class);
                i.putExtra("atcode",atcodeName);
                startActivityForResult(i, 222);
            }
        });
    }

    @Override
    public void registerUser(ISocialCredentials iSocialCredentials) {
        socialLoginPres.registerUser(iSocialCredentials);
    }

    /**
     * Hides or shows the whole login container, buttons included, without changing the flags
     * applied to each button.
     */
    @Override
    public void showSocialLogin(boolean show) {
        layoutLogin.setVisibility(show?View.VISIBLE:View.GONE);
    }

    /**
     * Registration success is reported exactly like a login, so the host advances the onboarding.
     */
    @Override
    public void onRegisterOk() {
        iView.onResponseLogin(true);
    }

    @Override
    public void onRegisterError(String message) {

    }
    /**
     * Host listener; OnboardingActivity sets it before it adds the fragment.
     */
    IView iView;
    @Override
    public void setViewListener(IView iView){
        this.iView = iView;
    }

    /**
     * For the email screen only RESULT_OK advances the step, and a cancel leaves it on screen;
     * every other request code is passed to the presenter unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 222) {
            Activity contexto = (Activity) getContexto();
            // RESULT_OK is the static Activity constant, read through the instance.
            if (resultCode == contexto.RESULT_OK) {
                iView.onResponseLogin(true);
            }
        }else {
            socialLoginPres.onActivityResult(requestCode,resultCode,data);
        }
    }
    /**
     * Links the permission request made below to the matching case in onRequestPermissionsResult.
     */
    static final int MY_PERMISSIONS_REQUEST_GET_ACCOUNTS =111;
    /**
     * When a rationale is due, the toast shows before the permission is requested again.
     */
    private void checkPermissionAccounts(){
        // If already granted, Google login starts at once. Otherwise the request goes through the
        // host activity, so the answer arrives in OnboardingActivity.onRequestPermissionsResult,
        // which forwards it here.
        int permis = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.GET_ACCOUNTS);
        Log.d("PERMISSION",""+ permis);
        if (permis != PackageManager.PERMISSION_GRANTED){
            // Luego verificamos si debemos mostrar una explicación al usuario
            if (ActivityCompat.shouldShowRequestPermissionRationale((Activity)getContext(), Manifest.permission.GET_ACCOUNTS)){
                // Mostramos una explicación al usuario
                Toast.makeText(getContext(),String.format(getString(R.string.msg_no_permission_get_accounts), getString(R.string.app_name)), Toast.LENGTH_LONG).show();
            }
            // Solicitar el permiso
            ActivityCompat.requestPermissions((Activity)getContext(), new String[]{Manifest.permission.GET_ACCOUNTS}, MY_PERMISSIONS_REQUEST_GET_ACCOUNTS);
        }else{
            socialLoginPres.loginWithGoogle();
        }
    }
    /**
     * An empty grantResults, which Android gives for an interrupted request, counts as a denial. A
     * denial shows the toast and starts no login, so the user has to tap Google again. Any other
     * request code is ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_GET_ACCOUNTS: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    socialLoginPres.loginWithGoogle();
                } else {
                    Toast.makeText(getContext(),String.format(getString(R.string.msg_no_permission_get_accounts), getString(R.string.app_name)), Toast.LENGTH_LONG).show();
                }
                return;
            }
        }
    }
}
