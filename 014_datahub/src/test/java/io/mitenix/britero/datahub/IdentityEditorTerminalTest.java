/*
 * Checks an event terminal against Bus, an in-memory stub that records each sent path and request
 * text and runs deliveries and replies on one worker thread. Tests compare the recorded paths
 * after publishing, collect typed deliveries in a queue, read the text of seal requests, and drive
 * a batch session that writes event files, pushes them to a stage and seals it. JUnit builds a
 * fresh instance, and so a fresh bus and terminal, for each test.
 */
package io.mitenix.britero.datahub;

import io.mitenix.alexandria.Scale;
import io.mitenix.alexandria.event.Event;
import io.mitenix.alexandria.event.SessionEvent;
import io.mitenix.alexandria.message.Message;
import io.mitenix.alexandria.terminal.Connector;
import io.mitenix.britero.datahub.events.LoginSession;
import io.mitenix.britero.datahub.events.LogoutSession;
import io.mitenix.britero.datahub.events.federation.Identities;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.nio.file.Files;
import java.time.Instant;
import java.util.*;
import java.util.concurrent.*;
import java.util.function.Consumer;
import java.util.function.Predicate;

import static org.junit.jupiter.api.Assertions.*;

@Timeout(60)
class IdentityEditorTerminalTest {
	private static final Instant May3 = Instant.parse("2024-05-03T10:00:00Z");
	private final Bus bus = new Bus();
	private final IdentityEditorTerminal terminal = new IdentityEditorTerminal(bus);

	@Test
	void publishSendsEachEventTypeToItsChannel() {
		terminal.publish(new Identities().zif("z"), "split");
		terminal.publish(new LoginSession(), "split");
		terminal.publish(new LogoutSession(), "split");
		// A plain String is not an event: the expected list holds four paths for five publish
		// calls, so this call sends nothing.
		terminal.publish("other", "split");
		terminal.publish(new SessionEvent(new Message("Session")));
		assertEquals(List.of("federation.Identities", "LoginSession", "LogoutSession", "Session"), bus.sent);
	}

	@Test
	void subscribersReceiveTypedEventsUntilTheyUnsubscribe() throws Exception {
		// Deliveries run on the bus thread, so each check polls with a timeout instead of reading
		// at once.
		BlockingQueue<Object> received = new LinkedBlockingQueue<>();
		IdentityEditorTerminal.FederationIdentitiesConsumer identities = (e, channel) -> received.add(channel + " " + e.zif());
		IdentityEditorTerminal.LoginSessionConsumer logins = (e, channel) -> received.add(e);
		terminal.subscribe(identities, "editor");
		terminal.subscribe(logins);
		terminal.subscribe((SessionEvent e, String channel) -> received.add(channel));
		terminal.publish(new Identities().zif("z1"));
		// The consumer sees the path as its channel, not the editor argument given when
		// subscribing.
		assertEquals("federation.Identities z1", received.poll(5, TimeUnit.SECONDS));
		terminal.publish(new LoginSession().ss("u1"));
		assertInstanceOf(LoginSession.class, received.poll(5, TimeUnit.SECONDS));
		terminal.publish(new SessionEvent(new Message("Session")));
		assertEquals("Session", received.poll(5, TimeUnit.SECONDS));
		// The session subscriber stays attached, so only the two removed consumers are tested:
		// nothing may arrive within 300 ms.
		terminal.unsubscribe(identities);
		terminal.unsubscribe(logins);
		terminal.publish(new Identities().zif("z2"));
		terminal.publish(new LoginSession());
		assertNull(received.poll(300, TimeUnit.MILLISECONDS));
	}

	@Test
	void sealRequestsWaitForTheReplyAndLastSealIsParsed() {
		bus.reply = "2024-05-01T00:00:00Z";
		terminal.requestSeal();
		assertEquals(Instant.parse("2024-05-01T00:00:00Z"), terminal.requestLastSeal());
		// Requests are recorded as path, a space, then the message, here the event in text form
		// with a ts field.
		assertTrue(bus.requests.get(0).startsWith("service.ness.seal [Seal]\nts: "));
		assertTrue(bus.requests.get(1).startsWith("service.ness.seal.last [LastSeal]\nts: "));
	}

