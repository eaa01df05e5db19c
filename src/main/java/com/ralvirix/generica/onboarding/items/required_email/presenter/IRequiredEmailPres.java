/*
 * Presenter contract: check for an earlier registration using onboarding JSON.
 */
package com.ralvirix.generica.onboarding.items.required_email.presenter;

import com.google.gson.JsonObject;

public interface IRequiredEmailPres {
    void validatePreviewsRegister(JsonObject data);
}
