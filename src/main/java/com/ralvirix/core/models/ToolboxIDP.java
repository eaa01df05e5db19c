/*
 * Holds a description and a shortName, both set by its only constructor; the fields stay public
 * and writable.
 */
package com.ralvirix.core.models;

import java.io.Serializable;

public class ToolboxIDP implements Serializable
{
    public String description;
    public String shortName;

    public ToolboxIDP(String description, String shortName) {
        this.description = description;
        this.shortName = shortName;
    }
}
