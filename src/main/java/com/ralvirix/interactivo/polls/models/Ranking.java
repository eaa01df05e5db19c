/*
 * Pairs the user's own ranking with a maximum value.
 */
package com.ralvirix.interactivo.polls.models;

import java.io.Serializable;

public class Ranking implements Serializable {

    RankingMe me;
    long max;
}
