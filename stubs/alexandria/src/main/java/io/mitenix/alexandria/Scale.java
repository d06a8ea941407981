// Stand-in for io.mitenix.alexandria.Scale (Alexandria): the granularity of a Timetag, with the number of digits of
// its UTC yyyyMMddHHmm tag.
package io.mitenix.alexandria;

public enum Scale {
	Month(6), Day(8);

	final int digits;

	Scale(int digits) {
		this.digits = digits;
	}
}
