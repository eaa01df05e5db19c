/*
 * Holds the friends list as IamatUser entries.
 */
package com.ralvirix.core.models;

import java.util.ArrayList;

public class FriendsResponse
{
    public ArrayList<IamatUser> friends;
}
