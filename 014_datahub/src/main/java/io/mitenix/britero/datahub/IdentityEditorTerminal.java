/*
 * Connects one application to an event connector for identity and session events, and builds batch
 * sessions that write events to a local stage directory and hand it on. Publishing sends each
 * event type on its own channel name. Subscribing wraps a typed consumer in an event listener,
 * stores that wrapper so it can be detached later, and attaches it to the connector. Seal requests
 * send a message to a service channel and block the calling thread on one shared monitor until the
 * reply callback sets a flag and wakes it. A batch session is fed events, may be flushed, and is
 * then pushed locally or uploaded with scp.
 */
package io.mitenix.britero.datahub;

import io.mitenix.alexandria.Scale;
import io.mitenix.alexandria.Timetag;
import io.mitenix.alexandria.event.Event;
import io.mitenix.alexandria.event.SessionEvent;
import io.mitenix.alexandria.ingestion.EventSession;
import io.mitenix.alexandria.ingestion.FS;
import io.mitenix.alexandria.ingestion.SessionHandler;
import io.mitenix.alexandria.ingestion.SetSession;
import io.mitenix.alexandria.logger.Logger;
import io.mitenix.alexandria.message.Message;
import io.mitenix.alexandria.terminal.Connector;
import io.mitenix.britero.datahub.events.LoginSession;
import io.mitenix.britero.datahub.events.LogoutSession;
import io.mitenix.britero.datahub.events.federation.Identities;

