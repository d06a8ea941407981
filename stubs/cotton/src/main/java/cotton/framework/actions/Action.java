// Stand-in for Cotton's cotton.framework.actions.Action. The web server reads the generic types of the
// task an action returns and builds its Input and Output as proxies over the HTTP request and response.
package cotton.framework.actions;

import cotton.framework.core.Error;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

public interface Action {
	Task<? extends Input, ? extends Output> task();

	@FunctionalInterface
	interface Task<I extends Input, O extends Output> {
		void execute(I input, O output);
	}

	/**
	 * Each method reads the request value of its name (see SparkWebServer).
	 */
	interface Input {
		String operation();

		String requestUrl();

		List<File> files();

		interface File {
			String name();

			long size();

			String contentType();

			InputStream content() throws IOException;
		}
	}

	/**
	 * Methods other than these write their argument through the response adapter of their name.
	 */
	interface Output {
		void redirect(URL url);

		void write(String content);

		void write(String content, String contentType);

		void write(java.io.File file);

		void write(byte[] content);

		void write(byte[] content, String filename);

		void write(InputStream content);

		void write(InputStream content, String filename);

		void error(Error error);
	}
}
