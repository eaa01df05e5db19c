// Stand-in for com.crashlytics.android.answers.LoginEvent (Fabric Answers, not served).
package com.crashlytics.android.answers;

public class LoginEvent extends AnswersEvent<LoginEvent> {

    public LoginEvent putMethod(String loginMethod) {
        return put("method", loginMethod);
    }

    public LoginEvent putSuccess(boolean loginSucceeded) {
        return put("success", loginSucceeded);
    }
}
