/*
 * Financial response: data holds totals, a list of NoteList entries, OrderParam orders and
 * per-channel OrderListByChannel summaries. NoteList and OrderListByChannel are declared on the
 * outer response and reach the JSON only through Inner's list fields.
 */
package com.eltenex.app.entity.result;

import com.google.gson.annotations.SerializedName;
import com.eltenex.app.entity.NoObfuscateInterface;
import com.eltenex.app.entity.param.OrderParam;

import java.io.Serializable;
import java.util.List;

public class ResultFinancial extends CommResult implements Serializable,NoObfuscateInterface{
    @SerializedName("data")
    public Inner data;

    public class Inner implements Serializable{
        @SerializedName("duration")
        public int duration;

        /**
         * Boxed Double, so a missing noteIn key leaves null, whereas the primitive noteOut below
         * reads 0.0. Unboxing it without a null check throws NullPointerException.
         */
        @SerializedName("noteIn")
        public Double noteIn;

        @SerializedName("noteList")
        public List<NoteList> noteList;

        @SerializedName("noteOut")
        public double noteOut;

        @SerializedName("orderList")
        public List<OrderParam> orderList;

        @SerializedName("orderListByChannel")
        public List<OrderListByChannel> orderListByChannel;

        /**
         * Also a boxed Double, so it is null rather than 0 when absent from the JSON.
         */
        @SerializedName("orderPayment")
        public Double orderPayment;

        @SerializedName("percent")
        public double percent;
    }

    public class NoteList implements Serializable{
        /**
         * The key is spelled cosumeName, so the JSON must use that exact spelling for Gson to fill
         * it.
         */
        @SerializedName("cosumeName")
        public String cosumeName;

        @SerializedName("cosumeType")
        public int cosumeType;

        @SerializedName("createTime")
        public String createTime;

        @SerializedName("id")
        public int id;

        @SerializedName("paymentType")
        public String paymentType;

        @SerializedName("price")
        public double price;

        @SerializedName("remarks")
        public String remarks;

        @SerializedName("storeId")
        public int storeId;
    }

    public class OrderListByChannel implements Serializable{
        @SerializedName("channelId")
        public int channelId;

        @SerializedName("channelName")
        public String channelName;

        @SerializedName("count")
        public int count;

        @SerializedName("payment")
        public double payment;
    }
}
