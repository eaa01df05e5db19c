/*
 * Holds three long values for a poll; Poll2.timing refers to one.
 */
package com.ralvirix.interactivo_v2.viewModel.polls.model;

import java.io.Serializable;

public class Timing implements Serializable {
    public long start;
    public long open;
    public long countdown;
}
