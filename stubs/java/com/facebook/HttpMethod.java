// Stand-in for com.facebook.HttpMethod (Facebook Android SDK 4.x, stood in).
package com.facebook;

public enum HttpMethod {
    GET,
    POST,
    DELETE
}
