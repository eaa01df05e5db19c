/*
 * Callbacks an onboarding step uses to drive progress display and report the login outcome.
 */
package com.ralvirix.generica.onboarding;

public interface IView {

    void showProgress(String mensaje);

    void hideProgress();

    void onResponseLogin(boolean success);
}
