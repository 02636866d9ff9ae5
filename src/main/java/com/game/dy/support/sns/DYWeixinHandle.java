/*
 * Shares text, web pages and images to WeChat. Text and web page shares build a
 * SendMessageToWX.Req for the WeChat SDK, while image shares scale the picture, write it as a JPEG
 * to external storage and build an ACTION_SEND Intent aimed at a WeChat activity. Every share is
 * posted to the Handler created in init, which shows a two-button dialog that picks the timeline
 * or the chat-session target before sending. init must run before any other call, because
 * weiXinApi and handler are assigned only there. Responses that WeChat delivers through
 * WXEntryActivity are forwarded to native onResponse.
 */
package com.game.dy.support.sns;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.game.dy.support.DYFileHandle;
import com.game.dy.support.DYSupportActivity;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import net.dayugame.android.seek.wxapi.WXEntryActivity;

public class DYWeixinHandle {
	/**
	 * Maximum output width in pixels for full images, with 320 for thumbnails; narrower sources
	 * keep their own width.
	 */
	private static final int IMAGE_SIZE = 800;
	private static final int THUMB_IMAGE_SIZE = 320;
	private static final boolean useWeiXinSdk = false;
	private static IWXAPI weiXinApi;
	/**
	 * The no-argument Handler binds to the looper of the thread that calls init, so shares posted
	 * from other threads run their dialogs on that thread.
	 */
	private static Handler handler;
	
	public static final void init() {
		weiXinApi = WXAPIFactory.createWXAPI(DYSupportActivity.getInstance(), "YOUR_WEIXIN_APP_ID", true);
		weiXinApi.registerApp("YOUR_WEIXIN_APP_ID");
		// Registers the handler so that responses reaching WXEntryActivity are passed on to
		// onResponse.
		WXEntryActivity.setIWXAPIEventHandler(new WXEventHandler());
		
		handler = new Handler() {
    		public void handleMessage(Message msg) {
    			super.handleMessage(msg);
    			// A what of 1078 marks an SDK request; any other value, including the default 0
    			// used by shareMediaImp, is cast to an Intent.
    			switch (msg.what) {
    			case 1078:
    				showAlertDialogImp((SendMessageToWX.Req)msg.obj);
    				break;
    			default:
    				showAlertDialogImp((Intent)msg.obj);
    				break;
    			}
    		}
		};
	}
	
