/*
 * Onboarding screen that asks the user for an email. newInstance stores the onboarding metadata
 * and atcode in the arguments; onCreateView inflates the layout, converts the metadata to a
 * JsonObject and gives it to RequiredEmailPres, which either confirms a stored email with the
 * server or calls back findAndInitializeViews to show the form. The confirm button sends the
 * trimmed email to authorizeEmail. Progress and result callbacks go to the IView listener from
 * setViewListener and are dropped while it is null.
 */
package com.ralvirix.generica.onboarding.items.required_email.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.ralvirix.generica.onboarding.items.required_email.model.RequiredEmailModel;
import com.ralvirix.generica.onboarding.items.required_email.presenter.RequiredEmailPres;

public class RequiredEmailFragment extends BaseFragment implements IRequiredEmailView {

    private static final String ARG_ONBOARDING = "onboardin";
    private static final String ARG_ATCODE = "atcode";
    View view;
    EditText editCode;
    Button btnConfirmar;
    RequiredEmailPres requiredEmailPres;
    IView iView;
    private String atcodeName;

    public static RequiredEmailFragment newInstance(Metadata.Onboarding onboarding, String atcode) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_ONBOARDING, onboarding);
        args.putString(ARG_ATCODE, atcode);
        RequiredEmailFragment fragment = new RequiredEmailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_required_code, container, false);

        // getArguments() is null unless setArguments ran, so create this fragment through
        // newInstance.
        Metadata.Onboarding onboarding = (Metadata.Onboarding) getArguments().getSerializable(ARG_ONBOARDING);
        atcodeName = getArguments().getString(ARG_ATCODE);

        // The string round trip turns the typed Metadata.Onboarding into a key-addressable
        // JsonObject for the presenter.
        String stObject = new Gson().toJson(onboarding);
        JsonObject jsOnboarding = new Gson().fromJson(stObject, JsonObject.class);
        requiredEmailPres = new RequiredEmailPres(this, atcodeName);
        // When no email is stored this calls findAndInitializeViews before returning, which is why
        // view is assigned above first.
        requiredEmailPres.validatePreviewsRegister(jsOnboarding);
        return view;
    }

    @Override
    public void findAndInitializeViews(RequiredEmailModel requiredEmailModel) {

        editCode = (EditText) view.findViewById(R.id.edit_email);
        btnConfirmar = (Button) view.findViewById(R.id.btn_subscribe);

        if (requiredEmailModel.label != null && !requiredEmailModel.label.isEmpty()) {
            editCode.setHint(requiredEmailModel.label);
        }
        btnConfirmar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input that trims to empty, such as "  ", sets an error on the field and sends
                // nothing to the presenter.
                if (!editCode.getText().toString().trim().isEmpty()) {
                    requiredEmailPres.authorizeEmail(editCode.getText().toString().trim());
                } else {
                    editCode.setError(getString(R.string.ingresa_tu_correo_electronico));
                }
            }
        });
    }

    @Override
    public Context getContexto() {
        return getContext();
    }

    @Override
    public void showProgress(String s) {
        if (iView != null) {
            iView.showProgress(s);
        }
    }

    @Override
    public void hideProgress() {
        if (iView != null) {
            iView.hideProgress();
        }
    }

    @Override
    public void onRegisterOk() {
        // The presenter calls this both when the server accepts a stored email and after a newly
        // entered email is authorized.
        if (iView != null) {
            iView.onResponseLogin(true);
        }
    }

    @Override
    public void onRegisterError(String message) {
        if (iView != null) {
            iView.onResponseLogin(false);
        }
        // Shown even when no listener is set.
        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void setViewListener(IView listener) {
        iView = listener;
    }

}
