package com.game.dy.support.purchase.alipay.pay;
public class Result {
	public Result(String result) {}
	public String status() { return null; }
	public boolean isSignOk() { return false; }
}
