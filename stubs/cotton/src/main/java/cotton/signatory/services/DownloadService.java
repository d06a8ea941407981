// Stand-in for cotton.signatory.services.DownloadService (Cotton signatory library): sends the signing application
// from the folder named by the system property "cotton.signatory.applications" (default "signatory"). With an "os"
// parameter it is the first file whose name starts with it, otherwise the first file, in name order.
package cotton.signatory.services;

import cotton.signatory.InputMessage;
import cotton.signatory.OutputMessage;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

public class DownloadService {
	private static final String FolderProperty = "cotton.signatory.applications";

	public void download(InputMessage input, OutputMessage output) {
		File application = application(input.parameter("os"));
		if (application == null) output.write("");
		else output.write(application);
	}

	private File application(String os) {
		File[] files = new File(System.getProperty(FolderProperty, "signatory")).listFiles(File::isFile);
		if (files == null) return null;
		return Arrays.stream(files)
				.filter(file -> os == null || file.getName().toLowerCase().startsWith(os.toLowerCase()))
				.min(Comparator.comparing(File::getName)).orElse(null);
	}
}
