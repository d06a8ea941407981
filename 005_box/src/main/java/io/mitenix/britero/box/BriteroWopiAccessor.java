/*
 * Calls a remote service's WOPI file endpoints under a base URL fixed at construction. Each public
 * method builds a query-parameter map that holds only its non-null arguments, sends the request
 * through the instance's shared RestAccessor, and turns a RestfulFailure into a typed exception
 * chosen by its status code string. Two static Gson instances read and write Instant and Date
 * values as epoch milliseconds. The methods share only the URL and accessor, so they can be called
 * in any order.
 */
package io.mitenix.britero.box;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import io.mitenix.alexandria.Resource;
import io.mitenix.alexandria.exceptions.BadRequest;
import io.mitenix.alexandria.exceptions.Conflict;
import io.mitenix.alexandria.exceptions.NotFound;
import io.mitenix.alexandria.exceptions.Unauthorized;
import io.mitenix.alexandria.exceptions.Unknown;
import io.mitenix.alexandria.restaccessor.core.RestAccessor;
import io.mitenix.alexandria.restaccessor.core.RestAccessorNotifier;
import io.mitenix.alexandria.restaccessor.exceptions.RestfulFailure;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Instant;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BriteroWopiAccessor {

    /**
     * Logs through the logger named "ROOT" rather than one named after this class.
     */
    private static Logger logger = LoggerFactory.getLogger("ROOT");
    private URL url;
    /**
     * Both Gson fields are built once, when the class loads, and every instance shares them.
     */
    private static Gson gsonReader = gsonReader();
    private static Gson gsonWriter = gsonWriter();

    /**
     * Each instance has one accessor, and every request method below reuses it.
     */
    private RestAccessor accessor = new RestAccessor();
    private RestAccessorNotifier notifier = new RestAccessorNotifier();

    public BriteroWopiAccessor(URL url) {
        this.url = url;
    }

    /**
     * Sends a GET to /document/wopi/files/{fileId}, with fileId appended to the path as given, and
     * returns the response content as text; String.valueOf turns null content into the string
     * "null".
     */
    public String getWopiCheckFileInfo(String fileId, String accessToken, Boolean canWrite) throws BadRequest, NotFound, Unauthorized, Unknown {
        try {
            // The anonymous HashMap subclass fills itself in its initializer. A null argument
            // leaves its key out entirely, and canWrite true becomes the value "true".
            Map<String, String> parameters = new HashMap<String, String>() {{
                if (accessToken != null)
                    put("access_token", accessToken);

                if (canWrite != null)
                    put("canWrite", String.valueOf(canWrite));
            }};

            return String.valueOf(accessor.get(url, "/document/wopi/files/" + fileId, parameters).content());
        } catch (RestfulFailure e) {
            // Status codes are compared as strings, so only "400", "404" and "401" get their own
            // exception. Any other code, such as "500", becomes Unknown, and each exception
            // carries the failure's label.
            if (e.code().equals("400"))
                throw new BadRequest(e.label());
            else if (e.code().equals("404"))
                throw new NotFound(e.label());
            else if (e.code().equals("401"))
                throw new Unauthorized(e.label());
            else
                throw new Unknown(e.label());
        }
    }

    /**
     * Fetches the file body from the same path plus /contents and returns the accessor's Resource
     * as it is, without converting it to text.
     */
    public Resource getWopiFile(String fileId, String accessToken) throws BadRequest, NotFound, Unauthorized, Unknown {
        try {
            Map<String, String> parameters = new HashMap<String, String>() {{
                if (accessToken != null)
                    put("access_token", accessToken);
            }};

            return accessor.getResource(url, "/document/wopi/files/" + fileId + "/contents", parameters);
        } catch (RestfulFailure e) {
            if (e.code().equals("400"))
                throw new BadRequest(e.label());
            else if (e.code().equals("404"))
                throw new NotFound(e.label());
            else if (e.code().equals("401"))
                throw new Unauthorized(e.label());
            else
                throw new Unknown(e.label());
        }
    }

    /**
     * Posts content as a one-element list to the /contents path and returns the reply as text.
     * Unlike the GET methods, it maps a "409" status to Conflict.
     */
    public String postWopiFile(String fileId, String accessToken, Resource content) throws BadRequest, NotFound, Unauthorized, Conflict, Unknown {
        try {
            Map<String, String> parameters = new HashMap<String, String>() {{
                if (accessToken != null)
                    put("access_token", accessToken);
            }};

            return String.valueOf(accessor.post(url, "/document/wopi/files/" + fileId + "/contents", parameters, Arrays.asList(content)).content());
        } catch (RestfulFailure e) {
            if (e.code().equals("400"))
                throw new BadRequest(e.label());
            else if (e.code().equals("404"))
                throw new NotFound(e.label());
            else if (e.code().equals("401"))
                throw new Unauthorized(e.label());
            else if (e.code().equals("409"))
                throw new Conflict(e.label());
            else
                throw new Unknown(e.label());
        }
    }

    /**
     * URL-encodes value as UTF-8. If the charset is rejected, it logs the error and returns an
     * empty string instead of throwing.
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
     * Reads a JSON number as epoch milliseconds, so 1500 becomes an Instant or Date one and a half
     * seconds after the epoch; a non-primitive value makes getAsJsonPrimitive throw.
     */
    private static Gson gsonReader() {
        return new GsonBuilder()
                .registerTypeAdapter(Instant.class, (JsonDeserializer) (json, type, jsonDeserializationContext) -> Instant.ofEpochMilli(json.getAsJsonPrimitive().getAsLong()))
                .registerTypeAdapter(Date.class, (JsonDeserializer) (json, type, jsonDeserializationContext) -> new Date(json.getAsJsonPrimitive().getAsLong())).create();
    }

    /**
     * Does the reverse of gsonReader: an Instant or Date is written as its count of epoch
     * milliseconds, so the 1500 above round-trips unchanged.
     */
    private static Gson gsonWriter() {
        return new GsonBuilder()
                .registerTypeAdapter(Instant.class, (JsonSerializer) (Object instant, Type type, JsonSerializationContext context) -> new JsonPrimitive(((Instant) instant).toEpochMilli()))
                .registerTypeAdapter(Date.class, (JsonSerializer) (Object date, Type type, JsonSerializationContext context) -> new JsonPrimitive(((Date) date).getTime())).create();
    }
}
