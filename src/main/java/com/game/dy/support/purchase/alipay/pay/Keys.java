package com.game.dy.support.purchase.alipay.pay;

// Alipay's public key (base64 X.509), set per order from the pay data's req_key.
public final class Keys {
	public static String PUBLIC = "";
}
