/*
 * Event saving a device's username and author; it has the same fields as DeviceRegister but is
 * kept as a separate type.
 */
package io.mitenix.britero.box.schemas;

import java.io.Serializable;

public class DeviceSave extends Event implements Serializable {

	private String device;
	private String username;
	private String author;

	public String device() {
		return device;
	}

	public String username() {
		return username;
	}

	public String author() {
		return author;
	}

	public DeviceSave device(String device) {
		this.device = device;
		return this;
	}

	public DeviceSave username(String username) {
		this.username = username;
		return this;
	}

	/**
	 * Returns DeviceSave, not Event, so it can be called anywhere in a chain.
	 */
	public DeviceSave author(String author) {
		this.author = author;
		return this;
	}
}
