/*
 * Serializable image item: caption text, subtitle and a base that holds the image URL and its
 * pixel size.
 */
package com.ralvirix.interactivo_v2.viewModel.image;

import com.ralvirix.core.models.Atcode;

import java.io.Serializable;

//####################### IMAGE #############################
public class ImageModel  implements Serializable {
    public String img_id;
    public String tile;
    public String text;
    public String subtitle;
    public Atcode.Base base;
}
