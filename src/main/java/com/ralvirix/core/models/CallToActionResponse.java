/*
 * Wraps a list of CallToAction entries, each with an id, a points value, a count and tags.
 */
package com.ralvirix.core.models;

import java.util.List;

public class CallToActionResponse {

    public List<CallToAction> callToActions;

    public class CallToAction {

        public String id;
        public int points;
        public int fullFilmentCount;
        public List<String> tags;

    }
}
