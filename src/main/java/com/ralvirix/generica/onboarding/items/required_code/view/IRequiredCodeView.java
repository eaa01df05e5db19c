/*
 * Required-code screen contract: adds, to the base view callbacks, building the input form from a
 * RequiredCodeModel.
 */
package com.ralvirix.generica.onboarding.items.required_code.view;

import com.ralvirix.generica.onboarding.items.IViewItemBase;
import com.ralvirix.generica.onboarding.items.required_code.model.RequiredCodeModel;

public interface IRequiredCodeView extends IViewItemBase {
    void findAndInitializeViews(RequiredCodeModel model);

}
