package com.eltenex.app.entity.result;

import com.eltenex.app.entity.NoObfuscateInterface;

import java.io.Serializable;

/**
 * 设置房间状态
 */
public class ResultRoomStateList extends CommResult implements Serializable,NoObfuscateInterface{

}
