/*
 * Pixel bytes, size, answer index and text of one downscaled poll image.
 */
package com.ralvirix.interactivo_v2.viewModel.polls.utilities;

public class AnswerBitmap {
    public byte[] buffer;
    public byte[] patternBuffer;
    public int width;
    public int height;
    public int number;
    public String text;
}
