package com.eltenex.app.entity.result;

import com.eltenex.app.entity.NoObfuscateInterface;

import java.io.Serializable;

/**
 * 消费结果
 */
public class ResultNote extends CommResult implements Serializable,NoObfuscateInterface{

}
