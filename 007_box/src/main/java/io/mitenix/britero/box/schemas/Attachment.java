/*
 * Holds one attachment's MIME type, file name and URL under the JSON keys given by the
 * SerializedName annotations. Each setter returns this, so values can be chained; fields left
 * unset stay null.
 */
package io.mitenix.britero.box.schemas;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Attachment implements Serializable {
	@SerializedName("mimeType")
	private String mimeType;
	@SerializedName("filename")
	private String filename;
	@SerializedName("url")
	private String url;

	public String mimeType() {
		return mimeType;
	}

	public String filename() {
		return filename;
	}

	public String url() {
		return url;
	}

	public Attachment mimeType(String mimeType) {
		this.mimeType = mimeType;
		return this;
	}

	public Attachment filename(String filename) {
		this.filename = filename;
		return this;
	}

	public Attachment url(String url) {
		this.url = url;
		return this;
	}

}
