package com.dorrevik.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.os.Looper;

import com.dorrevik.android.base.data.DataCallback;
import com.dorrevik.standin.PlatformServer;
import com.dorrevik.to.GameTO;
import com.dorrevik.to.ResTO;
import com.dorrevik.to.UserTO;
import com.sydevan.testing.Idle;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResModelTest {

	@Before
	public void setUp() {
		PlatformServer.start().reset();
		UriHelper.init(RuntimeEnvironment.getApplication(), "1", "2", "3", "key");
	}

	private Object load(Uri uri) {
		final List<Object> got = new ArrayList<Object>();
		new ResModel(uri, false, new DataCallback<ResTO>() {
			@Override
			public void onSuccess(ResTO result) {
				assertSame(Looper.getMainLooper(), Looper.myLooper());
				got.add(result);
			}

			@Override
			public void onFailure(Throwable error) {
				got.add(error);
			}
		}).load();
		Idle.until(() -> !got.isEmpty());
		return got.get(0);
	}

	@Test
	public void loginAnswersUserToOrRefusal() {
		UserTO user = (UserTO) load(UriHelper.getLoginUri("alice", "alice123"));
		assertNull(user.errorMsg);
		assertEquals(1001, user.mid);
		assertEquals("Alice", user.nickName);
		assertEquals("13800000001", user.memberNum);
		assertTrue(user.isBindMobile);
		assertFalse(user.token.isEmpty());

		ResTO games = (ResTO) load(UriHelper.getIndexUri(user.token, 1, 2));
		assertEquals(2, games.getList().size());
		assertEquals("水果消消乐", ((GameTO) games.getList().get(1)).gameName);

		ResTO refused = (ResTO) load(UriHelper.getLoginUri("alice", "wrong"));
		assertTrue(refused.errorCode > 0);
		assertEquals("密码错误", refused.errorMsg);
	}

	@Test
	public void unreachableServerFails() throws Exception {
		ServerSocket socket = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"));
		int port = socket.getLocalPort();
		socket.close();
		assertTrue(load(Uri.parse("http://127.0.0.1:" + port + "/open/member/?act=loginv20")) instanceof Throwable);
	}
}
