/*
 * Supplies the authentication method for an Authentication layer: each load() call builds a new
 * OpenAuthenticationMethod, and self() accepts only layers of the type selfClass() reports.
 */
package io.mitenix.amidascommunity.graph.natives.open;

import io.mitenix.britero.AuthenticationMethod;
import io.mitenix.britero.graph.Authentication;
import io.mitenix.britero.graph.functions.AuthenticationMethodSupplier;
import io.mitenix.amidascommunity.methods.OpenAuthenticationMethod;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

public class Supplier_0 implements AuthenticationMethodSupplier, Function {
    private Authentication self;


    public AuthenticationMethod load() {
        return new OpenAuthenticationMethod();
    }

    @Override
    public void self(Layer self) {
        // A layer that is not an Authentication makes this cast throw ClassCastException.
        this.self = (Authentication) self;
    }

    @Override
    public Class<? extends Layer> selfClass() {
        return Authentication.class;
    }
}
