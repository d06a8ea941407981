/*
 * Exercises the signature accessor against a real server started once through Main.main on a free
 * local port. Before start-up it writes a small file into an apps directory and points the
 * cotton.signatory.applications system property at that directory, so getApplication has a file to
 * return. signatures stores and retrieves a signature, then downloads that file; errors aims the
 * accessor at a path the server does not serve.
 */
package io.mitenix.britero.box;

import io.mitenix.alexandria.Resource;
import io.mitenix.alexandria.exceptions.Unknown;
import io.mitenix.britero.konos.Main;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

/**
 * Calls the Britero server of 001_io, started on 127.0.0.1 with a fresh store; it runs until the
 * test JVM ends.
 */
class BriteroSignatureAccessorTest {
	private static URL url;

	@BeforeAll
	static void startServer(@TempDir Path dir) throws Exception {
		Files.writeString(Files.createDirectory(dir.resolve("apps")).resolve("windows-signer.exe"), "APP");
		// Set before Main.main runs, so the property is already in place when the server starts.
		System.setProperty("cotton.signatory.applications", dir.resolve("apps").toString());
		int port;
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		Main.main(new String[]{"graph.store=" + dir.resolve("store"), "Server.port=" + port});
		url = new URL("http://127.0.0.1:" + port);
		for (int i = 0; i < 100; i++) {
			try (Socket ignored = new Socket("127.0.0.1", port)) {
				return;
			} catch (IOException e) {
				Thread.sleep(50);
			}
		}
	}

	@Test
	void signatures() throws Exception {
		BriteroSignatureAccessor accessor = new BriteroSignatureAccessor(url);
		assertEquals("OK", accessor.postStoreSignature("s1", "sign", "1", "SIG", "windows", null));
		assertEquals("SIG", accessor.postRetrieveSignature("s1", "retrieve", "1"));
		assertEquals("", accessor.postSignature("s1", "not a signature"));
		Resource application = accessor.getApplication("s1", true, "windows");
		assertEquals("windows-signer.exe", application.name());
		// The downloaded name and bytes match the file written in startServer.
		assertArrayEquals("APP".getBytes(), application.stream().readAllBytes());
	}

	@Test
	void errors() throws Exception {
		// new URL(url, "/missing") replaces the path, so calls go to /missing on the same server,
		// which the test expects to surface as Unknown.
		BriteroSignatureAccessor accessor = new BriteroSignatureAccessor(new URL(url, "/missing"));
		assertThrows(Unknown.class, () -> accessor.postRetrieveSignature("s1", "retrieve", "1"));
	}
}
