/*
 * Serializable ad settings: an enable switch, a show-first flag, two DFP strings and an int
 * frequency.
 */
package com.ralvirix.interactivo_v2.model;

import java.io.Serializable;

public class AdsConfiguration implements Serializable{
    public boolean enabled;
    public boolean showFirst;
    public String idDFP;
    public String firstDFP;
    public int frequency;
}