	@Test
	void batchWritesSessionFilesPushesThemToAStageAndSeals(@TempDir File dir) throws Exception {
		File temporal = new File(dir, "batch1");
		IdentityEditorTerminal.BatchSession batch = terminal.batch(temporal);
		batch.feed(new LoginSession().ts(May3).ss("u1"), "split");
		batch.feed(new Identities().zif("z").ts(May3), "split");
		batch.feed(new Event(new Message("Other")).ts(May3), "split", Scale.Day);
		SessionEvent session = new SessionEvent(new Message("Session"));
		session.ts(May3);
		batch.feed(session);
		batch.flush();
		assertEquals(4, temporal.list().length);
		File stage = new File(dir, "stage");
		batch.push(stage);
		List<String> names = new ArrayList<>();
		// Keeps the part of each file name before '#', the type and its period, such as
		// LoginSession-202405 for a month and Other-20240503 for a day.
		for (File f : new File(stage, "batch1").listFiles()) names.add(f.getName().substring(0, f.getName().indexOf('#')));
		Collections.sort(names);
		assertEquals(List.of("LoginSession-202405", "Other-20240503", "Session-20240503", "federation.Identities-202405"), names);
		File login = new File(stage, "batch1").listFiles((d, n) -> n.startsWith("LoginSession"))[0];
		// Each event is written in text form: a header line, one line per field, and a blank line
		// that closes it.
		assertEquals("[LoginSession]\nts: 2024-05-03T10:00:00Z\nss: u1\n\n", Files.readString(login.toPath()));
		bus.reply = "";
		batch.seal();
		// The batch seal names the stage folder before ts; index 0 holds it because this test made
		// no earlier request.
		assertTrue(bus.requests.get(0).startsWith("service.ness.seal [Seal]\nstage: batch1\nts: "));
	}

	@Test
	void eachSealRequestWaitsForItsOwnReply() throws Exception {
		Bus silent = new Bus();
		CompletableFuture<Boolean> first = CompletableFuture.supplyAsync(() -> new IdentityEditorTerminal(silent).requestSeal());
		while (silent.pending.isEmpty()) Thread.sleep(10);
		bus.reply = "";
		// A second terminal on an answering bus finishes while the first still waits, so one
		// request's reply never releases another.
		assertTrue(terminal.requestSeal());
		assertFalse(first.isDone());
		silent.pending.get(0).accept("");
		assertTrue(first.get(5, TimeUnit.SECONDS));
	}

	@Test
	void anInterruptedSealGivesFalseAndKeepsTheInterrupt(@TempDir File dir) {
		// With the interrupt flag set, the wait gives false and the flag stays set;
		// Thread.interrupted both checks and clears it, so the next step starts clean.
		Thread.currentThread().interrupt();
		assertFalse(terminal.requestSeal());
		assertTrue(Thread.interrupted());
		Thread.currentThread().interrupt();
		assertFalse(terminal.batch(dir).seal());
		assertTrue(Thread.interrupted());
	}

	@Test
	void aFailedUploadLeavesTheStageUntreated(@TempDir File dir) {
		File temporal = new File(dir, "batch2");
		IdentityEditorTerminal.BatchSession batch = terminal.batch(temporal);
		batch.feed(new LoginSession().ts(May3).ss("u1"), "split");
		// The .invalid top-level domain is reserved and never resolves, so the upload fails and
		// the local batch folder remains.
		assertFalse(batch.push("host.invalid", "user", "/stage"));
		assertTrue(temporal.isDirectory());
	}

	@Test
	void anUnparsableLastSealReplyGivesNowAfterTenSeconds() {
		// A reply that is not an ISO instant: the terminal gives the present time, and more than
		// nine seconds pass before it returns.
		bus.reply = "yesterday";
		Instant before = Instant.now();
		Instant lastSeal = terminal.requestLastSeal();
		assertFalse(lastSeal.isBefore(before));
		assertTrue(Instant.now().isAfter(before.plusSeconds(9)));
	}

	/** An in-memory bus that delivers events and replies on its own thread. */
	static class Bus implements Connector {
		/**
		 * A single worker thread, so deliveries and replies run in submission order and never on
		 * the test's own thread.
		 */
		final ExecutorService thread = Executors.newSingleThreadExecutor();
		final Map<String, List<Consumer<Event>>> listeners = new ConcurrentHashMap<>();
		final List<String> sent = new CopyOnWriteArrayList<>();
		final List<String> requests = new CopyOnWriteArrayList<>();
		final List<Consumer<String>> pending = new CopyOnWriteArrayList<>();
		/**
		 * Null parks request callbacks in pending; any other value, even an empty one, is sent
		 * back as the answer.
		 */
		String reply;

		public void sendEvent(String path, Event event) {
			// The path is recorded before delivery is queued, so assertions made right after
			// publish already see it.
			sent.add(path);
			thread.execute(() -> listeners.getOrDefault(path, List.of()).forEach(l -> l.accept(event)));
		}

		public void attachListener(String path, Consumer<Event> onEventReceived) {
			listeners.computeIfAbsent(path, p -> new CopyOnWriteArrayList<>()).add(onEventReceived);
		}

		/**
		 * The subscriber id, and the filter below, are ignored; listeners are keyed by path alone.
		 */
		public void attachListener(String path, String subscriberId, Consumer<Event> onEventReceived) {
			attachListener(path, onEventReceived);
		}

		public void attachListener(String path, String subscriberId, Consumer<Event> onEventReceived, Predicate<Instant> filter) {
			attachListener(path, onEventReceived);
		}

		public void detachListeners(Consumer<Event> consumer) {
			listeners.values().forEach(l -> l.remove(consumer));
		}

		public void requestResponse(String path, String message, Consumer<String> onResponse) {
			requests.add(path + " " + message);
			if (reply == null) pending.add(onResponse);
			else thread.execute(() -> onResponse.accept(reply));
		}
	}
}
