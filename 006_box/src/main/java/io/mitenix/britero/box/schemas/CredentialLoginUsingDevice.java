/*
 * Event carrying just the device string used to log in; its remaining fields come from Event.
 */
package io.mitenix.britero.box.schemas;

import java.io.Serializable;

public class CredentialLoginUsingDevice extends Event implements Serializable {

	private String device;

	public String device() {
		return device;
	}

	public CredentialLoginUsingDevice device(String device) {
		this.device = device;
		return this;
	}
}
