/*
 * Onboarding screen that asks the user for a code. newInstance packs the onboarding metadata and
 * atcode into the arguments; onCreateView inflates the layout, turns the metadata into a Gson
 * JsonObject and hands it to RequiredCodePres, which gets this fragment as its view.
 * findAndInitializeViews wires the text field and button once a model is supplied, and the button
 * passes the trimmed code to the presenter. Progress and result callbacks are forwarded to the
 * IView listener set through setViewListener, and are dropped while none is set.
 */
package com.ralvirix.generica.onboarding.items.required_code.view;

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
import com.ralvirix.generica.onboarding.items.required_code.model.RequiredCodeModel;
import com.ralvirix.generica.onboarding.items.required_code.presenter.RequiredCodePres;

public class RequiredCodeFragment extends BaseFragment implements IRequiredCodeView {

    private static final String ARG_ONBOARDING = "onboardin";
    private static final String ARG_ATCODE = "atcode";
    View view;
    EditText editCode;
    Button btnConfirmar;
    RequiredCodePres requiredCodePres;
    IView iView;
    private String atcodeName;

    /**
     * Arguments survive fragment re-creation by the system, which is why the inputs travel in the
     * Bundle rather than in fields.
     */
    public static RequiredCodeFragment newInstance(Metadata.Onboarding onboarding, String atcode) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_ONBOARDING, onboarding);
        args.putString(ARG_ATCODE, atcode);
        RequiredCodeFragment fragment = new RequiredCodeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.d("Onboarding", "RequiredCodeFragment.onCreateView");
        view = inflater.inflate(R.layout.fragment_required_code, container, false);

        // getArguments() is null unless setArguments ran, so this fragment must be created through
        // newInstance.
        Metadata.Onboarding onboarding = (Metadata.Onboarding) getArguments().getSerializable(ARG_ONBOARDING);
        atcodeName = getArguments().getString(ARG_ATCODE);

        // Serializing to a string and parsing it back gives a generic JsonObject tree the
        // presenter can read by key, instead of the typed Metadata.Onboarding.
        String stObject = new Gson().toJson(onboarding);
        JsonObject jsOnboarding = new Gson().fromJson(stObject, JsonObject.class);
        requiredCodePres = new RequiredCodePres(this, atcodeName);
        requiredCodePres.validatePreviewsRegister(jsOnboarding);
        return view;
    }

    @Override
    public void findAndInitializeViews(RequiredCodeModel model) {

        // view must already be inflated here: onCreateView assigns it before the presenter is
        // created, so children are looked up on it.
        editCode = (EditText) view.findViewById(R.id.edit_code);
        btnConfirmar = (Button) view.findViewById(R.id.btn_subscribe);

        if (model.label != null && !model.label.isEmpty()) {
            editCode.setHint(model.label);
        }
        btnConfirmar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only input counts as empty and sets an error on the field instead of
                // calling the presenter; for example "  " trims to "".
                if (!editCode.getText().toString().trim().isEmpty()) {
                    requiredCodePres.validateData(editCode.getText().toString().trim());

                } else {
                    editCode.setError(getString(R.string.ingresa_tu_codigo));
                }
            }
        });
    }

    @Override
    public Context getContexto() {
        return getContext();
    }

    @Override
    public void showProgress(String message) {
        if (iView != null) {
            iView.showProgress(message);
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
        if (iView != null) {
            iView.onResponseLogin(true);
        }
    }

    @Override
    public void onRegisterError(String message) {
        if (iView != null) {
            iView.onResponseLogin(false);
        }
        // The toast is shown even when no listener is set.
        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void setViewListener(IView listener) {
        iView = listener;
    }

}
