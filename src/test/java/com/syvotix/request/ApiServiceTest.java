/*
 * Runs ApiService and its packet codec against PlatformServer, a local HTTP server that answers
 * from fixed platform data and per-device state. Each callback hands its value, or the ResultCode
 * on failure, to done(), which demands the main thread and appends to results. await() polls for
 * the next entry while idling the main looper. Tests cover each query, repeated and unknown
 * installs and activations, an expired session, a missing key, no network and each body encoding.
 */
package com.syvotix.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.common.framework.http.HttpManager;
import com.common.framework.http.HttpRequest;
import com.common.framework.http.ByteResponse;
import com.game.dy.support.DYSupportActivity;
import com.syvotix.model.ActionInfo;
import com.syvotix.model.ActionItem;
import com.syvotix.model.AppItem;
import com.syvotix.model.ChannelInfo;
import com.syvotix.model.UserInfo;
import com.syvotix.sdk.core.SdkManager;
import com.syvotix.syvotixPlatform;

import game.host.PlatformServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ApiServiceTest {
	private PlatformServer server;
	private Activity activity;
	private final List<Object> results = new ArrayList<>();

	@Before
	public void setUp() throws Exception {
		// start() launches the server once per class loader and points syvotix.send_url at it.
		// Each call clears installs, activations, points and expired sessions, so every test
		// begins with a new device. Bodies are decoded with this key.
		server = PlatformServer.start("YOUR_DIANJIN_APP_KEY");
		activity = Robolectric.buildActivity(DYSupportActivity.class).setup().get();
	}

	private void done(Object result) {
		// Callbacks must arrive on the main thread; one delivered from a worker thread fails here.
		assertSame(Looper.getMainLooper(), Looper.myLooper());
		results.add(result);
	}

	/** Waits for the next callback and returns its result or ResultCode. */
	private Object await() throws InterruptedException {
		int n = results.size();
		// Waits up to 1000 rounds of 10 ms, about 10 s, for one new entry, idling the main looper
		// each round so posted callbacks run. If none arrives, results.get(n) throws
		// IndexOutOfBoundsException.
		for (int i = 0; i < 1000 && results.size() == n; i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		return results.get(n);
	}

	private Object activate(int appId) throws InterruptedException {
		ApiService.reportActivation(activity, appId, new ResultCallback<Object>() {
			public void onSuccess(Object r) { done(r); }
			public void onFailure(ResultCode c) { done(c); }
		});
		return await();
	}

	private Object install(int appId) throws InterruptedException {
		ApiService.reportInstall(activity, appId, new ResultCallback<Object>() {
			public void onSuccess(Object r) { done(r); }
			public void onFailure(ResultCode c) { done(c); }
		});
		return await();
	}

	@Test
	public void queryChannel() throws Exception {
		ApiService.queryChannel(activity, 7, new ResultCallback<ChannelInfo>() {
			public void onSuccess(ChannelInfo r) { done(r); }
			public void onFailure(ResultCode c) { done(c); }
		});
		assertEquals("Dayu", ((ChannelInfo) await()).name);
	}

	@Test
	public void queryUserInfoCountsActivatedPoints() throws Exception {
		activate(102);
		ApiService.queryUserInfo(activity, new ResultCallback<UserInfo>() {
			public void onSuccess(UserInfo r) { done(r); }
			public void onFailure(ResultCode c) { done(c); }
		});
		// The device starts at 0 points, and activating app 102 adds its reward, so the 120 is
		// that reward.
		assertEquals(120, ((UserInfo) await()).points);
	}

	@Test
	public void queryAppStatusFollowsInstall() throws Exception {
		install(101);
		ApiService.queryAppStatus(activity, Arrays.asList("com.example.starfarm", "com.example.wordquest", "com.other"), new ResultCallback<Object>() {
			public void onSuccess(Object r) { done(r); }
			public void onFailure(ResultCode c) { done(c); }
		});
		Map<?, ?> states = (Map<?, ?>) await();
		// The server answers 2 for installed, 1 for on the wall but not installed, and 0 for not
		// on the wall. Installing 101 makes starfarm 2. The values come back as doubles from the
		// parsed JSON.
		assertEquals(Arrays.asList(2.0, 1.0, 0.0), Arrays.asList(states.get("com.example.starfarm"), states.get("com.example.wordquest"), states.get("com.other")));
	}

	@Test
	public void queryActionItems() throws Exception {
		ApiService.queryActionItems(activity, new ResultCallback<List<ActionItem>>() {
			public void onSuccess(List<ActionItem> r) { done(r); }
			public void onFailure(ResultCode c) { done(c); }
		});
		List<?> items = (List<?>) await();
		assertEquals(30, ((ActionItem) items.get(1)).points);
	}

	@Test
	public void queryAppItems() throws Exception {
		ApiService.queryAppItems(activity, new ResultCallback<List<AppItem>>() {
			public void onSuccess(List<AppItem> r) { done(r); }
			public void onFailure(ResultCode c) { done(c); }
		});
		AppItem item = (AppItem) ((List<?>) await()).get(0);
		assertEquals(Arrays.asList(101, "Star Farm", 50L), Arrays.asList(item.appId, item.name, item.reward));
	}

	@Test
	public void queryActionInfo() throws Exception {
		ApiService.queryActionInfo(activity, new ResultCallback<ActionInfo>() {
			public void onSuccess(ActionInfo r) { done(r); }
			public void onFailure(ResultCode c) { done(c); }
		});
		assertEquals("Weekend bonus", ((ActionInfo) await()).title);
	}

	@Test
	public void reportInstallOnceThenDuplicate() throws Exception {
		assertEquals(101.0, ((Map<?, ?>) install(101)).get("app_id"));
		// The server answers 3000 for a repeat and 3001 for an app not on the wall, and these
		// arrive as the two codes here.
		assertEquals(ResultCode.DUPLICATE_INSTALL, install(101));
		assertEquals(ResultCode.INSTALL_FAILURE, install(999));
	}

	@Test
	public void reportActivationOnceThenDuplicate() throws Exception {
		assertEquals(50.0, ((Map<?, ?>) activate(101)).get("reward"));
		// Activation answers 4000 for a repeat, paying nothing again, and 4004 for an unknown app.
		assertEquals(ResultCode.DUPLICATE_ACTIVATION, activate(101));
		assertEquals(ResultCode.ADVERTSING_EXPIRED, activate(999));
	}

	/** Status 2: the session is dropped and the retry with a new one is sent once. */
	@Test
	public void expiredSessionRetriesOnceWithNewSession() throws Exception {
		String session = SdkManager.getSessionStore().getSession(activity);
		// Requests carrying this session now get status 2. The activation still pays 50, and the
		// store ends up holding a different session.
		server.expireSession(session);
		assertEquals(50.0, ((Map<?, ?>) activate(101)).get("reward"));
		assertEquals(false, session.equals(SdkManager.getSessionStore().getSession(activity)));
	}

	@Test
	public void sendEmptySucceeds() throws Exception {
		SimpleApi.sendEmpty(activity, new ResultCallback<Object>() {
			// The success value is not checked; any success records ok.
			public void onSuccess(Object r) { done("ok"); }
			public void onFailure(ResultCode c) { done(c); }
		});
		assertEquals("ok", await());
	}

	@Test
	public void beforeInitializeUninitAppKey() throws Exception {
		// Once destory has run, activation fails with UNINIT_APPKEY. Initializing again with the
		// key the server decodes with makes it pay again.
		syvotixPlatform.destory(activity);
		assertEquals(ResultCode.UNINIT_APPKEY, activate(101));
		syvotixPlatform.initialize(activity, 0, "YOUR_DIANJIN_APP_KEY");
		assertEquals(50.0, ((Map<?, ?>) activate(101)).get("reward"));
	}

	@Test
	public void noNetworkNetDisconnect() throws Exception {
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertEquals(ResultCode.NET_DISCONNECT, activate(101));
	}

	/** No network on the first attempt only: the retry is sent once. */
	@Test
	public void networkBackOnRetrySendsOnce() throws Exception {
		Context flaky = new ContextWrapper(activity) {
			private int checks;
			public Object getSystemService(String name) {
				// checks++ == 0 is true only on the first lookup, so the connectivity service is
				// missing once and present on every later lookup.
				return Context.CONNECTIVITY_SERVICE.equals(name) && checks++ == 0 ? null : super.getSystemService(name);
			}
		};
		ApiService.reportActivation(flaky, 101, new ResultCallback<Object>() {
			public void onSuccess(Object r) { done(r); }
			public void onFailure(ResultCode c) { done(c); }
		});
		assertEquals(50.0, ((Map<?, ?>) await()).get("reward"));
	}

	/** Each encrypt type reaches the server; compressed requests (1, 3) get gzip answers. */
	@Test
	public void codecEncryptTypesAndGzipAnswers() throws Exception {
		for (byte type = 0; type <= 4; type++) {
			// Builds a request for API 2024, the apps list, in encoding types 0 to 4. Its
			// 32-character session fills the server's fixed 32-byte field. The request is posted
			// straight to the send URL, bypassing ApiService.
			byte[] body = PacketCodec.buildPacket(PacketCodec.encodeRequest(activity, new HashMap<String, Object>(), type), type, 2024, "0123456789abcdef0123456789abcdef");
			HttpRequest request = new HttpRequest();
			request.setEntity(new ByteArrayEntity(body));
			PacketCodec.Packet answer = PacketCodec.decode(HttpManager.getInstance().execute(activity,
					System.getProperty("syvotix.send_url"), request, ByteResponse.class).getData());
			assertEquals("type " + type, 0, answer.header.status);
			// The server gzips its answer and sets header type 1 only for types 1 and 3. The apps
			// list holds two entries.
			assertEquals(type == 1 || type == 3 ? 1 : 0, answer.header.type);
			assertEquals(2, new JSONArray(new String(answer.body, "utf-8")).length());
		}
	}
}
