package com.eltenex.app.entity.result;

import com.google.gson.annotations.SerializedName;
import com.eltenex.app.entity.param.CustomerParam;
import com.eltenex.app.entity.param.OrderConsumeParam;
import com.eltenex.app.entity.param.OrderPaymentParam;
import com.eltenex.app.entity.param.RoomStatusParam;

import java.io.Serializable;
import java.util.List;

public class ResultOrder extends CommResult implements Serializable{
    @SerializedName("data")
    public Inner data;

    public class Inner {
        @SerializedName("channelId")
        public int channelId;

        @SerializedName("channelName")
        public String channelName;

        @SerializedName("consumePrice")
        public double consumePrice;

        @SerializedName("createTime")
        public String createTime;

        /**
         * customerIds is one string next to the customerList array. Gson fills each from its own
         * key, and nothing here links the two.
         */
        @SerializedName("customerIds")
        public String customerIds;

        @SerializedName("customerList")
        public List<CustomerParam> customerList;

        @SerializedName("customerMobile")
        public String customerMobile;

        @SerializedName("customerName")
        public String customerName;

        /**
         * Amounts such as deposit, payment, price and consumePrice are primitive doubles, so a
         * missing key reads 0.0 rather than null.
         */
        @SerializedName("deposit")
        public double deposit;

        /**
         * startTime, endTime and createTime stay raw strings, and no date parsing happens in this
         * class.
         */
        @SerializedName("endTime")
        public String endTime;

        @SerializedName("id")
        public int id;

        /**
         * isFetch, isGuarantee and isSend are plain ints, so an absent key reads 0.
         */
        @SerializedName("isFetch")
        public int isFetch;

        @SerializedName("isGuarantee")
        public int isGuarantee;

        @SerializedName("isSend")
        public int isSend;

        @SerializedName("orderConsumeList")
        public List<OrderConsumeParam> orderConsumeList;

        @SerializedName("orderPaymentList")
        public List<OrderPaymentParam> orderPaymentList;

        @SerializedName("payment")
        public double payment;

        @SerializedName("price")
        public double price;

        @SerializedName("remarks")
        public String remarks;

        @SerializedName("roomStateList")
        public List<RoomStatusParam> roomStateList;

        @SerializedName("roomTypeNum")
        public int roomTypeNum;

        @SerializedName("roomTypeStr")
        public String roomTypeStr;

        @SerializedName("sn")
        public String sn;

        @SerializedName("startTime")
        public String startTime;

        @SerializedName("storeId")
        public int storeId;

        @SerializedName("type")
        public int type;
    }
}
