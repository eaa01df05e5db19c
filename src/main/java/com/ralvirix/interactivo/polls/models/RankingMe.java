/*
 * Holds a points total and a position for one ranking entry.
 */
package com.ralvirix.interactivo.polls.models;

import java.io.Serializable;

public class RankingMe implements Serializable {
    long points;
    long position;
}
