/*
 * One consumable type and amount; TYPE_VOTE holds the "vote" type string.
 */
package com.ralvirix.core.models;

public class MyConsumable {

    public static String TYPE_VOTE = "vote";

    public String type;
    public int amount;
}
