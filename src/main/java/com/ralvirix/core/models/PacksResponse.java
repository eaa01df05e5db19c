/*
 * Holds an array of Pack entries, whose state string drives two checks.
 */
package com.ralvirix.core.models;

import java.io.Serializable;

public class PacksResponse implements Serializable {

    public Pack[] packs;

    public class Pack implements Serializable {
        public String _id;
        public String title;
        public String description;
        public String state;

        /**
         * state must be non-null. Any other value, such as "pending", makes both checks false.
         */
        public boolean isSusbcribed() {
            return state.equals("subscribed");
        }

        public boolean unsusbcribed() {
            return state.equals("unsubscribed");
        }
    }
}
