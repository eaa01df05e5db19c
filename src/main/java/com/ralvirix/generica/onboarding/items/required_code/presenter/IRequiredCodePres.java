/*
 * Presenter entry point that decides from step JSON whether the required-code form is needed.
 */
package com.ralvirix.generica.onboarding.items.required_code.presenter;

import com.google.gson.JsonObject;

public interface IRequiredCodePres {
    void validatePreviewsRegister(JsonObject jsOnboarding);
}
