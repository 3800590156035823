package com.eltenex.app.entity.result;

import com.eltenex.app.entity.NoObfuscateInterface;

import java.io.Serializable;

/**
 * 设置房间单日价格
 */
public class ResultRoomPriceList extends CommResult implements Serializable,NoObfuscateInterface{

}
