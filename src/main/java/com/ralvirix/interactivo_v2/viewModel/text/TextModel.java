/*
 * Serializable holder for a text entry's string and a push flag.
 */
package com.ralvirix.interactivo_v2.viewModel.text;

import java.io.Serializable;

public class TextModel implements Serializable {

    public String text;
    public boolean push;

    public TextModel(String text, boolean push) {
        this.text = text;
        this.push = push;
    }
}
