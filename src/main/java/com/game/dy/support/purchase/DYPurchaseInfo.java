/*
 * Mutable holder for one payment option: the channel id used to pick a handle class, the price,
 * the channel name and the product name. DYPurchaseManager builds one per offered channel, and
 * each handle reads it through getters.
 */
package com.game.dy.support.purchase;

public class DYPurchaseInfo {
	private int channel;
	private float price;
	private String channelName;
	private String productName;
	
	public DYPurchaseInfo(int channel, float price, String channelName, String productName) {
		this.channel = channel;
		this.price = price;
		this.channelName = channelName;
		this.productName = productName;
	}
	
	public final int getChannel() {
		return channel;
	}
	public final void setChannel(int channel) {
		this.channel = channel;
	}
	public final float getPrice() {
		return price;
	}
	public final void setPrice(float price) {
		this.price = price;
	}
	public final String getChannelName() {
		return channelName;
	}
	public final void setChannelName(String channeName) {
		this.channelName = channeName;
	}
	public final String getProductName() {
		return productName;
	}
	public final void setProductName(String productName) {
		this.productName = productName;
	}
	
	

}
