/*
 * One-method contract for moving an onboarding sequence on to its next step.
 */
package com.ralvirix.generica.onboarding.presenter;

public interface IOnboardingPres {
    void next();
}
