/*
 * Serializable pair of a display name and its tag identifier.
 */
package com.ralvirix.generica.uploadMedia;

import java.io.Serializable;

public class Tag implements Serializable{
    public String name;
    public String tag;
}
