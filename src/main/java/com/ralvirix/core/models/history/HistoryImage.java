/*
 * History payload for an image: a tile, an Atcode base, an image id and text.
 */
package com.ralvirix.core.models.history;

import com.ralvirix.core.models.Atcode;

public class HistoryImage implements IHistoryData {
    public String tile;
    public Atcode.Base base;
    public String img_id;
    public String text;
}
