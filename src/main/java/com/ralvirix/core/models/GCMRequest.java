/*
 * Holds an id, an os name and a regId, all set by its one constructor.
 */
package com.ralvirix.core.models;

public class GCMRequest {

    String id;
    String os = "Android";
    String regId;

    public GCMRequest(String id, String os, String regId) {

        this.id = id;
        this.os = os;
        this.regId = regId;
    }
}
