// Stand-in for com.facebook.FacebookRequestError (Facebook Android SDK 4.x, stood in): why a Graph
// call failed, from the "error" object of the answer or from the connection.
package com.facebook;

public final class FacebookRequestError {

    static final int INVALID_ERROR_CODE = -1;

    final int requestStatusCode;
    private final int errorCode;
    private final String errorType;
    private final String errorMessage;
    private final FacebookException exception;

    FacebookRequestError(int requestStatusCode, int errorCode, String errorType, String errorMessage,
                         FacebookException exception) {
        this.requestStatusCode = requestStatusCode;
        this.errorCode = errorCode;
        this.errorType = errorType;
        this.errorMessage = errorMessage;
        this.exception = exception;
    }

    public String getErrorMessage() {
        return errorMessage != null ? errorMessage : exception != null ? exception.getMessage() : null;
    }

    @Override
    public String toString() {
        return "{HttpStatus: " + requestStatusCode + ", errorCode: " + errorCode + ", errorType: " + errorType
                + ", errorMessage: " + getErrorMessage() + "}";
    }
}
