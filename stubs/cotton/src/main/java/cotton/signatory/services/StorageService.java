// Stand-in for cotton.signatory.services.StorageService (Cotton signatory library): keeps a posted signature in memory
// under its "id" until RetrieveService gives it back. Services are built per request, so the store is static.
package cotton.signatory.services;

import cotton.signatory.InputMessage;
import cotton.signatory.OutputMessage;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StorageService {
	private static final Map<String, String> signatures = new ConcurrentHashMap<>();

	public void store(InputMessage input, OutputMessage output) {
		String id = input.parameter("id");
		// The signature comes as "sig"; "dat" is kept when no "sig" is sent.
		String signature = input.parameter("sig") != null ? input.parameter("sig") : input.parameter("dat");
		if (id == null || signature == null) {
			output.write("ERROR");
			return;
		}
		signatures.put(id, signature);
		output.write("OK");
	}

	static String signature(String id) {
		return signatures.get(id);
	}
}
