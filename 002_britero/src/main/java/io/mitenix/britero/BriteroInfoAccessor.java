/*
 * Wraps a remote service at a base URL, appending the token to fixed /api/ paths and sending GET
 * or POST through one RestfulAccessor per instance. The info and me replies are parsed with a Gson
 * that reads Instant and Date fields from epoch milliseconds. Each method turns a RestfulFailure
 * into a checked exception chosen by its status code text, carrying the failure's label. Both Gson
 * objects are static and shared by all instances.
 */
package io.mitenix.britero;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;

import io.mitenix.britero.box.schemas.BriteroInfo;
import io.mitenix.britero.box.schemas.UserInfo;
import io.mitenix.konos.alexandria.exceptions.Conflict;
import io.mitenix.konos.alexandria.exceptions.Unauthorized;
import io.mitenix.konos.alexandria.exceptions.Unknown;
import io.mitenix.konos.restful.core.RestfulAccessor;
import io.mitenix.konos.restful.exceptions.RestfulFailure;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Instant;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BriteroInfoAccessor {

	/**
	 * Logs under the logger named ROOT, not one named after this class.
	 */
	private static Logger logger = LoggerFactory.getLogger("ROOT");

	private URL url;

	/**
	 * These static factory calls run during class initialization, so both Gson objects exist
	 * before any constructor runs.
	 */
	private static Gson gsonReader = gsonReader();
	private static Gson gsonWriter = gsonWriter();
	private RestfulAccessor accessor = new RestfulAccessor();

	public BriteroInfoAccessor(URL url) {
		this.url = url;
	}

	/**
	 * The token is appended to the path as is, and every failure, whatever its code, becomes
	 * Unknown.
	 */
	public String getValidToken(String token) throws Unknown {
		try {
			return String.valueOf(accessor.get(url, "/api/valid/" + token).content());
		} catch (RestfulFailure e) {
			throw new Unknown(e.label());
		}
	}

	public BriteroInfo getInfo(String token) throws Unauthorized, Conflict, Unknown {
		try {
			return gsonReader.fromJson(accessor.get(url, "/api/info/" + token).content(), BriteroInfo.class);
		} catch (RestfulFailure e) {
			// The code is compared as text: "401" maps to Unauthorized, "409" to Conflict, and
			// anything else, such as "500", to Unknown.
			if( e.code().equals("401") ) {
				throw new Unauthorized(e.label());
            } else if( e.code().equals("409") ) {
                throw new Conflict(e.label());
            } else {
			    throw new Unknown(e.label());
            }
		}
	}

	/**
	 * Same mapping as getInfo, except that a 409 falls through to Unknown.
	 */
	public UserInfo getMe(String token) throws Unauthorized, Unknown {
		try {
			return gsonReader.fromJson(accessor.get(url, "/api/me/" + token).content(), UserInfo.class);
		} catch (RestfulFailure e) {
			if( e.code().equals("401") ) {
				throw new Unauthorized(e.label());
            } else {
			    throw new Unknown(e.label());
            }
		}
	}

	/**
	 * Uses POST; only "401" gets its own exception.
	 */
	public String postInvalidate(String token) throws Unauthorized, Unknown {
		try {
			return String.valueOf(accessor.post(url, "/api/invalidate/" + token).content());
		} catch (RestfulFailure e) {
			if( e.code().equals("401") ) {
				throw new Unauthorized(e.label());
            } else {
			    throw new Unknown(e.label());
            }
		}
	}

	public String postLogout(String token) throws Unauthorized, Unknown {
		try {
			return String.valueOf(accessor.post(url, "/api/logout/" + token).content());
		} catch (RestfulFailure e) {
			if( e.code().equals("401") ) {
				throw new Unauthorized(e.label());
            } else {
			    throw new Unknown(e.label());
            }
		}
	}

	/**
	 * The platform always supports UTF-8, so the logging branch that returns an empty string is
	 * not expected to run.
	 */
	private String encode(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			logger.error(e.getMessage(), e);
			return "";
		}
	}

	/**
	 * Numbers are read as epoch milliseconds, so 1500 becomes an instant 1.5 seconds after the
	 * epoch. A non-numeric value makes getAsLong throw.
	 */
	private static Gson gsonReader(){
		return new GsonBuilder()
				.registerTypeAdapter(Instant.class, (JsonDeserializer<Instant>) (json, type, jsonDeserializationContext) -> Instant.ofEpochMilli(json.getAsJsonPrimitive().getAsLong()))
				.registerTypeAdapter(Date.class, (JsonDeserializer<Date>) (json, type, jsonDeserializationContext) -> new Date(json.getAsJsonPrimitive().getAsLong()))
				.create();
	}

	/**
	 * Writes Instant and Date as epoch milliseconds, the same form the reader expects.
	 */
	private static Gson gsonWriter(){
		return new GsonBuilder()
				.registerTypeAdapter(Instant.class, (JsonSerializer<Instant>) (instant, type, context) -> new JsonPrimitive(instant.toEpochMilli()))
				.registerTypeAdapter(Date.class, (JsonSerializer<Date>) (date, type, context) -> new JsonPrimitive(date.getTime()))
				.create();
	}
}
