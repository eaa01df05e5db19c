/*
 * Image item parsed by Gson from a JSON string. data holds the picture's Atcode.Base, its caption
 * text and the posting user, while id, tags and time describe the item itself.
 */
package com.ralvirix.interactivo.image;

import com.ralvirix.core.models.Atcode;
import com.ralvirix.core.models.UserData;

import java.util.List;

public class ShImg {


    public String id;
    public List<String> tags;
    public long time;
    public Image data;

    public class User{
        public UserData data;
    }

    public class Image{
        public Atcode.Base base;
        public String img_id;
        public String text;
        public String tile;
        public User user;
    }

}
