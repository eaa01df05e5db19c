/*
 * Serializable audio clip data; AudioViewModel reads duration as seconds.
 */
package com.ralvirix.interactivo_v2.viewModel.audio;

import java.io.Serializable;

public class AudioModel implements Serializable{
    public String id;
    public float duration;
    public String src;
    public String type;
    public String text;
}
