// Stand-in for cottons.utils.StreamHelper (Cotton utilities). Neither method closes the streams.
package cottons.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamHelper {

	public static byte[] readBytes(InputStream stream) throws IOException {
		return stream.readAllBytes();
	}

	public static void copyData(InputStream input, OutputStream output) throws IOException {
		input.transferTo(output);
	}
}
