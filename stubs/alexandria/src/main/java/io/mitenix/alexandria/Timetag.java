// Stand-in for io.mitenix.alexandria.Timetag (Alexandria): the UTC time tag of an instant at a scale, e.g. 202405 for
// Month and 20240503 for Day.
package io.mitenix.alexandria;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

public class Timetag {
	private static final DateTimeFormatter Format = DateTimeFormatter.ofPattern("yyyyMMddHHmm").withZone(ZoneOffset.UTC);
	private final String tag;

	private Timetag(String tag) {
		this.tag = tag;
	}

	public static Timetag of(Instant instant, Scale scale) {
		return new Timetag(Format.format(instant).substring(0, scale.digits));
	}

	@Override
	public String toString() {
		return tag;
	}
}
