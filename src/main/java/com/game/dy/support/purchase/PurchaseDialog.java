package com.game.dy.support.purchase;
public class PurchaseDialog {
	public void initChannels() {}
	public void addChannel(DYPurchaseInfo purchaseInfo) {}
	public void show() {}
}
