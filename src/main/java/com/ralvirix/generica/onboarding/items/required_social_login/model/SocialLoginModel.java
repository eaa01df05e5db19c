/*
 * Turns the onboarding option items into one flag per login choice, for the view to decide which
 * buttons to show. The constructor fills the flags at once, so a new instance is ready to read.
 */
package com.ralvirix.generica.onboarding.items.required_social_login.model;

import com.ralvirix.core.models.Metadata.OptionsItems;

public class SocialLoginModel implements ISocialLoginModel {

    public boolean email;
    public boolean facebook;
    public boolean twitter;
    public boolean google;
    public boolean linkedin;
    public boolean skip;

    public SocialLoginModel(OptionsItems[] optionsItems){
        loadData(optionsItems);
    }
    @Override
    public void loadData(OptionsItems[] optionsItems) {
        // A null array leaves every flag false, so no login option is offered.
        if (optionsItems == null) {
            return;
        }

        // Flags are only ever set to true, so duplicate items are harmless and a repeated loadData
        // call adds to the earlier flags.
        for (OptionsItems optionsItem:optionsItems){
            // Email needs both the type and the provider to match; the other options match on type
            // alone.
            if (optionsItem.type.equals("iamat") && optionsItem.provider.equals("parse")) {
                email = true;
            }

            if (optionsItem.type.equals("facebook")) {
                facebook = true;
            }

            if (optionsItem.type.equals("twitter")) {
                twitter = true;
            }

            if (optionsItem.type.equals("google")) {
                google = true;
            }

            if (optionsItem.type.equals("linkedin")) {
                linkedin = true;
            }

            if (optionsItem.type.equals("anonymous")) {
                skip = true;
            }
        }
    }
}
