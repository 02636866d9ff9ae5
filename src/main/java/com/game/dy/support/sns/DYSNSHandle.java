/*
 * Declares static share and follow methods that take text, titles, file paths, URLs and user ids,
 * plus two native methods, implemented outside Java, whose parameters carry a share or follow
 * result.
 */
package com.game.dy.support.sns;

public class DYSNSHandle {
	public static final void init() {
	}
	
	public static void shareText(String text) {
	}
	
	public static void shareImage(String title, String text, String path) {
	}
	
	public static void shareVideo(String title, String text, String path) {
	}
	
	public static void shareWebpage(String title, String summary, String imagePath, String webpageUrl){
	}
	
	public static void setFollowWeiboUids(String sinaUid, String qqUid) {
	}
	
	public static void followSinaAccount(String sinaUid) {
	}
	
	public static void followTencentAccount(String tencentUid) {
	}
	
	/**
	 * A share result carries a response type, a success flag and an error string; a follow result
	 * carries a success flag and the account uid.
	 */
	public static native void onSNSShareResponse(String resType,boolean status,String error);
	public static native void onSNSFollowResponse(boolean status,String uid);
}
