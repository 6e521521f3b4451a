package com.obvivo.net;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.obvivo.interfas.DataListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import testutil.Stage;

@RunWith(RobolectricTestRunner.class)
public class TCPConnectionTest {
	private final TCPConnection tcp = TCPConnection.getInstance();
	private final List<String> got = new ArrayList<>();
	private final DataListener listener = (type, cmd, msg) -> got.add(type + "/" + cmd + "/" + msg);
	private ServerSocket server;

	@Before
	public void setUp() throws IOException {
		server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
		server.setSoTimeout(10000);
	}

	@After
	public void tearDown() throws IOException {
		tcp.destroyConnection();
		tcp.setDataListener(null);
		server.close();
	}

	// The login packet on connect, a pushed packet reaches the listener, the link comes back 3 s after a drop.
	@Test
	public void sendsLoginHandsPushesAndReconnects() throws Exception {
		byte[] login = new MakePackage().toMake(1, "{\"phone\":\"13800000001\"}");
		tcp.setDataListener(listener);
		Socket s = connect(login);
		s.getOutputStream().write(pkt(3, "{\"D\":\"司机\"}"));
		assertTrue(Stage.pumpUntil(10000, () -> got.size() == 1));
		assertEquals("b0/3/{\"D\":\"司机\"}", got.get(0));
		s.getOutputStream().write(pkt(4, "二")); // the next packet comes without a stall after a read
		assertTrue(Stage.pumpUntil(2000, () -> got.size() == 2));

		s.shutdownOutput();
		assertEquals(-1, s.getInputStream().read()); // the app closed its end after the drop
		Stage.pump(200);
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
		server.setSoTimeout(300);
		assertNull(accept());
		server.setSoTimeout(100);
		Socket[] again = new Socket[1];
		assertTrue(Stage.pumpUntil(10000, () -> {
			shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
			return (again[0] = accept()) != null;
		}));
		again[0].setSoTimeout(10000);
		assertArrayEquals(login, again[0].getInputStream().readNBytes(login.length));

		again[0].shutdownOutput(); // dropped, then destroyed while the retry waits: no link comes back
		assertEquals(-1, again[0].getInputStream().read());
		Stage.pump(200);
		tcp.destroyConnection();
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
		server.setSoTimeout(500);
		assertNull(accept());
	}

	// MakePackage framing and checksum; reassembly: joined and split packets, bad head and bad length dropped, packets held until a listener is set.
	@Test
	public void framesAndReassembles() throws Exception {
		assertArrayEquals(new byte[]{0x28, 0, 8, (byte) 0xb0, 4, 0x41, (byte) 0xd5, 0x29}, new MakePackage().toMake(4, "A"));
		String big = "订单" + "x".repeat(300);
		assertArrayEquals(pkt(2, big), new MakePackage().toMake(2, big));

		tcp.setDataListener(null);
		OutputStream out = connect(new MakePackage().toMake(1, "{}")).getOutputStream();
		byte[] third = pkt(8, "{\"orderID\":\"10001\"}");
		out.write(join(pkt(1, "一"), pkt(2, "二"), Arrays.copyOf(third, 4)));
		assertTrue(Stage.pumpUntil(10000, () -> held() == 2));
		tcp.setDataListener(listener);
		tcp.setDataListener(listener); // set again (a new screen): held packets are handed over once
		assertEquals(List.of("b0/1/一", "b0/2/二"), got);

		out.write(join(Arrays.copyOfRange(third, 4, third.length), new byte[]{0, 1, 2}));
		assertTrue(Stage.pumpUntil(10000, () -> got.size() == 3));
		out.write(join(pkt(5, "五"), new byte[]{0x28, 0, 3, (byte) 0xb0, 1, 0, 0x29}));
		assertTrue(Stage.pumpUntil(10000, () -> got.size() == 4));
		out.write(pkt(6, "六"));
		assertTrue(Stage.pumpUntil(10000, () -> got.size() == 5));
		assertEquals(List.of("b0/1/一", "b0/2/二", "b0/8/{\"orderID\":\"10001\"}", "b0/5/五", "b0/6/六"), got);
		connect(new MakePackage().toMake(1, "{}"));
		assertEquals(0, held()); // a new link holds nothing from the old one (and later tests get no stale packets)
	}

	private Socket connect(byte[] login) throws IOException {
		tcp.initConnection("127.0.0.1:" + server.getLocalPort(), login);
		Socket s = server.accept();
		s.setSoTimeout(10000);
		assertArrayEquals(login, s.getInputStream().readNBytes(login.length));
		return s;
	}

	private Socket accept() {
		try {
			return server.accept();
		} catch (IOException e) {
			return null;
		}
	}

	/** Packets held for the next listener. */
	private int held() {
		return ReflectionHelpers.<List<?>>getField(tcp, "listReceiveCache").size();
	}

	static byte[] pkt(int cmd, String body) {
		byte[] b = body.getBytes(Charset.forName("GBK"));
		byte[] p = new byte[b.length + 7];
		p[0] = 0x28;
		p[1] = (byte) (p.length >> 8);
		p[2] = (byte) p.length;
		p[3] = (byte) 0xb0;
		p[4] = (byte) cmd;
		System.arraycopy(b, 0, p, 5, b.length);
		for (int i = 0; i < p.length - 2; i++) p[p.length - 2] ^= p[i];
		p[p.length - 1] = 0x29;
		return p;
	}

	private static byte[] join(byte[]... parts) {
		ByteArrayOutputStream all = new ByteArrayOutputStream();
		for (byte[] p : parts) all.writeBytes(p);
		return all.toByteArray();
	}
}
