/*
 * Event registering a device under a username and recording the author; all three are strings set
 * through chained calls that return DeviceRegister.
 */
package io.mitenix.britero.box.schemas;

import java.io.Serializable;

public class DeviceRegister extends Event implements Serializable {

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

	public DeviceRegister device(String device) {
		this.device = device;
		return this;
	}

	public DeviceRegister username(String username) {
		this.username = username;
		return this;
	}

	/**
	 * Overrides Event's author setter, so the value goes to this class's field.
	 */
	public DeviceRegister author(String author) {
		this.author = author;
		return this;
	}
}
