/*
 * Holds a downscaled poll image's pixel bytes, size, answer index, label and match mask.
 */
package com.ralvirix.interactivo.utilities;

public class AnswerBitmap {
    public int width;
    public int height;
    public int number;
    public String text;
    public byte[] buffer;
    public byte[] patternBuffer;
}
