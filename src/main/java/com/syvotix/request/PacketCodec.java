/*
 * Builds request frames and reads reply frames. encodeRequest merges the call's params into the
 * cached AppInfo JSON and applies the encoding chosen by encryptType; buildPacket prefixes that
 * body with a header carrying the type, API id, body length and session secret. decode splits a
 * reply into its fixed header and a body, gunzipping it only for type 1.
 */
package com.syvotix.request;

import android.content.Context;

import com.common.framework.http.json.JsonUtil;
import com.syvotix.crypto.CipherUtil;
import com.syvotix.sdk.core.DeviceParams;
import com.syvotix.sdk.core.SdkManager;
import com.syvotix.model.AppInfo;
import com.syvotix.sdk.util.Base64Util;
import com.syvotix.sdk.util.GzipUtil;
import com.syvotix.sdk.util.RequestSigner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.util.ByteArrayBuffer;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 打包与反打包封包
 * 
 */
public class PacketCodec {

	/**
	 * Computed on the first encodeRequest and reused while the class is loaded, so later changes
	 * to the AppInfo values are not sent.
	 */
	private static String cachedBaseParams;

	private PacketCodec() {
	}

	public static class PacketHeader {
		public byte type;
		public short flags;
		public int status;
		public int sequence;
		public byte[] padding = new byte[21];
	}

	public static class Packet {
		public PacketHeader header;
		public byte[] body;
	}

	public static Packet decode(byte[] data) {
		if (data == null || data.length <= 0) {
			return null;
		}
		Packet resp = new Packet();
		resp.header = new PacketHeader();
		DataInputStream in = null;
		try {
			in = new DataInputStream(new ByteArrayInputStream(data));
			readHeader(in, resp.header);
			// For a byte-array stream available() is the number of bytes left after the header, so
			// the rest of the reply becomes the body; an empty remainder leaves body null.
			data = new byte[in.available()];
			int size = in.read(data);
			if (size > 0) {
				resp.body = decompress(data, resp.header.type);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				in = null;
			}
		}
		return resp;
	}

	/**
	 * Reads 1+2+4+4 bytes of fields and then up to 21 padding bytes, a 32-byte header in total.
	 */
	private static void readHeader(DataInputStream in, PacketHeader header)
			throws IOException {
		header.type = in.readByte();
		header.flags = in.readShort();
		header.status = in.readInt();
		header.sequence = in.readInt();
		in.read(header.padding);
	}

	public static byte[] encodeRequest(Context context,
			HashMap<String, Object> params, byte encryptType)
			throws JSONException, UnsupportedEncodingException {

		if (cachedBaseParams == null) {
			AppInfo info = SdkManager.getDeviceParams().getAppInfo(context);
			try {
				cachedBaseParams = JsonUtil.toJson(info);
			} catch (Exception e) {
				e.printStackTrace();
				throw new JSONException(e != null ? e.getMessage() : "unknown");
			}
		}

		JSONObject requestJson = new JSONObject(cachedBaseParams);

		// put replaces existing keys, so a param named like an AppInfo field overrides it in this
		// request.
		if (params != null) {
			for (Map.Entry<String, Object> entry : params.entrySet()) {
				try {
					requestJson.put(entry.getKey(), entry.getValue());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		DeviceParams deviceParams = SdkManager.getDeviceParams();
		byte[] body = requestJson.toString().getBytes("utf-8");
		// The encryption key comes from DeviceParams, separate from the session secret that
		// buildPacket writes into the header.
		byte[] sessionKey = deviceParams.getSecretKey(context).getBytes("utf-8");
		return applyEncoding(context, body, sessionKey,
				deviceParams.getAppKey(context), encryptType);
	}

	/**
	 * Types 1 to 4 gzip, encrypt then Base64, gzip then encrypt, or sign; any other value, such as
	 * 0, passes the body through. If a step throws, the exception is printed and the unencoded
	 * body is returned.
	 */
	private static byte[] applyEncoding(Context context, byte[] body,
			byte[] secret, String appKey, final int encryptType) {
		byte[] result = body;
		switch (encryptType) {
		// 压缩
		case 1:
			try {
				result = GzipUtil.compress(body);
			} catch (IOException e) {
				e.printStackTrace();
			}
			break;

		// 加密后Base64编码
		case 2:
			try {
				result = Base64Util.encode(CipherUtil.encrypt(body, secret)).getBytes();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		// 压缩后加密
		case 3:
			try {
				result = CipherUtil.encrypt(GzipUtil.compress(body), secret);
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		// 签名
		case 4:
			try {
				result = RequestSigner.sign(context, body, appKey);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
		return result;
	}

	public static byte[] buildPacket(byte[] body, byte encryptType, int apiId,
			String secret) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		DataOutputStream dataOutput = new DataOutputStream(out);

		// Field bytes are 2+1+2+4, then the secret's UTF-8 bytes and 23 zero bytes; a 32-byte
		// secret gives a 64-byte header.
		final int headLength = 12;
		try {
			dataOutput.writeShort(headLength);
			dataOutput.writeByte(encryptType);
			dataOutput.writeShort(apiId);
			dataOutput.writeInt(body.length);
			if (secret == null) {
				secret = "00000000000000000000000000000000";
			}
			dataOutput.write(secret.getBytes("utf-8"));
			dataOutput.write(new byte[23]);
			dataOutput.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				dataOutput.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			dataOutput = null;
		}
		return concat(out.toByteArray(), body);
	}

	/**
	 * Only type 1 is gunzipped; other types, including encrypted ones, come back unchanged.
	 */
	private static byte[] decompress(byte[] in, int type) throws IOException {
		if (in != null && in.length > 0) {
			switch (type) {
			// 压缩
			case 1:
				return GzipUtil.decompress(in);
			default:
				return in;
			}
		} else {
			return in;
		}
	}

	/**
	 * Returns null if either part is null; otherwise a new array of a followed by b.
	 */
	private static byte[] concat(byte[] a, byte[] b) {
		if (a == null || b == null) {
			return null;
		}
		int len = a.length + b.length;
		ByteArrayBuffer buffer = new ByteArrayBuffer(len);
		buffer.append(a, 0, a.length);
		buffer.append(b, 0, b.length);
		return buffer.toByteArray();
	}

}
