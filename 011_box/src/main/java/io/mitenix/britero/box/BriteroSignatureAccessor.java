/*
 * Wraps a remote signature service reached at one base URL, turning Java arguments into request
 * parameters for a RestAccessor and its replies into a Resource or a String. Each public method
 * fills a fresh parameter map, calls a fixed path under /cotton-signatory, and rethrows
 * RestfulFailure as Unknown. Two shared Gson instances hold matching epoch-millisecond rules for
 * Instant and Date.
 */
package io.mitenix.britero.box;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;

import io.mitenix.alexandria.Resource;
import io.mitenix.alexandria.exceptions.Unknown;
import io.mitenix.alexandria.restaccessor.core.RestAccessor;
import io.mitenix.alexandria.restaccessor.core.RestAccessorNotifier;
import io.mitenix.alexandria.restaccessor.exceptions.RestfulFailure;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Instant;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BriteroSignatureAccessor {
	private static Logger logger = LoggerFactory.getLogger("ROOT");
	private URL url;
	/**
	 * Built once when the class loads and shared by every instance; reader and writer use the same
	 * millisecond number form, so values written by one can be read by the other.
	 */
	private static Gson gsonReader = gsonReader();
	private static Gson gsonWriter = gsonWriter();
	private RestAccessor accessor = new RestAccessor();
	private RestAccessorNotifier notifier = new RestAccessorNotifier();

	/**
	 * The URL is the base for every call; each method adds its own fixed path to it.
	 */
	public BriteroSignatureAccessor(URL url) {
		this.url = url;
	}


	public Resource getApplication(String id, Boolean downloadApp, String os) throws Unknown {
		try {
			// The anonymous HashMap initializer adds only non-null arguments, so a null argument
			// leaves its key out of the request instead of sending an empty value; downloadApp is
			// sent as "true" or "false".
			Map<String,String> parameters = new HashMap<String, String>(){{
				if (id != null) put("id", id);
				if (downloadApp != null) put("downloadApp", String.valueOf(downloadApp));
				if (os != null) put("os", os);
			}};
			return accessor.getResource(url, "/cotton-signatory/application", parameters);
		} catch (RestfulFailure e) {
			// Only the failure's label goes into Unknown, so callers see that text and not the
			// original exception.
			throw new Unknown(e.label());
		}
	}

	public String postSignature(String id, String sig) throws Unknown {
		try {
			Map<String,String> parameters = new HashMap<String, String>(){{
				if (id != null) put("id", id);
				if (sig != null) put("sig", sig);
			}};
			// The reply content is turned into text with String.valueOf before it is returned.
			return String.valueOf(accessor.post(url, "/cotton-signatory/signature", parameters).content());
		} catch (RestfulFailure e) {
			throw new Unknown(e.label());
		}
	}

	/**
	 * Sends up to six fields to the store path, each only when it is not null.
	 */
	public String postStoreSignature(String id, String op, String v, String sig, String os, String dat) throws Unknown {
		try {
			Map<String,String> parameters = new HashMap<String, String>(){{
				if (id != null) put("id", id);
				if (op != null) put("op", op);
				if (v != null) put("v", v);
				if (sig != null) put("sig", sig);
				if (os != null) put("os", os);
				if (dat != null) put("dat", dat);
			}};
			return String.valueOf(accessor.post(url, "/cotton-signatory/store", parameters).content());
		} catch (RestfulFailure e) {
			throw new Unknown(e.label());
		}
	}

	public String postRetrieveSignature(String id, String op, String v) throws Unknown {
		try {
			Map<String,String> parameters = new HashMap<String, String>(){{
				if (id != null) put("id", id);
				if (op != null) put("op", op);
				if (v != null) put("v", v);
			}};
			return String.valueOf(accessor.post(url, "/cotton-signatory/retrieve", parameters).content());
		} catch (RestfulFailure e) {
			throw new Unknown(e.label());
		}
	}


	private String encode(String value){
		try {
			// UTF-8 is a charset every Java platform must support; after logging a failure the
			// method returns an empty string.
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			logger.error(e.getMessage(), e);
			return "";
		}
	}

	private static Gson gsonReader(){
		return new GsonBuilder()
				.registerTypeAdapter(Instant.class, (JsonDeserializer<Instant>) (json, type, jsonDeserializationContext) -> Instant.ofEpochMilli(json.getAsJsonPrimitive().getAsLong()))
				.registerTypeAdapter(Date.class, (JsonDeserializer<Date>) (json, type, jsonDeserializationContext) -> new Date(json.getAsJsonPrimitive().getAsLong()))
				.create();
	}

	private static Gson gsonWriter(){
		return new GsonBuilder()
				.registerTypeAdapter(Instant.class, (JsonSerializer<Instant>) (instant, type, context) -> new JsonPrimitive(instant.toEpochMilli()))
				.registerTypeAdapter(Date.class, (JsonSerializer<Date>) (date, type, context) -> new JsonPrimitive(date.getTime()))
				.create();
	}
}
