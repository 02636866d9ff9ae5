package com.tencent.mm.sdk.openapi;
import android.graphics.Bitmap;
public class WXMediaMessage {
	public Object mediaObject;
	public String title;
	public String description;
	public byte[] thumbData;
	public void setThumbImage(Bitmap thumb) {}
}
