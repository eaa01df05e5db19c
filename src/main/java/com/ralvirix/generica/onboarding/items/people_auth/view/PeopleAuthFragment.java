/*
 * Fragment screen for the people-auth step. It unpacks its arguments, hands the step configuration
 * to PeopleAuthPres as JSON, and wires the confirm button to submit the trimmed ID. Progress and
 * results are forwarded to the IView listener. That listener must be set with setViewListener
 * before the view is created, because the presenter constructor may report success immediately.
 */
package com.ralvirix.generica.onboarding.items.people_auth.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ralvirix.core.models.Metadata;
import com.ralvirix.generica.R;
import com.ralvirix.generica.onboarding.IView;
import com.ralvirix.generica.onboarding.items.BaseFragment;
import com.ralvirix.generica.onboarding.items.people_auth.model.PeopleAuthModel;
import com.ralvirix.generica.onboarding.items.people_auth.presenter.PeopleAuthPres;

public class PeopleAuthFragment extends BaseFragment implements IPeopleAuthView {

    private static final String ARG_ONBOARDING = "onboardin";
    private static final String ARG_ATCODE = "atcode";

    View view;
    EditText editPassword;
    Button btnConfirmar;
    private String atcodeName;
    IView iView;
    PeopleAuthPres peopleAuthPres;

    /**
     * Packs the onboarding config and atcode into the arguments that onCreateView reads back.
     */
    public static PeopleAuthFragment newInstance(Metadata.Onboarding onboarding, String atcode) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_ONBOARDING, onboarding);
        args.putString(ARG_ATCODE, atcode);
        PeopleAuthFragment fragment = new PeopleAuthFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.d("Onboarding", "PeopleAuthFragment.onCreateView");
        view = inflater.inflate(R.layout.fragment_people_auth, container, false);

        Metadata.Onboarding onboarding = (Metadata.Onboarding) getArguments().getSerializable(ARG_ONBOARDING);
        atcodeName = getArguments().getString(ARG_ATCODE);

        // Round-trips the config through Gson to get a JsonObject the models read fields from by
        // key.
        String stObject = new Gson().toJson(onboarding);
        JsonObject jsOnboarding = new Gson().fromJson(stObject, JsonObject.class);

        // Created after inflation because findAndInitializeViews looks up widgets in view.
        peopleAuthPres = new PeopleAuthPres(this, atcodeName);
        peopleAuthPres.findAndInitializeViews(jsOnboarding);

        return view;
    }

    @Override
    public void findAndInitializeViews(PeopleAuthModel model) {
        editPassword = (EditText) view.findViewById(R.id.editPassword);
        btnConfirmar = (Button) view.findViewById(R.id.btn_password_confirm);

        btnConfirmar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or whitespace-only input marks the field with an error and sends nothing;
                // otherwise the trimmed text goes to the presenter.
                if (editPassword.getText().toString().trim().isEmpty()) {
                    editPassword.setError(getString(R.string.ingres_tu_contrase_a));
                } else {
                    peopleAuthPres.passwordSubscribe(editPassword.getText().toString().trim());
                }
            }
        });
    }

    @Override
    public Context getContexto() {
        // Fragment.getContext is null while the fragment is detached, so calls made then get no
        // Context.
        return getContext();
    }

    @Override
    public void showProgress(String mensaje) {
        // These forward to iView without a null check, so they depend on setViewListener having
        // run.
        iView.showProgress(mensaje);
    }

    @Override
    public void hideProgress() {
        iView.hideProgress();
    }

    @Override
    public void onRegisterOk() {
        iView.onResponseLogin(true);
    }

    @Override
    public void onRegisterError(String message) {
        // Reports failure to the listener, then shows the message as a long toast.
        iView.onResponseLogin(false);
        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void setViewListener(IView listener) {
        this.iView = listener;
    }
}
