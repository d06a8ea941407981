// Stand-in for io.mitenix.konos.alexandria.schema.Resource (Konos): the file type 017's schemas hold; nothing reads
// it, so it only has to be serializable like them.
package io.mitenix.konos.alexandria.schema;

import java.io.Serializable;

public class Resource implements Serializable {
}
