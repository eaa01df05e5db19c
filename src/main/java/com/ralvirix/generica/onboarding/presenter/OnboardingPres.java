/*
 * Walks the list of onboarding steps in order. lastItem is the index of the current step;
 * selectOnboarding gives the step at that index to the view's matching add call, or calls
 * finishBoard when the list is null or the index is past its end. next, which the host calls when
 * a step succeeds, moves the index on by one and selects again.
 */
package com.ralvirix.generica.onboarding.presenter;

import android.util.Log;

import com.ralvirix.core.models.Metadata;
import com.ralvirix.generica.onboarding.view.IOnboardingView;

import java.util.ArrayList;

public class OnboardingPres implements IOnboardingPres {
    IOnboardingView iOnboardingView;
    /**
     * May be null, which is treated as having no steps at all.
     */
    ArrayList<Metadata.Onboarding> onboardings;
    /**
     * Starts at the first step, and only next changes it.
     */
    int lastItem = 0;
    public OnboardingPres(IOnboardingView iOnboardingView, ArrayList<Metadata.Onboarding> onboardings){
        this.iOnboardingView = iOnboardingView;
        this.onboardings = onboardings;
    }
    public void selectOnboarding() {
        Log.d("Onboarding","selectOnboarding");
        if(onboardings!=null) {
            // With three steps the valid indices are 0 to 2; after the third next, lastItem is 3,
            // the test fails and the board finishes. An empty list gives size minus one of -1, so
            // it finishes at once.
            if(lastItem <= onboardings.size() - 1) {
                Metadata.Onboarding curr_onboarding = onboardings.get(lastItem);
                // A type not listed here adds no fragment and is skipped, moving on to the next
                // entry.
                if (curr_onboarding.type.equals("requiredSocialLogin")) {
                    iOnboardingView.addSocialLoginFragment(curr_onboarding);
                } else if (curr_onboarding.type.equals("requiredCode")) {
                    iOnboardingView.addRequiredCodeFragment(curr_onboarding);
                } else if (curr_onboarding.type.equals("requiredEmail")) {
                    iOnboardingView.addRequiredEmailFragment(curr_onboarding);
                } else if (curr_onboarding.type.equals("peopleAuth")) {
                    iOnboardingView.addPeopleAuthFragment(curr_onboarding);
                } else {
                    next();
                }
            }else{
                iOnboardingView.finishBoard();
            }
        }else{
            iOnboardingView.finishBoard();
        }
    }

    @Override
    public void next() {
        lastItem++;
        selectOnboarding();
    }

}
