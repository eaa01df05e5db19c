/*
 * Serializable model for the required-code step, filled from the step's JSON configuration.
 */
package com.ralvirix.generica.onboarding.items.required_code.model;

import com.google.gson.JsonObject;

import java.io.Serializable;

public interface IRequiredCodeModel extends Serializable {
    void loadData(JsonObject jsOnboarding);
}
