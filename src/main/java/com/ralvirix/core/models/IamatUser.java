/*
 * Pairs a user id and UserData with points and position values.
 */
package com.ralvirix.core.models;

import java.io.Serializable;

public class IamatUser implements Serializable
{
    public String id;
    public UserData data;
    public int points;
    public int position;
}
