/*
 * Achievement holds an id plus a title, a description and an image, and the image's Atcode.Base
 * builds the image file path through getURL.
 */
package com.ralvirix.core.models;

import java.io.Serializable;

public class Achievement implements Serializable
{
    public String id = null;
    public AchievementData achievementData = null;

    public class AchievementData implements Serializable
    {
        public String title = null;
        public String description = null;
        public Image image = null;

    }

    public class Image implements Serializable
    {
        public String id = null;
        public Atcode.Base base = null;
    }
}
