/*
 * Builds download file names: the instant is printed as day_month_year_hour_minute_second in the
 * JVM's default zone, then a dot and the extension are appended.
 */
package io.mitenix.britero.identityeditor.box.util;

import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.Date;
import java.util.Locale;

public class Formatters {

	private static final String DownloadDateFormat = "dd_MM_yyyy_HH_mm_ss";

	public static String downloadDate(Instant date, String language, String extension) {
		// The language doubles as country, so "es" gives locale es_ES.
		SimpleDateFormat formatter = new SimpleDateFormat(DownloadDateFormat, new Locale(language, language.toUpperCase()));
		return formatter.format(new Date(date.toEpochMilli())) + "." + extension;
	}
}
