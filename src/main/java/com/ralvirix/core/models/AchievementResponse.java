/*
 * Carries a list of Achievement entries. current, total and period are strings, so any arithmetic
 * needs parsing first.
 */
package com.ralvirix.core.models;

import java.io.Serializable;
import java.util.ArrayList;

public class AchievementResponse implements Serializable
{
    public String id = null;
    public String current = null;
    public String total = null;
    public String period = null;
    public ArrayList<Achievement> achievements = null;

}
