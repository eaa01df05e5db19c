/*
 * Contract for the screen presenter that builds the login options from option items.
 */
package com.ralvirix.generica.onboarding.items.required_social_login.presenter;

import com.ralvirix.core.models.Metadata.OptionsItems;

public interface ISocialLoginPres {
    void findAndInitializeViews(OptionsItems[] optionsItems);
}
