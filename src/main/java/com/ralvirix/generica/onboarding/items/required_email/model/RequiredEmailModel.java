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
        // "type" must be present: a missing key makes get() return null, and getAsString() then
        // throws. A missing or null "label" leaves label null.
        this.type = jsonRequired.get("type").getAsString();
        this.label = jsonRequired.has("label") && !jsonRequired.get("label").isJsonNull()
                ? jsonRequired.get("label").getAsString() : null;
    }
}
