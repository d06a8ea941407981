/*
 * Saves each uploaded file of a form field and answers with a JSON array describing them. The task
 * hands the files to registerFile in input order, adds what comes back to the array, then writes
 * the array as application/json. Each entry carries links built from the AlpacaAction URL patterns
 * with the id the service stored the file under, so a client can fetch, preview or delete it
 * later.
 */
package io.mitenix.britero.actions.forms.alpaca;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import cotton.framework.displays.MessageCarrier;
import cotton.framework.services.ServiceSupplier;

import io.mitenix.britero.Work;
import io.mitenix.britero.core.exceptions.CouldNotUploadFormFieldFile;
import io.mitenix.britero.core.exceptions.WorkIsNotEditable;
import io.mitenix.britero.services.WorkService;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class RegisterFileAction extends AlpacaAction {
	public RegisterFileAction(ServiceSupplier serviceSupplier, MessageCarrier carrier) {
		super(serviceSupplier, carrier);
	}

	@Override
	public Task<Input, Output> task() {
		return createTask((input, output) -> {
			List<Input.File> files = input.files();
			JsonArray result = new JsonArray();
			// A failed file still adds an element, which Gson stores as JSON null, so the array
			// keeps one slot per input file in upload order.
			files.forEach(file -> result.add(registerFile(input, output, file)));
			output.write(result.toString(), "application/json");
		});
	}

	// Returns null when the file could not be saved; the error is reported through output
	private JsonElement registerFile(Input input, Output output, Input.File file) {
		Work work = input.work();
		WorkService service = serviceSupplier.service(WorkService.class);
		try {
			String id = service.saveFieldFile(work, input.field(), file.name(), file.content(), file.contentType());
			JsonObject item = new JsonObject();
			item.addProperty("name", file.name());
			item.addProperty("size", file.size());
			// For work "w1", field "photo" and the id the file was stored under this gives
			// "/work/w1/field/photo/file/<id>".
			item.addProperty("url", String.format(GetFileUrlPattern, work.name(), input.field(), id));
			item.addProperty("thumbnail_url", String.format(GetFileThumbnailUrlPattern, work.name(), input.field(), id));
			item.addProperty("delete_url", String.format(DeleteFileUrlPattern, work.name(), input.field(), id));
			item.addProperty("delete_type", "DELETE");
			return item;
		} catch (WorkIsNotEditable | CouldNotUploadFormFieldFile error) {
			output.error(error);
		} catch (IOException error) {
			// An IOException has no error type of its own, so it is reported as an anonymous error
			// with code cnrf and no parameters.
			output.error(new cotton.framework.core.Error() {
				@Override
				public String code() {
					return "cnrf";
				}

				@Override
				public String label() {
					return "could not save field file";
				}

				@Override
				public Map<String, String> parameters() {
					return Collections.emptyMap();
				}
			});
		}
		return null;
	}
}
