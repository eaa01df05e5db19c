/*
 * Holds max and points totals plus a nested Me with its own points and position.
 */
package com.ralvirix.core.models;

public class PointsResponse {

    public long max;
    public long points;
    public Me me;

    public class Me {

        public long points;
        public long position;
    }
}
