package io.mitenix.britero.pandora.schemas;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

/**
 * The history a requested work arrives with, read from the JSON of the message property "traces",
 * e.g. {"traceList":[{"createDate":"2024-01-01T10:00:00Z","description":"d",
 * "attachmentList":[{"label":"l","file":"f"}]}]}.
 */
public class TraceList {
	/**
	 * Starts empty, so a "traces" value without "traceList" gives no traces rather than null.
	 */
	private List<Trace> traceList = new ArrayList<>();

	public List<Trace> traceList() {
		return traceList;
	}

	public static class Trace {
		private String createDate;
		private String description;
		private List<Attachment> attachmentList = new ArrayList<>();

		/**
		 * Parsed on every call. Text that is not an ISO-8601 instant such as 2024-01-01T10:00:00Z
		 * throws DateTimeParseException, and a missing field throws NullPointerException.
		 */
		public Instant createDate() {
			return Instant.parse(createDate);
		}

		public String description() {
			return description;
		}

		public List<Attachment> attachmentList() {
			return attachmentList;
		}
	}

	public static class Attachment {
		private String label;
		private String file;

		public String label() {
			return label;
		}

		public String file() {
			return file;
		}
	}
}
