/*
 * Contract for models filled from a Gson JsonObject; they are Serializable.
 */
package com.ralvirix.generica.onboarding.items.required_email.model;

import com.google.gson.JsonObject;

import java.io.Serializable;

public interface IRequiredEmailModel extends Serializable {
    void loadData(JsonObject jsonObject);
}
