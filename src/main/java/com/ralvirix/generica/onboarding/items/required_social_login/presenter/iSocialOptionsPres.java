/*
 * Common lifecycle for one social provider presenter. A caller attaches the view, then
 * initializes, then calls login and forwards activity results.
 */
package com.ralvirix.generica.onboarding.items.required_social_login.presenter;

import android.content.Intent;

public interface iSocialOptionsPres<V> {

    void initialize();

    void attachView(V view);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void login();
}
