/*
 * Presenter entry point that builds the people-auth model from step JSON and shows the form.
 */
package com.ralvirix.generica.onboarding.items.people_auth.presenter;

import com.google.gson.JsonObject;

public interface IPeopleAuthPres {
    void findAndInitializeViews(JsonObject jsOnboarding);
}
