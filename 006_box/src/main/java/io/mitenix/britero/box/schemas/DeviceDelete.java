/*
 * Event naming a device to delete and the author; its author methods override Event's and use this
 * class's own field.
 */
package io.mitenix.britero.box.schemas;

import java.io.Serializable;

public class DeviceDelete extends Event implements Serializable {

	private String device;
	private String author;

	public String device() {
		return device;
	}

	public String author() {
		return author;
	}

	public DeviceDelete device(String device) {
		this.device = device;
		return this;
	}

	public DeviceDelete author(String author) {
		this.author = author;
		return this;
	}
}
