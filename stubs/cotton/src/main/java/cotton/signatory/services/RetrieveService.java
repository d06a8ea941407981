// Stand-in for cotton.signatory.services.RetrieveService (Cotton signatory library): answers the signature stored
// under "id" by StorageService, or empty text when none is stored yet.
package cotton.signatory.services;

import cotton.signatory.InputMessage;
import cotton.signatory.OutputMessage;

public class RetrieveService {

	public void retrieve(InputMessage input, OutputMessage output) {
		String id = input.parameter("id");
		String signature = id != null ? StorageService.signature(id) : null;
		output.write(signature != null ? signature : "");
	}
}
