/*
 * Contract for the social login onboarding step: besides the base item view, it builds the login
 * buttons from a model, passes credentials on for registration and shows or hides the login area.
 */
package com.ralvirix.generica.onboarding.items.required_social_login.view;

import com.ralvirix.core.models.ISocialCredentials;
import com.ralvirix.generica.onboarding.items.IViewItemBase;
import com.ralvirix.generica.onboarding.items.required_social_login.model.SocialLoginModel;

public interface ISocialLoginView extends IViewItemBase {

    void findAndInitializeViews(SocialLoginModel socialLoginModel);

    void registerUser(ISocialCredentials iSocialCredentials);
    void showSocialLogin(boolean show);


}
