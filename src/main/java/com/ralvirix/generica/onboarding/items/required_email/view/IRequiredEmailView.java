/*
 * Required-email screen contract: adds, to the base view callbacks, building the input form from a
 * RequiredEmailModel.
 */
package com.ralvirix.generica.onboarding.items.required_email.view;

import com.ralvirix.generica.onboarding.items.IViewItemBase;
import com.ralvirix.generica.onboarding.items.required_email.model.RequiredEmailModel;

public interface IRequiredEmailView extends IViewItemBase {
    void findAndInitializeViews(RequiredEmailModel model);
}
