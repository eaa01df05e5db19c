/*
 * Holds a single email address as its only field.
 */
package com.ralvirix.core.models;

public class EmailPost
{

    public String email;
}
