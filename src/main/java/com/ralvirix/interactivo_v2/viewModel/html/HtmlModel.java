/*
 * Serializable HTML item whose html, when null, is fetched by _id in HtmlViewModel.
 */
package com.ralvirix.interactivo_v2.viewModel.html;

import java.io.Serializable;

//#################### HTML ##################
public class HtmlModel implements Serializable{
    public String _id;
    public String type;
    public String name;
    public String tile;
    public String html;
}
