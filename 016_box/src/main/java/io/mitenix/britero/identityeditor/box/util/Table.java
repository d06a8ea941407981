package io.mitenix.britero.identityeditor.box.util;

import java.util.List;

/**
 * Rows DocumentBuilder adds to the template table with this name.
 */
public record Table(String name, List<Row> rows) {

}
