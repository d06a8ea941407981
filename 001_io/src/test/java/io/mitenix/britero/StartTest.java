/*
 * Starts each of two Main classes as a separate JVM with this test's classpath, a temporary store
 * and a free port. Each run waits until the port accepts a connection, expects "OK" from /ping,
 * then destroys the process and requires it to exit within 20 seconds. Each main runs twice on the
 * same store. The first run must write ActiveWorks.stash, and the second must leave exactly the
 * same set of file names.
 */
package io.mitenix.britero;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import java.io.File;
import java.net.Socket;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import static org.junit.jupiter.api.Assertions.*;

class StartTest {

	@ParameterizedTest
	@ValueSource(strings = {"io.mitenix.britero.konos.Main", "io.mitenix.amidascommunity.konos.Main"})
	void startsOnAnEmptyStoreAndAgainOnTheStoreItWroteAndStops(String main) throws Exception {
		File store = Files.createTempDirectory("britero-start").toFile();
		run(main, store);
		// Only the file names are compared, not their contents.
		java.util.Set<String> written = java.util.Set.of(store.list());
		assertTrue(written.contains("ActiveWorks.stash"), written.toString());
		run(main, store);
		assertEquals(written, java.util.Set.of(store.list()));
	}

	private void run(String main, File store) throws Exception {
		int port = TestServer.freePort();
		// Output is merged and discarded, so a failed start shows up only as the port never
		// answering.
		Process process = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp", System.getProperty("java.class.path"),
				main, "graph.store=" + store, "Server.port=" + port).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
		try {
			assertTrue(answers(port, process), "the server answers on its port");
			java.net.http.HttpResponse<String> ping = java.net.http.HttpClient.newHttpClient().send(java.net.http.HttpRequest.newBuilder(java.net.URI.create("http://127.0.0.1:" + port + "/ping")).build(), java.net.http.HttpResponse.BodyHandlers.ofString());
			assertEquals("OK", ping.body());
		} finally {
			process.destroy();
			assertTrue(process.waitFor(20, TimeUnit.SECONDS), "the server stops");
		}
	}

	/**
	 * Tries up to 600 times at 50 ms, about 30 seconds, and stops early with false once the
	 * process has exited.
	 */
	private boolean answers(int port, Process process) throws InterruptedException {
		for (int i = 0; i < 600 && process.isAlive(); i++) {
			try (Socket ignored = new Socket("127.0.0.1", port)) {
				return true;
			} catch (java.io.IOException e) {
				Thread.sleep(50);
			}
		}
		return false;
	}
}