import java.io.File;
import java.io.IOException;
import java.time.Instant;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class IdentityEditorTerminal {
	private final Connector connector;
	/**
	 * Maps each subscribed consumer to the one-element list of event wrappers attached on its
	 * behalf; the unsubscribe methods look the wrapper up here to detach it. A later subscribe
	 * with the same consumer replaces the stored wrapper.
	 */
	private final Map<BiConsumer<?, String>, List<Consumer<Event>>> consumers = new HashMap<>();

	public static String[] subscriptionChannels = {
	};

	public IdentityEditorTerminal(Connector connector) {
		this.connector = connector;
	}

	/**
	 * Sends only Identities, LoginSession and LogoutSession objects, each through its typed
	 * overload; an object of any other type is not sent.
	 */
	public void publish(Object event, String split) {
		if (event instanceof Identities) publish((Identities) event);
		if (event instanceof LoginSession) publish((LoginSession) event);
		if (event instanceof LogoutSession) publish((LogoutSession) event);
	}

	public BatchSession batch(File temporalStageDirectory) {
		return new BatchSession(temporalStageDirectory);
	}

	public BatchSession batch(File temporalStageDirectory, Config config) {
		return new BatchSession(temporalStageDirectory, config);
	}

	/**
	 * Session events go out on the fixed "Session" channel.
	 */
	public void publish(SessionEvent session) {
		connector.sendEvent("Session", session);
	}

	public void subscribe(SessionEventConsumer onEventReceived) {
		// Unlike the typed subscribe methods, this wrapper does not catch exceptions thrown by the
		// consumer.
		consumers.put(onEventReceived, List.of(event -> onEventReceived.accept(new SessionEvent(event.toMessage()), "Session")));
		connector.attachListener("Session", consumers.get(onEventReceived).get(0));
	}

	public void publish(Identities identities) {
		connector.sendEvent("federation.Identities", identities);
	}

	public void publish(LoginSession loginSession) {
		connector.sendEvent("LoginSession", loginSession);
	}

	public void publish(LogoutSession logoutSession) {
		connector.sendEvent("LogoutSession", logoutSession);
	}

	/**
	 * The wrapper rebuilds an Identities from the raw event and logs any Throwable from the
	 * consumer. That way a failing consumer does not reach the connector. The subscriber id is
	 * passed on to the connector.
	 */
	public void subscribe(FederationIdentitiesConsumer onEventReceived, String subscriberId) {
		consumers.put(onEventReceived, List.of(event -> {
			try {
				onEventReceived.accept(new Identities(event), "federation.Identities");
			} catch (Throwable e) {
				Logger.error(e);
			}
		}));
		connector.attachListener("federation.Identities", subscriberId, consumers.get(onEventReceived).get(0));
	}

	/**
	 * Same as the subscriber-id variant, but also hands the connector a predicate over event
	 * instants.
	 */
	public void subscribe(FederationIdentitiesConsumer onEventReceived, String subscriberId, Predicate<Instant> filter) {
		consumers.put(onEventReceived, List.of(event -> {
			try {
				onEventReceived.accept(new Identities(event), "federation.Identities");
			} catch (Throwable e) {
				Logger.error(e);
			}
		}));
		connector.attachListener("federation.Identities", subscriberId, consumers.get(onEventReceived).get(0), filter);
	}

	public void subscribe(FederationIdentitiesConsumer onEventReceived) {
		consumers.put(onEventReceived, List.of(event -> {
			try {
				onEventReceived.accept(new Identities(event), "federation.Identities");
			} catch (Throwable e) {
				Logger.error(e);
			}
		}));
		connector.attachListener("federation.Identities", consumers.get(onEventReceived).get(0));
	}

	/**
	 * Expects a consumer that was passed to subscribe before, since the wrapper is fetched from
	 * the map by that consumer.
	 */
	public void unsubscribe(FederationIdentitiesConsumer onEventReceived) {
		consumers.get(onEventReceived).forEach(c -> connector.detachListeners(c));
	}

	/**
	 * Mirrors the Identities subscriptions, converting each raw event into a LoginSession on the
	 * "LoginSession" channel.
	 */
	public void subscribe(LoginSessionConsumer onEventReceived, String subscriberId) {
		consumers.put(onEventReceived, List.of(event -> {
			try {
				onEventReceived.accept(new LoginSession(event), "LoginSession");
			} catch (Throwable e) {
				Logger.error(e);
			}
		}));
		connector.attachListener("LoginSession", subscriberId, consumers.get(onEventReceived).get(0));
	}

	public void subscribe(LoginSessionConsumer onEventReceived, String subscriberId, Predicate<Instant> filter) {
		consumers.put(onEventReceived, List.of(event -> {
			try {
				onEventReceived.accept(new LoginSession(event), "LoginSession");
			} catch (Throwable e) {
				Logger.error(e);
			}
		}));
		connector.attachListener("LoginSession", subscriberId, consumers.get(onEventReceived).get(0), filter);
	}

	public void subscribe(LoginSessionConsumer onEventReceived) {
		consumers.put(onEventReceived, List.of(event -> {
			try {
				onEventReceived.accept(new LoginSession(event), "LoginSession");
			} catch (Throwable e) {
				Logger.error(e);
			}
		}));
		connector.attachListener("LoginSession", consumers.get(onEventReceived).get(0));
	}

	public void unsubscribe(LoginSessionConsumer onEventReceived) {
		consumers.get(onEventReceived).forEach(c -> connector.detachListeners(c));
	}

	/**
	 * Mirrors the Identities subscriptions, converting each raw event into a LogoutSession on the
	 * "LogoutSession" channel.
	 */
	public void subscribe(LogoutSessionConsumer onEventReceived, String subscriberId) {
		consumers.put(onEventReceived, List.of(event -> {
			try {
				onEventReceived.accept(new LogoutSession(event), "LogoutSession");
			} catch (Throwable e) {
				Logger.error(e);
			}
		}));
		connector.attachListener("LogoutSession", subscriberId, consumers.get(onEventReceived).get(0));
	}

	public void subscribe(LogoutSessionConsumer onEventReceived, String subscriberId, Predicate<Instant> filter) {
		consumers.put(onEventReceived, List.of(event -> {
			try {
				onEventReceived.accept(new LogoutSession(event), "LogoutSession");
			} catch (Throwable e) {
				Logger.error(e);
			}
		}));
		connector.attachListener("LogoutSession", subscriberId, consumers.get(onEventReceived).get(0), filter);
	}

	public void subscribe(LogoutSessionConsumer onEventReceived) {
		consumers.put(onEventReceived, List.of(event -> {
			try {
				onEventReceived.accept(new LogoutSession(event), "LogoutSession");
			} catch (Throwable e) {
				Logger.error(e);
			}
		}));
		connector.attachListener("LogoutSession", consumers.get(onEventReceived).get(0));
	}

	public void unsubscribe(LogoutSessionConsumer onEventReceived) {
		consumers.get(onEventReceived).forEach(c -> connector.detachListeners(c));
	}

	/**
	 * Static, so it is shared by every terminal and batch session in the process; seal requests
	 * from different instances serialize on it. A reply wakes every waiter, and each one waits on
	 * until its own reply has come.
	 */
	private static final Object monitor = new Object();

	/**
	 * Returns true once the reply came; false when none came within 30 minutes or the thread was
	 * interrupted (its interrupt status is kept).
	 */
	public synchronized boolean requestSeal() {
		AtomicBoolean replied = new AtomicBoolean();
		// The monitor is taken before the request is sent, and the callback must take it too. The
		// callback therefore cannot set the flag and notify until this thread has released the
		// monitor inside wait. A reply that arrives early is still seen through the flag.
		synchronized (monitor) {
			connector.requestResponse("service.ness.seal", new Event(new Message("Seal")).ts(Instant.now()).toString(), s -> {
				synchronized (monitor) {
					replied.set(true);
					monitor.notifyAll();
				}
			});
			// Waits at most 30 minutes (1000 * 60 * 30 ms).
			return awaitReply(replied, 1000 * 60 * 30);
		}
	}

	/**
	 * Asks the seal service for the last seal instant, which the reply carries as text that
	 * Instant.parse reads. If no reply comes within 10 seconds (1000 * 10 ms), the instant taken
	 * when this method started is returned instead.
	 */
	public synchronized Instant requestLastSeal() {
		AtomicReference<Instant> timestamp = new AtomicReference<>(Instant.now());
		AtomicBoolean replied = new AtomicBoolean();
		synchronized (monitor) {
			connector.requestResponse("service.ness.seal.last", new Event(new Message("LastSeal")).ts(Instant.now()).toString(), s -> {
				synchronized (monitor) {
					timestamp.set(Instant.parse(s));
					replied.set(true);
					monitor.notifyAll();
				}
			});
			awaitReply(replied, 1000 * 10);
		}
		return timestamp.get();
	}

	/**
	 * Waits on the monitor, which the caller holds, until the reply came or the time is up in all;
	 * an interrupt ends the wait and its status is kept. Returns whether the reply came.
	 */
	private static boolean awaitReply(AtomicBoolean replied, long millis) {
		try {
			// The remaining time is recomputed after each wake-up, so spurious wake-ups do not
			// stretch the total wait. Neither do notifyAll calls meant for other waiters. Example:
			// with 1,800,000 ms and a wake-up after 600,000 ms, the loop waits again for about
			// 1,200,000 ms.
			long end = System.currentTimeMillis() + millis;
			for (long left = millis; !replied.get() && left > 0; left = end - System.currentTimeMillis())
				monitor.wait(left);
		} catch (InterruptedException e) {
			Logger.error(e);
			Thread.currentThread().interrupt();
		}
		return replied.get();
	}

	/**
	 * An inner class, so its seal requests go through the enclosing terminal's connector and share
	 * the static monitor.
	 */
	public class BatchSession {
		private final File temporalStage;
		private final SessionHandler sessionHandler;
		private final EventSession eventSession;
		private final SetSession setSession;
		private final Scale scale;

		public BatchSession(File temporalStage) {
			this(temporalStage, new Config());
		}

		/**
		 * The event and set sessions are both created from one handler rooted at the stage
		 * directory, with buffer sizes taken from the config. The config's scale becomes the
		 * default time granularity for feed.
		 */
		public BatchSession(File temporalStage, Config config) {
			this.temporalStage = temporalStage;
			this.scale = config.scale;
			this.sessionHandler = new SessionHandler(temporalStage);
			this.eventSession = sessionHandler.createEventSession(config.eventsBufferSize);
			this.setSession = sessionHandler.createSetSession(config.setsBufferSize);
		}

		public void feed(Event event, String split) {
			// The tank is chosen from the event's type, and the timetag comes from the event's
			// timestamp at the session's scale.
			eventSession.put(tankOf(event, split), Timetag.of(event.ts(), scale), event);
		}

		/**
		 * The scale argument overrides the session's default for this one event.
		 */
		public void feed(Event event, String split, Scale scale) {
			eventSession.put(tankOf(event, split), Timetag.of(event.ts(), scale), event);
		}

		public void feed(SessionEvent event) {
			// Session events always go to the "Session" tank at day granularity, whatever the
			// configured scale.
			eventSession.put("Session", Timetag.of(event.ts(), Scale.Day), event);
		}


		public void flush() {
			eventSession.flush();
			setSession.flush();
		}

		public void push(File dataHubStage) {
			// Both sessions are closed before the handler pushes the stage, so feeding this batch
			// after a push is not expected.
			this.eventSession.close();
			this.setSession.close();
			sessionHandler.pushTo(dataHubStage);
		}

		/**
		 * Returns false when some copy failed or could not be made, in which case the stage keeps
		 * its name.
		 */
		public boolean push(String host, String user, String dataHubStageAbsolutePath) {
			this.eventSession.close();
			this.setSession.close();
			// Only files whose names end in ".session" are uploaded. If there are none, upload
			// returns true and the stage is still renamed.
			List<File> files = FS.allFilesIn(temporalStage, path -> path.getName().endsWith(".session")).collect(Collectors.toList());
			boolean uploaded = upload(files, host, user, dataHubStageAbsolutePath);
			// Only after every copy succeeded is the stage directory renamed with a .treated
			// suffix. The result of renameTo is ignored.
			if (uploaded) temporalStage.renameTo(new File(temporalStage.getParentFile(), temporalStage.getName() + ".treated"));
			return uploaded;
		}


		/**
		 * Returns true once the reply came; false when the thread was interrupted (its interrupt
		 * status is kept).
		 */
		public synchronized boolean seal() {
			// Unlike requestSeal, this sends the stage directory's name with the request and waits
			// with no time limit. It uses the same monitor-then-flag handshake.
			AtomicBoolean replied = new AtomicBoolean();
			synchronized (monitor) {
				connector.requestResponse("service.ness.seal", new Event(new Message("Seal")
						.set("stage", temporalStage.getName())
				).ts(Instant.now()).toString(), s -> {
					synchronized (monitor) {
						replied.set(true);
						monitor.notifyAll();
					}
				});
				try {
					while (!replied.get()) monitor.wait();
				} catch (InterruptedException e) {
					Logger.error(e);
					Thread.currentThread().interrupt();
				}
				return replied.get();
			}
		}

		/**
		 * Copies each file with its own scp process; up to one hour per file. Returns true only
		 * when every copy exited with 0; an I/O error or an interrupt (whose status is kept) stops
		 * the upload and gives false.
		 */
		private boolean upload(List<File> sessions, String host, String user, String dataHubStageAbsolutePath) {
			try {
				// The scp target has the form user@host:path; for example user "u", host "h" and
				// path "/data" give "u@h:/data".
				String connectionChain = user + "@" + host + ":" + dataHubStageAbsolutePath;
				Logger.info("Uploading sessions to " + connectionChain + "...");
				boolean uploaded = true;
				for (File s : sessions) {
					// inheritIO sends scp's output and prompts to this process's own console.
					Process process = new ProcessBuilder("scp", s.getAbsolutePath(),
							connectionChain)
							.inheritIO().start();
					// A process still running after an hour is destroyed and counts as failed
					// before the next file starts.
					if (!process.waitFor(1, TimeUnit.HOURS)) process.destroyForcibly().waitFor();
					// The flag is combined with &=, so one failed copy makes the result false
					// while the remaining files are still copied.
					uploaded &= process.exitValue() == 0;
				}
				if (uploaded) Logger.info("sessions uploaded");
				return uploaded;
			} catch (IOException | InterruptedException e) {
				Logger.error(e);
				if (e instanceof InterruptedException) Thread.currentThread().interrupt();
				return false;
			}
		}

		/**
		 * The three known event types map to their channel names. Any other event is filed under
		 * the type of its message.
		 */
		private String tankOf(Event event, String split) {
			if (event instanceof Identities) return "federation.Identities";
			if (event instanceof LoginSession) return "LoginSession";
			if (event instanceof LogoutSession) return "LogoutSession";
			return event.toMessage().type();
		}

	}

	/**
	 * Settings for a batch session: buffer sizes of 1,000,000 for events and sets, and a month
	 * scale by default. Each setter returns this, so calls chain, as in new
	 * Config().scale(Scale.Day).eventsBufferSize(500).
	 */
	public static class Config {
		private int eventsBufferSize = 1000000;
		private int setsBufferSize = 1000000;
		private Scale scale = Scale.Month;


		public Config scale(Scale scale) {
			this.scale = scale;
			return this;
		}

		public Config eventsBufferSize(int eventsBufferSize) {
			this.eventsBufferSize = eventsBufferSize;
			return this;
		}

		public Config setsBufferSize(int setsBufferSize) {
			this.setsBufferSize = setsBufferSize;
			return this;
		}
	}

	/**
	 * Named consumer types let the subscribe overloads be told apart. The second argument a
	 * consumer receives is the channel name.
	 */
	public interface SessionEventConsumer extends BiConsumer<SessionEvent, String> {
	}

	public interface FederationIdentitiesConsumer extends BiConsumer<Identities, String> {
	}

	public interface LoginSessionConsumer extends BiConsumer<LoginSession, String> {
	}

	public interface LogoutSessionConsumer extends BiConsumer<LogoutSession, String> {
	}

}
