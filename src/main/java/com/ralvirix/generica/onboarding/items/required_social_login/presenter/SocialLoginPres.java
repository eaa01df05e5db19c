/*
 * Coordinates the required social login step of onboarding. findAndInitializeViews builds a
 * SocialLoginModel for the view, then creates the four provider presenters and attaches the same
 * view to each. After that it either skips the step for a signed-in, non-anonymous user or shows
 * the login options. Button handlers call the loginWith methods, and activity results are routed
 * back to the right provider. A provider's credentials come back through the view into
 * registerUser. That call registers the user, loads the atcode info, stores the user in shared
 * preferences and closes the login screen.
 */
package com.ralvirix.generica.onboarding.items.required_social_login.presenter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.SignUpEvent;
import com.google.gson.Gson;
import com.ralvirix.core.Iamat;
import com.ralvirix.core.Utilities;
import com.ralvirix.core.models.Atcode;
import com.ralvirix.core.models.ISocialCredentials;
import com.ralvirix.core.models.IamatUser;
import com.ralvirix.core.models.Metadata.OptionsItems;
import com.ralvirix.core.models.UserData;
import com.ralvirix.generica.IamatApplication;
import com.ralvirix.generica.controller.IamatController;
import com.ralvirix.generica.onboarding.items.required_social_login.model.SocialLoginModel;
import com.ralvirix.generica.onboarding.items.required_social_login.view.ISocialLoginView;
import com.ralvirix.social.LinkedLoginActivity;

import retrofit.RetrofitError;

public class SocialLoginPres implements ISocialLoginPres {

    /**
     * These provider presenters stay null until findAndInitializeViews runs. Calling a loginWith
     * method or onActivityResult before then throws a NullPointerException.
     */
    FacebookPres facebookPres;
    TwitterPres twitterPres;
    GooglePres googlePres;
    LinkedinPres linkedinPres;
    ISocialLoginView iSocialLoginView;
    private String atcodeName;
    OptionsItems[] optionsItems;

    public SocialLoginPres(ISocialLoginView iSocialLoginView, String atcodeName){
        this.iSocialLoginView = iSocialLoginView;
        this.atcodeName = atcodeName;

    }

    @Override
    public void findAndInitializeViews(OptionsItems[] optionsItems){
        // The items are stored before the model is built from them.
        this.optionsItems = optionsItems;
        SocialLoginModel socialLoginModel = new SocialLoginModel(optionsItems);
        iSocialLoginView.findAndInitializeViews(socialLoginModel);
        // Each provider presenter is created fresh here, so calling this method again replaces the
        // earlier ones and their callbacks.
        initFacebook();
        initTwitter();
        initGoogle();
        initLinkedin();


        // This runs last, so a user who is already signed in skips a screen whose views and
        // providers are already set up.
        checkIfLoggedWithIamat();
    }


    public void loginWithFacebook(){
        facebookPres.login();
    }


    public void loginWithTwitter(){
        twitterPres.login();
    }

    public void loginWithGoogle(){
        googlePres.login();
    }

    public void loginWithLinkedin(){
        linkedinPres.login();
    }


    private void initFacebook() {
        facebookPres = new FacebookPres();
        facebookPres.attachView(iSocialLoginView);
        facebookPres.initialize();
    }

    private void initTwitter() {
        twitterPres = new TwitterPres();
        twitterPres.attachView(iSocialLoginView);
        twitterPres.initialize();
    }

    private void initGoogle() {
        googlePres = new GooglePres();
        googlePres.attachView(iSocialLoginView);
        googlePres.initialize();
    }

    private void initLinkedin(){
        linkedinPres = new LinkedinPres(atcodeName);
        linkedinPres.attachView(iSocialLoginView);
        linkedinPres.initialize();
    }

    /**
     * Registration has two server steps: registering the credentials, then loading the atcode
     * info. The screen is closed only when both succeed.
     */
    public void registerUser(ISocialCredentials credentials) {
        IamatController.registerUser(iSocialLoginView.getContexto(), credentials, new Iamat.RegisterUserCallback() {
            @Override
            public void OnRegisterUser(final IamatUser iamatUser) {
                IamatApplication.sendEvent("login", "register");

                Answers.getInstance().logSignUp(new SignUpEvent()
                        .putSuccess(true));

                // The atcode info is requested only after registration succeeds, and it uses the
                // stored atcode name.
                Iamat.getInstance(iSocialLoginView.getContexto()).getAtcodeInfo(iSocialLoginView.getContexto(), atcodeName, new Iamat.AtcodeCallback() {

                    @Override
                    public void OnGetAtcodeSuccess(Atcode atcode) {

                        Log.d("RegisterUser", "MetadataOK");
                        Gson gson = new Gson();
                        // The registered user is serialized to JSON and saved under the
                        // "iamat-user" key, scoped by the atcode name.
                        String userInfo = gson.toJson(iamatUser);

                        Utilities.saveStringToSharedPrefs(iSocialLoginView.getContexto(), atcodeName,
                                "iamat-user", userInfo);
                        // The progress hidden here was shown by the provider presenter that
                        // supplied the credentials.
                        iSocialLoginView.hideProgress();

                        iSocialLoginView.showSocialLogin(false);
                        iSocialLoginView.onRegisterOk();
                    }

                    @Override
                    public void OnError(RetrofitError error) {
                        // On error the progress is hidden, but the login options stay visible so
                        // the user can try again.
                        Log.d("RegisterUser", "error = " + error.getMessage());
                        iSocialLoginView.hideProgress();
                    }
                });
            }

            @Override
            public void OnError(RetrofitError error) {
                Log.d("RegisterUser", "error = " + error.getMessage());
                iSocialLoginView.hideProgress();
            }
        });
    }

    /**
     * A stored user counts as signed in only when it is not anonymous. Any other case, including
     * no stored user, shows the login options.
     */
    private void checkIfLoggedWithIamat() {
        UserData user = Iamat.getInstance(iSocialLoginView.getContexto()).getUser(iSocialLoginView.getContexto());

        if (user != null && !user.anonymous) {
            iSocialLoginView.showSocialLogin(false);
            iSocialLoginView.onRegisterOk();
        } else {
            iSocialLoginView.showSocialLogin(true);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        Log.d("Onboarding", "SocialLoginPres.onActivityResult:" + " resultCode: " + resultCode
            + " requestCode: " + requestCode);

        Activity contexto = (Activity) iSocialLoginView.getContexto();
        // A successful result with the LinkedIn request code goes only to the LinkedIn presenter.
        // Any other successful result goes to the Facebook, Twitter and Google presenters in turn.
        if(resultCode == Activity.RESULT_OK){
            if(requestCode == LinkedLoginActivity.LINKEDIN_ACTIVITY_RESULT) {
                linkedinPres.onActivityResult(requestCode, resultCode, data);
            }else{
                facebookPres.onActivityResult(requestCode, resultCode, data);
                twitterPres.onActivityResult(requestCode, resultCode, data);
                googlePres.onActivityResult(requestCode, resultCode, data);
            }
        }else if(resultCode == LinkedLoginActivity.LINKEDIN_ACTIVITY_RESULT){
            linkedinPres.onActivityResult(requestCode, resultCode, data);
        }
    }

}
