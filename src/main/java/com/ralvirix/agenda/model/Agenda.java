/*
 * Holds one agenda entry as public serializable fields: day and time, title, type, track details,
 * linked person ids and abstract text.
 */
package com.ralvirix.agenda.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Agenda implements Serializable {

    public String id;

    public String time;

    public String day;

    public String dayTitle;

    public String title;

    public String trackId;

    public String type;

    public String trackTitle;

    public String trackColor;

    public ArrayList<String> personids;

    public String _abstract;

}
