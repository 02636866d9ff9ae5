package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the WeChat SDK's request base (no registry serves the SDK): the transaction id
 * that WeChat hands back with its answer.
 */
public abstract class BaseReq {
	public String transaction;
}
