/*
 * Name and value pair whose two parts DocumentBuilder passes to replace.
 */
package io.mitenix.britero.identityeditor.box.util;

public record Field(String name, String value) {
}
