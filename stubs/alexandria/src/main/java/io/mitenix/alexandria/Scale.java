// Stand-in for io.mitenix.alexandria.Scale (Alexandria): the granularity of a Timetag, with the number of digits of
// its UTC yyyyMMddHHmm tag.
package io.mitenix.alexandria;

public enum Scale {
	Year(4), Month(6), Day(8), Hour(10), Minute(12);

	final int digits;

	Scale(int digits) {
		this.digits = digits;
	}
}
