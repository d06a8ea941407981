// Stand-in for io.mitenix.alexandria.restaccessor.OutBox (Alexandria REST client): keeps each pushed request as a file
// in its directory (Java serialization) and, every interval, sends the kept requests again in the order they came,
// deleting each one that succeeds.
package io.mitenix.alexandria.restaccessor;

import io.mitenix.alexandria.exceptions.AlexandriaException;
import io.mitenix.alexandria.logger.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class OutBox {
	private final File directory;

	public OutBox(File directory, int retryIntervalSeconds) {
		this.directory = directory;
		directory.mkdirs();
		ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor(task -> {
			Thread thread = new Thread(task, "outbox " + directory.getName());
			thread.setDaemon(true);
			return thread;
		});
		scheduler.scheduleWithFixedDelay(this::retry, retryIntervalSeconds, retryIntervalSeconds, TimeUnit.SECONDS);
	}

	public void push(RequestBuilder.Request request) {
		String name = System.currentTimeMillis() + "-" + UUID.randomUUID();
		File file = new File(directory, name + ".tmp");
		try (ObjectOutputStream stream = new ObjectOutputStream(new FileOutputStream(file))) {
			stream.writeObject(request);
		} catch (IOException e) {
			Logger.error(e);
			return;
		}
		file.renameTo(new File(directory, name + ".request"));
	}

	private void retry() {
		File[] files = directory.listFiles((dir, name) -> name.endsWith(".request"));
		if (files == null) return;
		Arrays.sort(files);
		for (File file : files) {
			try (ObjectInputStream stream = new ObjectInputStream(new FileInputStream(file))) {
				((RequestBuilder.Request) stream.readObject()).execute();
			} catch (AlexandriaException e) {
				continue;
			} catch (IOException | ClassNotFoundException e) {
				Logger.error(e);
				continue;
			}
			file.delete();
		}
	}
}
