/*
 * Holds a user token and an ip, with userToken taken first. The constructor leaves idp, a
 * ToolboxIDP, null.
 */
package com.ralvirix.core.models;

public class SubsicriptionsTokenRequestData
{
    public String ip;
    public String userToken;
    public ToolboxIDP idp;

    public SubsicriptionsTokenRequestData(String userToken, String ip)
    {
        this.userToken = userToken;
        this.ip = ip;
    }
}
