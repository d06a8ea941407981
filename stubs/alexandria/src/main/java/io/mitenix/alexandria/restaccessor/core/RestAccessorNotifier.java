// Stand-in for io.mitenix.alexandria.restaccessor.core.RestAccessorNotifier (Alexandria REST client): the accessors
// only hold one.
package io.mitenix.alexandria.restaccessor.core;

public class RestAccessorNotifier {
}
