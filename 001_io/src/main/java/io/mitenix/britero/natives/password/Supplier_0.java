/*
 * Supplies a PasswordAuthenticationMethod bound to the Authentication layer given through self.
 * self must be called before load, because load passes the field as it stands then. A layer that
 * is not an Authentication fails the cast in self.
 */
package io.mitenix.britero.natives.password;

import io.mitenix.britero.Authentication;
import io.mitenix.britero.AuthenticationMethod;
import io.mitenix.britero.functions.AuthenticationMethodSupplier;
import io.mitenix.britero.methods.PasswordAuthenticationMethod;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

public class Supplier_0 implements AuthenticationMethodSupplier, Function {
	private Authentication self;

	@Override
	public AuthenticationMethod load() {
		return new PasswordAuthenticationMethod(self);
	}

	public void self(Layer self) {
		this.self = (Authentication) self;
	}

}
