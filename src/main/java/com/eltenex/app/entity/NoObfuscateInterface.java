package com.eltenex.app.entity;

/**
 * Do not obfuscate interface.all status and parammeter with this class use for
 * deserialize to local entity
 * 
 */
public interface NoObfuscateInterface {
}
