/*
 * Holds the type, expected code and optional label read from the required-code step's JSON.
 */
package com.ralvirix.generica.onboarding.items.required_code.model;

import com.google.gson.JsonObject;

public class RequiredCodeModel implements IRequiredCodeModel {
    public String type;
    public String code;
    public String label;

    public RequiredCodeModel(JsonObject jsOnboarding) {
        loadData(jsOnboarding);
    }

    @Override
    public void loadData(JsonObject jsOnboarding) {
        type = jsOnboarding.get("type").getAsString();
        code = jsOnboarding.get("code").getAsString();
        // Label is optional: an absent or JSON null value becomes null, while type and code must
        // be present.
        label = jsOnboarding.has("label") && !jsOnboarding.get("label").isJsonNull()
                ? jsOnboarding.get("label").getAsString() : null;
    }
}
