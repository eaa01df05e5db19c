/*
 * Holds the atcode and type read from the people-auth step's JSON configuration.
 */
package com.ralvirix.generica.onboarding.items.people_auth.model;

import com.google.gson.JsonObject;

public class PeopleAuthModel implements IPeopleAuthModel {
    public String atcode;
    public String type;

    public PeopleAuthModel(JsonObject jsOnboarding) {
        loadData(jsOnboarding);
    }

    @Override
    public void loadData(JsonObject jsOnboarding) {
        // A missing key makes get return null, so both keys are required.
        atcode = jsOnboarding.get("atcode").getAsString();
        type = jsOnboarding.get("type").getAsString();
    }
}
