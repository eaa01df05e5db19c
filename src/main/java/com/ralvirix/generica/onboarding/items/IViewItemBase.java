/*
 * Contract for an onboarding step view: progress, registration result, a Context, and the IView
 * listener it reports to.
 */
package com.ralvirix.generica.onboarding.items;

import android.content.Context;

import com.ralvirix.generica.onboarding.IView;

public interface IViewItemBase<T> {
    void showProgress(String mensaje);

    void hideProgress();

    void onRegisterOk();

    void onRegisterError(String message);

    Context getContexto();

    void setViewListener(IView iView);
}
