/*
 * Drives the people-auth onboarding step, where the entered ID must equal the authId of a person
 * listed in the configured atcode. The constructor reports success at once for an existing
 * non-anonymous user. Otherwise findAndInitializeViews builds the model and shows the form.
 * passwordSubscribe then finds the matching person, and registerUser registers them, stores the
 * returned user and reports success. Progress shown at the start stays up across both network
 * calls until a callback hides it.
 */
package com.ralvirix.generica.onboarding.items.people_auth.presenter;

import android.util.Log;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.SignUpEvent;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ralvirix.core.Iamat;
import com.ralvirix.core.Utilities;
import com.ralvirix.core.models.Atcode;
import com.ralvirix.core.models.ISocialCredentials;
import com.ralvirix.core.models.IamatUser;
import com.ralvirix.core.models.ParseCredentials;
import com.ralvirix.core.models.UserData;
import com.ralvirix.generica.IamatApplication;
import com.ralvirix.generica.R;
import com.ralvirix.generica.controller.IamatController;
import com.ralvirix.generica.onboarding.Constantes;
import com.ralvirix.generica.onboarding.items.people_auth.model.PeopleAuthModel;
import com.ralvirix.generica.onboarding.items.people_auth.view.IPeopleAuthView;

import retrofit.RetrofitError;

public class PeopleAuthPres implements IPeopleAuthPres {

    /**
     * Set by findAndInitializeViews; passwordSubscribe reads model.atcode, so it must run after
     * that call.
     */
    PeopleAuthModel model;
    IPeopleAuthView iPeopleAuthView;
    /**
     * Atcode from the fragment; used for the lookup after registration and as the preferences
     * name.
     */
    String atcodeName;

    public PeopleAuthPres(IPeopleAuthView iPeopleAuthView, String atcode) {
        this.iPeopleAuthView = iPeopleAuthView;
        this.atcodeName = atcode;
        checkIfLoggedWithIamat();
    }

    /**
     * Only a non-anonymous user triggers onRegisterOk here; a null or anonymous user triggers
     * nothing. Runs from the constructor, so the view's listener must already be set.
     */
    private void checkIfLoggedWithIamat() {
        UserData user = Iamat.getInstance(iPeopleAuthView.getContexto()).getUser(iPeopleAuthView.getContexto());

        if (user != null) {
            if (!user.anonymous)
                iPeopleAuthView.onRegisterOk();
        }
    }

    @Override
    public void findAndInitializeViews(JsonObject jsOnboarding) {
        model = new PeopleAuthModel(jsOnboarding);
        iPeopleAuthView.findAndInitializeViews(model);
    }

    public void passwordSubscribe(final String password) {
        iPeopleAuthView.showProgress(iPeopleAuthView.getContexto().getString(R.string.espere));
        Iamat.getInstance(iPeopleAuthView.getContexto()).getAtcodeInfo(iPeopleAuthView.getContexto(), model.atcode, new Iamat.AtcodeCallback() {
            @Override
            public void OnGetAtcodeSuccess(Atcode atcode) {
                boolean ok = false;
                // Exact, case-sensitive match: entering "A12" matches only a person whose authId
                // is "A12"; people without an authId never match.
                for (int i = 0; i < atcode.people.length; i++) {
                    if (atcode.people[i].authId != null && atcode.people[i].authId.equals(password)) {
                        Log.d("password", "name = " + atcode.people[i].name);
                        ok = true;
                        // Progress is left showing here for registerUser's callbacks to hide.
                        ParseCredentials parseCredentials = new ParseCredentials(atcode.people[i].name, "http://static.photos.example/media/" + atcode.people[i].photo + ".medium.jpeg", atcode.people[i].email, atcode.people[i].authId);
                        registerUser(parseCredentials);
                    }
                }
                // No match: report the error and hide progress, since no further call will.
                if (!ok) {
                    iPeopleAuthView.onRegisterError(iPeopleAuthView.getContexto().getString(R.string.id_not_found));
                    iPeopleAuthView.hideProgress();
                }
            }

            @Override
            public void OnError(RetrofitError error) {
                iPeopleAuthView.hideProgress();
                iPeopleAuthView.onRegisterError(error.getMessage());
            }
        });
    }

    /**
     * Success is reported only after registration and a lookup of atcodeName both succeed.
     */
    public void registerUser(ISocialCredentials credentials) {
        IamatController.registerUser(iPeopleAuthView.getContexto(), credentials, new Iamat.RegisterUserCallback() {
            @Override
            public void OnRegisterUser(final IamatUser iamatUser) {
                IamatApplication.sendEvent("login", "register");
                Answers.getInstance().logSignUp(new SignUpEvent().putSuccess(true));
                Iamat.getInstance(iPeopleAuthView.getContexto()).getAtcodeInfo(iPeopleAuthView.getContexto(), atcodeName,
                        new Iamat.AtcodeCallback() {
                            @Override
                            public void OnGetAtcodeSuccess(Atcode atcode) {

                                iPeopleAuthView.hideProgress();

                                Log.d("RegisterUser", "MetadataOK");

                                Gson gson = new Gson();
                                // The registered user is stored as JSON under IAMAT_USER in
                                // preferences named by atcodeName.
                                String userInfo = gson.toJson(iamatUser);
                                Utilities.saveStringToSharedPrefs(iPeopleAuthView.getContexto(), atcodeName, Constantes.IAMAT_USER, userInfo);

                                iPeopleAuthView.hideProgress();

                                iPeopleAuthView.onRegisterOk();
                            }

                            @Override
                            public void OnError(RetrofitError error) {
                                // If this lookup fails the user stays registered, but the view is
                                // only told to hide progress.
                                Log.d("RegisterUser", "error = " + error.getMessage());
                                iPeopleAuthView.hideProgress();

                            }
                        });

            }

            @Override
            public void OnError(RetrofitError error) {
                // Registration failure: the view gets the error message and the step stays open.
                iPeopleAuthView.hideProgress();
                iPeopleAuthView.onRegisterError(error.getMessage());
            }
        });
    }

}
