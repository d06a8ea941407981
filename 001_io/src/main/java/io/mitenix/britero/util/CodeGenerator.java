package io.mitenix.britero.util;

import java.security.SecureRandom;

/**
 * Validation codes of forms: they name the form's store directory and travel in mail links, so
 * they are letters and digits only.
 */
public class CodeGenerator {
	private static final String Symbols = "abcdefghijklmnopqrstuvwxyz0123456789";
	private static final int Length = 32;
	private static final SecureRandom Random = new SecureRandom();

	public static String generateCode() {
		StringBuilder result = new StringBuilder(Length);
		// Thirty-six symbols over 32 positions give 36^32 codes, about 165 bits.
		for (int i = 0; i < Length; i++) result.append(Symbols.charAt(Random.nextInt(Symbols.length())));
		return result.toString();
	}
}
