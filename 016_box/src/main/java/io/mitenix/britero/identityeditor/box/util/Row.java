package io.mitenix.britero.identityeditor.box.util;

import java.util.HashMap;

/**
 * Table row mapping column names to cell text.
 */
public class Row extends HashMap<String, String> {

}
