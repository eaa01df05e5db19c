/*
 * Common support-library Fragment superclass for the onboarding step screens.
 */
package com.ralvirix.generica.onboarding.items;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
}
