/*
 * Presenter for the required-email onboarding step. On start it looks for an email stored per
 * atcodeName and, if one exists, asks the server through isAuthorized whether it is accepted,
 * reporting success to the view or falling back to the input form. When the user submits an email,
 * authorizeEmail runs the same server check and stores the email only after it succeeds, so a
 * later start can skip the form.
 */
package com.ralvirix.generica.onboarding.items.required_email.presenter;

import android.util.Log;

import com.google.gson.JsonObject;
import com.ralvirix.core.IamatServerApi;
import com.ralvirix.core.Utilities;
import com.ralvirix.core.models.EmailPost;
import com.ralvirix.generica.R;
import com.ralvirix.generica.onboarding.items.required_email.model.RequiredEmailModel;
import com.ralvirix.generica.onboarding.items.required_email.view.IRequiredEmailView;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class RequiredEmailPres implements IRequiredEmailPres {

    RequiredEmailModel model;
    IRequiredEmailView iRequiredEmail;
    String atcodeName;


    public RequiredEmailPres(IRequiredEmailView iRequiredCode, String atcodeName) {
        this.iRequiredEmail = iRequiredCode;
        this.atcodeName = atcodeName;
    }

    /**
     * Builds the model from the onboarding JSON, which must contain a "type" key or
     * RequiredEmailModel throws, then lets the view build its form.
     */
    public void findAndInitializeViews(final JsonObject data) {
        model = new RequiredEmailModel(data);
        iRequiredEmail.findAndInitializeViews(model);
    }

    @Override
    public void validatePreviewsRegister(final JsonObject data) {
        // A null or empty stored value means no successful authorization was saved for this
        // atcodeName.
        final String stCode = loadEmailFromShared();

        if (stCode != null && !stCode.isEmpty()) {
            iRequiredEmail.showProgress(iRequiredEmail.getContexto().getString(R.string.espere));
            EmailPost emailPost = new EmailPost();
            emailPost.email = stCode;
             IamatServerApi.getInstance().service.isAuthorized(atcodeName, emailPost, new Callback<Response>() {
                @Override
                public void success(Response flow, Response response) {
                    Log.d("Response_Email", "" + flow);
                    iRequiredEmail.onRegisterOk();
                    iRequiredEmail.hideProgress();
                }

                @Override
                public void failure(RetrofitError error) {
                    // A rejected stored email is not reported as an error; the user just gets the
                    // form, and the stored value stays in place.
                    iRequiredEmail.hideProgress();
                    findAndInitializeViews(data);
                }
            });

        } else {
            // No stored email: show the form so the user can enter one
            findAndInitializeViews(data);
        }
    }

    public void authorizeEmail(final String email) {
        iRequiredEmail.showProgress(iRequiredEmail.getContexto().getString(R.string.espere));
        EmailPost emailPost = new EmailPost();
        emailPost.email = email;
         IamatServerApi.getInstance().service.isAuthorized(atcodeName, emailPost, new Callback<Response>() {
            @Override
            public void success(Response flow, Response response) {
                Log.d("Response_Email", "" + flow);
                // Saved before onRegisterOk runs, so the next start of this step finds the email
                // and checks it instead of showing the form.
                saveEmailToShared(email);
                iRequiredEmail.onRegisterOk();
                iRequiredEmail.hideProgress();
            }

            @Override
            public void failure(RetrofitError error) {
                iRequiredEmail.hideProgress();
                // Unlike the stored-email path, a failure here reaches the view as an error with a
                // fixed localized message, not the server's.
                iRequiredEmail.onRegisterError(iRequiredEmail.getContexto().getString(R.string.lo_sentimos));
            }
        });
    }

    private void saveEmailToShared(String email) {
        Utilities.saveStringToSharedPrefs(iRequiredEmail.getContexto(), atcodeName, "loginEmail", email);
    }

    protected String loadEmailFromShared() {
        return Utilities.loadStringFromSharedPrefs(iRequiredEmail.getContexto(), atcodeName, "loginEmail");
    }
}
