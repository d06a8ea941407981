/*
 * Supplies an OpenAuthenticationMethod built over the Authentication layer passed to self; self
 * must be called before load, or the method receives null.
 */
package io.mitenix.amidascommunity.natives.open;

import io.mitenix.britero.Authentication;
import io.mitenix.britero.AuthenticationMethod;
import io.mitenix.britero.functions.AuthenticationMethodSupplier;
import io.mitenix.amidascommunity.methods.OpenAuthenticationMethod;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

public class Supplier_0 implements AuthenticationMethodSupplier, Function {
	private Authentication self;

	@Override
	public AuthenticationMethod load() {
		return new OpenAuthenticationMethod(self);
	}

	public void self(Layer self) {
		// The cast fails unless the layer is an Authentication, the class selfClass reports.
		this.self = (Authentication) self;
	}

	public Class<? extends Layer> selfClass() {
		return Authentication.class;
	}

}
