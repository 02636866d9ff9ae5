package com.game.dy.support.purchase.alipay.pay;
public final class Keys {
	public static String PUBLIC = "";
}
