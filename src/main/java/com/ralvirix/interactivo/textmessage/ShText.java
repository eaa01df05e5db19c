/*
 * Holds the text field that ShowTextFragment reads from a JSON argument.
 */
package com.ralvirix.interactivo.textmessage;

public class ShText {

	public String text;

}
