package com.ralvirix.generica.onboarding.items.required_email.model;

import com.google.gson.JsonObject;

public class RequiredEmailModel implements IRequiredEmailModel {

    public String type;
    public String label;

    public RequiredEmailModel(JsonObject jsonRequired) {
        loadData(jsonRequired);
    }

    @Override
    public void loadData(JsonObject jsonRequired) {
        // Both keys must be present: a missing key makes get() return null, and getAsString() then
        // throws.
        this.type = jsonRequired.get("type").getAsString();
        this.label = jsonRequired.get("label").getAsString();
    }
}
