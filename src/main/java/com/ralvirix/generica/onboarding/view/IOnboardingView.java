/*
 * Callbacks the onboarding presenter drives: one per supported step type, each given the current
 * step's data, plus finishBoard once no step is left.
 */
package com.ralvirix.generica.onboarding.view;

import com.ralvirix.core.models.Metadata;
import com.ralvirix.generica.onboarding.IView;

public interface IOnboardingView extends IView{
    void addSocialLoginFragment(Metadata.Onboarding curr_onboarding);

    void addRequiredCodeFragment(Metadata.Onboarding curr_onboarding);

    void addRequiredEmailFragment(Metadata.Onboarding curr_onboarding);

    void addPeopleAuthFragment(Metadata.Onboarding curr_onboarding);

    void finishBoard();
}
