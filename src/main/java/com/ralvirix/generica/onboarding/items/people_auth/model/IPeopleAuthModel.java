/*
 * Serializable model for the people-auth step, filled from the step's JSON configuration.
 */
package com.ralvirix.generica.onboarding.items.people_auth.model;

import com.google.gson.JsonObject;

import java.io.Serializable;

public interface IPeopleAuthModel extends Serializable {
    void loadData(JsonObject jsOnboarding);
}
