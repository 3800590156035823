package com.eltenex.app.entity.param;

import com.google.gson.annotations.SerializedName;
import com.eltenex.app.entity.NoObfuscateInterface;

import java.io.Serializable;

/**
 * Order channel (订单来源)
 *
 */
public class ChannelParam implements Serializable, NoObfuscateInterface {
    /**
     * channel id, sent as an order's channelId
     */
    @SerializedName("id")
    public int    id;
    /**
     * channel name
     */
    @SerializedName("name")
    public String name;

    /**
     * Choice dialogs show the text form, so it is the name.
     */
    @Override
    public String toString() {
        return name;
    }
}
