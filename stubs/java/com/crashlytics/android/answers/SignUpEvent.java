// Stand-in for com.crashlytics.android.answers.SignUpEvent (Fabric Answers, not served).
package com.crashlytics.android.answers;

public class SignUpEvent extends AnswersEvent<SignUpEvent> {

    public SignUpEvent putSuccess(boolean signUpSucceeded) {
        return put("success", signUpSucceeded);
    }
}
