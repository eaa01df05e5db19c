/*
 * Wraps one SubsicriptionsTokenRequestData under the field data.
 */
package com.ralvirix.core.models;

public class SubscriptionsTokenRequest
{
    public SubsicriptionsTokenRequestData data;
}
