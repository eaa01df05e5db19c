/*
 * Holds one poll option with its identifiers, priority, amount, two colors, a checked flag and two
 * Atcode.Base images; the class is Serializable.
 */
package com.ralvirix.team.models;

import com.ralvirix.core.models.Atcode;

import java.io.Serializable;

public class EncuestaOpcion implements Serializable{
    public String _id;
    public String name;
    public String fixtureId;
    public int priority;
    public int amount;
    public String slug;
    public String secundary_color;
    public String primary_color;
    public boolean isChecked;

    public Atcode.Base cover;
    public Atcode.Base logo;


}
