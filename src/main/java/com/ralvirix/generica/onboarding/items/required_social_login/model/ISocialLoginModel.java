/*
 * Contract for a model that fills its state from an array of option items.
 */
package com.ralvirix.generica.onboarding.items.required_social_login.model;

import com.ralvirix.core.models.Metadata.OptionsItems;

import java.io.Serializable;

public interface ISocialLoginModel extends Serializable {
    void loadData(final OptionsItems[] optionsItems);
}
