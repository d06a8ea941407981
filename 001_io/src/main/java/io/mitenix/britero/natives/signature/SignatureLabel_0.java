/*
 * Computes a signature work's label by passing the layer given through self to
 * Works.signatureLabelGenerator. self must run first, and the layer it is given must be a
 * SignatureWork.
 */
package io.mitenix.britero.natives.signature;

import io.mitenix.britero.definitions.Works;
import io.mitenix.britero.signature.SignatureWork;
import io.mitenix.tara.magritte.Expression;
import io.mitenix.tara.magritte.Layer;

public class SignatureLabel_0 implements Expression<String> {
	private SignatureWork self;

	@Override
	public String value() {
		return Works.signatureLabelGenerator(self);
	}

	public void self(Layer self) {
		this.self = (SignatureWork) self;
	}

}
