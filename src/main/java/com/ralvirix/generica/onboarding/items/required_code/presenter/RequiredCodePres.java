/*
 * Gates onboarding behind a fixed code from the step configuration, remembering a correct entry in
 * preferences named by the atcode. validatePreviewsRegister must run first, since it builds the
 * model that validateData compares against.
 */
package com.ralvirix.generica.onboarding.items.required_code.presenter;

import com.google.gson.JsonObject;
import com.ralvirix.core.Utilities;
import com.ralvirix.generica.R;
import com.ralvirix.generica.onboarding.Constantes;
import com.ralvirix.generica.onboarding.items.required_code.model.RequiredCodeModel;
import com.ralvirix.generica.onboarding.items.required_code.view.IRequiredCodeView;

public class RequiredCodePres implements IRequiredCodePres {

    RequiredCodeModel model;
    IRequiredCodeView iRequiredCodeView;
    String atcodeName;

    public RequiredCodePres(IRequiredCodeView iRequiredCodeView, String atcode) {
        this.iRequiredCodeView = iRequiredCodeView;
        this.atcodeName = atcode;
    }


    /**
     * Skips the form only when the stored value equals model.code. For example, stored "X1" with
     * code "X1" reports success, while null, empty or "X2" shows the form.
     */
    @Override
    public void validatePreviewsRegister(JsonObject jsOnboarding) {
        model = new RequiredCodeModel(jsOnboarding);
        String code = loadEmailFromShared();
        if (code == null) {
            iRequiredCodeView.findAndInitializeViews(model);
        } else {
            if (!code.isEmpty()) {
                if (model.code.equals(code)) {
                    iRequiredCodeView.onRegisterOk();
                } else {
                    iRequiredCodeView.findAndInitializeViews(model);
                }
            } else {
                iRequiredCodeView.findAndInitializeViews(model);
            }
        }
    }

    /**
     * Exact, case-sensitive comparison. A match is saved so the next visit skips the form; a
     * mismatch shows an error and saves nothing.
     */
    public void validateData(String code) {
        if (model.code.equals(code)) {
            saveEmailToShared(code);
            iRequiredCodeView.onRegisterOk();
        } else {
            iRequiredCodeView.onRegisterError(iRequiredCodeView.getContexto().getString(R.string.lo_sentimos));
        }
    }

    /**
     * Despite its name, stores the entered code under LOGIN_REQUIRED_CODE.
     */
    private void saveEmailToShared(String loginEmail) {
        Utilities.saveStringToSharedPrefs(iRequiredCodeView.getContexto(), atcodeName, Constantes.LOGIN_REQUIRED_CODE, loginEmail);
    }

    protected String loadEmailFromShared() {
        return Utilities.loadStringFromSharedPrefs(iRequiredCodeView.getContexto(), atcodeName, Constantes.LOGIN_REQUIRED_CODE);
    }
}