	private static void showAlertDialogImp(final SendMessageToWX.Req req) {
		// If the installed WeChat reports an API level below 0x21020001, the request goes straight
		// to a chat session with no dialog.
		if( weiXinApi.getWXAppSupportAPI() < 0x21020001 )
		{
			req.scene = SendMessageToWX.Req.WXSceneSession;
			weiXinApi.sendReq(req);
			return;
		}
		Context context = DYSupportActivity.getInstance();
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setCancelable(true);
		// Each button overwrites the scene that the share method preset, so the user's choice
		// decides the target.
		builder.setPositiveButton("朋友圈", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				req.scene = SendMessageToWX.Req.WXSceneTimeline;
				weiXinApi.sendReq(req);
			}
		});
		builder.setNegativeButton("好友", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					req.scene = SendMessageToWX.Req.WXSceneSession;
					weiXinApi.sendReq(req);
				}
		});
		builder.create().show();
	}
	
	/**
	 * Applies the same version check to an image Intent, choosing ShareToTimeLineUI or ShareImgUI
	 * as the WeChat activity that receives it.
	 */
	private static void showAlertDialogImp(final Intent intent) {
		final Context context = DYSupportActivity.getInstance();
		if( weiXinApi.getWXAppSupportAPI() < 0x21020001 )
		{
			ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
			intent.setComponent(comp);
			context.startActivity(intent);
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setCancelable(true);
		builder.setPositiveButton("朋友圈", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				ComponentName comp = new ComponentName("com.tencent.mm",
						"com.tencent.mm.ui.tools.ShareToTimeLineUI");
				intent.setComponent(comp);
				context.startActivity(intent);
			}
		});
		builder.setNegativeButton("好友", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				ComponentName comp = new ComponentName("com.tencent.mm",
						"com.tencent.mm.ui.tools.ShareImgUI");
				intent.setComponent(comp);
				context.startActivity(intent);
			}
		});
		builder.create().show();

	}
	
	/**
	 * Appends the current millisecond time to the type, so "text" at time 12345 gives "text12345";
	 * a null type gives "12345".
	 */
	private static String buildTransaction(final String type)
    {
    	return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
	
	/**
	 * Scales proportionally to a width of at most 320 or 800 and never enlarges. For example, a
	 * 1600x1200 full image gives scale 0.5 and an 800x600 ARGB_4444 result, while a 200x100
	 * thumbnail stays 200x100 at scale 1.
	 */
	private static Bitmap getScaleImage(Bitmap srcImage, boolean isThumbImage)
	{
	    float scaleSize = isThumbImage ? THUMB_IMAGE_SIZE : IMAGE_SIZE;
	    if (srcImage.getWidth() < scaleSize)
	    	scaleSize = srcImage.getWidth();

	    float scale = scaleSize / srcImage.getWidth();
	    float scaleHeight = scale * srcImage.getHeight();

	    Bitmap res = Bitmap.createBitmap((int)scaleSize, (int)scaleHeight, Bitmap.Config.ARGB_4444);
	    Canvas canvas = new Canvas(res);
	    Matrix matrix = new Matrix();
	    Paint paint = new Paint();

	    matrix.setScale(scale, scale);  
	    canvas.drawBitmap(srcImage, matrix, paint);

	    return res;
	}
	
	/**
	 * A null or empty path returns null. A path starting with "/" is read from the filesystem, and
	 * any other path is opened as an application asset.
	 */
	private static Bitmap getImageFromPath(String path, boolean isThumbImage) throws IOException{
		Bitmap image=null;
		if(path!=null && !"".equals(path))
		{
			InputStream instream=null;
		    if(path.startsWith("/"))
		    {
		    	File file=new File(path);
		    	instream=new FileInputStream(file);
		    }
		    else
		    {
		    	Activity act=(Activity)DYSupportActivity.getInstance();
		    	instream = act.getApplication().getAssets().open(path);
		    }
		    Bitmap bitmap=null;
		    if(instream!=null)
		    {
		    	BitmapFactory.Options options=new BitmapFactory.Options();
			    bitmap=BitmapFactory.decodeStream(instream, null,options);
			    instream.close();
		    }
		    image=getScaleImage(bitmap, isThumbImage);
		} 
	    return image;
	}
	
	/**
	 * Replaces any existing file at the path with a JPEG written at quality 100.
	 */
	private static void writeImageToPath(Bitmap image,String path) throws IOException {
		File file = new File(path);
        if ( file.exists() ){
        	file.delete();
        }
        file.createNewFile();

        FileOutputStream fos = new FileOutputStream(file);

        image.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        fos.close();
	}
	
	/**
	 * The public checks and their Imp versions all need init to have set weiXinApi first.
	 */
	public static boolean isWXAppInstalled() {
		return isWXAppInstalledImp();
	}
	
	public static boolean isWXAppInstalledImp() {
		return weiXinApi.isWXAppInstalled();
	}
	
	public static boolean isWXAppSupportApi() {
		return isWXAppSupportApiImp();
	}
	
	public static boolean isWXAppSupportApiImp() {
		return weiXinApi.isWXAppSupportAPI();
	}
	
	public static void openWXApp() {
		if(isWXAppInstalled())
			openWXAppImp();
	}
	
	public static void openWXAppImp() {
		weiXinApi.openWXApp();
	}
	
	public static void shareText(String text) {
		// If WeChat is not installed, the share is dropped silently.
		if( isWXAppInstalled() )
			shareTextImp(text);
	}
	
	public static void shareTextImp(String text) {
		WXTextObject textObj = new WXTextObject();
		textObj.text = text;
		
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = textObj;

		msg.description = text;
		
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The transaction is built only here, for example "text12345".
		req.transaction 		= buildTransaction("text");
		req.message 			= msg;
		// This is only a default; the version check or a dialog button sets the final scene.
		req.scene 				= SendMessageToWX.Req.WXSceneTimeline;
		Message androidMsg = new Message();
		androidMsg.obj = req;
		androidMsg.what = 1078;
		handler.sendMessage(androidMsg);
	}
	
	public static void shareMedia(String title,String desc,String thumbImagePath,String mediaPath) {
		if( isWXAppInstalled() )
			shareMediaImp(title, desc, thumbImagePath, mediaPath);
	}
	
	/**
	 * The description travels in the Kdescription extra, and the image is attached as a file Uri
	 * in EXTRA_STREAM.
	 */
	public static void shareMediaImp(String title,String desc,String thumbImagePath,String mediaPath) {
		try {
			Intent intent = new Intent();
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction(Intent.ACTION_SEND);
			intent.setType("image/*");
			intent.putExtra("Kdescription", desc);

			// The image is scaled and copied to external storage so WeChat can read it
			String toImagePath = DYFileHandle.getExternalAbsolutePath() + "/weixin.jpg";
			// The media image is scaled to a width of at most 800, and every share overwrites the
			// same weixin.jpg.
			Bitmap image = getImageFromPath(mediaPath, false);
			writeImageToPath(image, toImagePath);
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(toImagePath)));

			Message androidMsg = new Message();
			// what is left at 0, so the handler treats obj as an Intent.
			androidMsg.obj = intent;
			handler.sendMessage(androidMsg);
		} catch (Exception e) {
			// Any failure, such as a missing file or an IO error, is only printed, so the share is
			// dropped and nothing reaches native code.
			e.printStackTrace();
		}
	}
	
	public static void shareWebpage(String title,String desc,String thumbImagePath,String webpageUrl) {
		if( isWXAppInstalled() )
			shareWebpageImp(title, desc, thumbImagePath, webpageUrl);
	}

	public static void shareWebpageImp(String title,String desc,String thumbImagePath,String webpageUrl){
		try {
			// 初始化一个WXWebpageObject，填写url
			WXWebpageObject webpageObject = new WXWebpageObject(webpageUrl);

			// 用WXWebpageObject对象初始化一个WXMediaMessage对象
			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = webpageObject;

			msg.title = title;
			msg.description = desc;

			// Gives a thumbnail of at most 320 pixels wide, or null for an empty or null path, in
			// which case the message is sent without a thumbnail.
			Bitmap thumbImage = getImageFromPath(thumbImagePath, true);
		    if (thumbImage != null)
			{
				msg.setThumbImage(thumbImage);
			}

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction 		= buildTransaction("webpage");
			req.message 			= msg;
			req.scene 				= SendMessageToWX.Req.WXSceneTimeline;
			Message androidMsg = new Message();
			androidMsg.obj = req;
			androidMsg.what = 1078;
			handler.sendMessage(androidMsg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Receives WeChat's response error code and error string.
	 */
	public static native void onResponse(int errCode, String errStr);
	static class WXEventHandler implements IWXAPIEventHandler{
		@Override
		public final void onReq(BaseReq req) {
			
		}
		@Override
		public void onResp(BaseResp resp) {
			// Forwards every response, whether success or failure, without filtering.
			onResponse(resp.errCode, resp.errStr);
		}
	}
}
