/*
 * View contract for the people-auth step, adding a call that builds the form from the model.
 */
package com.ralvirix.generica.onboarding.items.people_auth.view;

import com.ralvirix.generica.onboarding.items.IViewItemBase;
import com.ralvirix.generica.onboarding.items.people_auth.model.PeopleAuthModel;

public interface IPeopleAuthView extends IViewItemBase {
    void findAndInitializeViews(PeopleAuthModel model);
}
