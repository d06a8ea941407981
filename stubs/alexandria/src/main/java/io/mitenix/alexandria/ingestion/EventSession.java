// Stand-in for io.mitenix.alexandria.ingestion.EventSession (Alexandria ingestion): buffers events per tank and
// timetag and appends them, as message text, to the file "<tank>-<timetag>#<session id>.event.session" under the
// root. It flushes by itself once more than autoFlushSize events are buffered.
package io.mitenix.alexandria.ingestion;

import io.mitenix.alexandria.Timetag;
import io.mitenix.alexandria.event.Event;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class EventSession {
	private final File root;
	private final int autoFlushSize;
	private final String id = UUID.randomUUID().toString();
	private final Map<String, StringBuilder> buffers = new LinkedHashMap<>();
	private int buffered = 0;

	EventSession(File root, int autoFlushSize) {
		this.root = root;
		this.autoFlushSize = autoFlushSize;
	}

	public synchronized void put(String tank, Timetag timetag, Event... events) {
		StringBuilder buffer = buffers.computeIfAbsent(tank + "-" + timetag, k -> new StringBuilder());
		for (Event event : events) buffer.append(event.toMessage()).append("\n");
		buffered += events.length;
		if (buffered > autoFlushSize) flush();
	}

	public synchronized void flush() {
		try {
			for (Map.Entry<String, StringBuilder> entry : buffers.entrySet())
				Files.writeString(new File(root, entry.getKey() + "#" + id + ".event.session").toPath(), entry.getValue(),
						StandardCharsets.UTF_8, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		buffers.clear();
		buffered = 0;
	}

	public void close() {
		flush();
	}
}
