/*
 * Describes one image entry in JSON, with id, link, name, tag and image URL.
 */
package com.eltenex.app.entity.param;

import com.google.gson.annotations.SerializedName;
import com.eltenex.app.entity.NoObfuscateInterface;

import java.io.Serializable;

/**
 * Image Param
 *
 */
public class ImageParam implements Serializable, NoObfuscateInterface {
    /**
     * id
     */
    @SerializedName("id")
    public int    id;
    /**
     * link
     */
    @SerializedName("link")
    public String link;
    /**
     * picture name
     */
    @SerializedName("name")
    public String name;
    /**
     * tag
     */
    @SerializedName("tag")
    public String tag;
    /**
     * image URL
     */
    @SerializedName("pic")
    public String pic;

    /**
     * Returns pic, the image URL, so any code that shows the object as text shows the URL; it
     * returns null when pic was absent.
     */
    @Override
    public String toString() {
        return pic;
    }
}
