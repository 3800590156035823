/*
 * Holds app-wide values in static fields: three fixed int constants, plus mutable ids, account and
 * lists that any code may overwrite without synchronisation and that stay 0 or null until
 * assigned.
 */
package com.eltenex.app.entity;

import com.eltenex.app.entity.param.ChannelParam;
import com.eltenex.app.entity.param.PaymentParam;
import com.eltenex.app.entity.param.RoomParam;

import java.util.List;

/**
 * Cache data of app
 * 
 */
public class EntityConstants {
	public static final int index = 20000;
	public static final int user = 20001;
	public static final int testData = 20002;

	public static int menberId;
	public static int storeId;
	public static String account;
	public static List<RoomParam> roomList;
	public static List<PaymentParam> paymentList;
	public static List<ChannelParam> channelList;
}
