/*
 * Holds three long timing values for a poll: start, countdown and open.
 */
package com.ralvirix.interactivo.polls.models;

import java.io.Serializable;

public class Timing implements Serializable {

    public long start;
    public long countdown;
    public long open;

}
