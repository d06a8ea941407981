/*
 * Both steps hold whole documents in memory and report failure by logging through Common and
 * returning null, so callers must check the result. signDocument expects the bytes prepareDocument
 * produced: it finds the last signature dictionary, locates its placeholder from the byte range
 * and overwrites it in place.
 */
package io.mitenix.britero.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.Calendar;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.interactive.digitalsignature.ExternalSigningSupport;
import org.apache.pdfbox.pdmodel.interactive.digitalsignature.PDSignature;
import org.apache.pdfbox.pdmodel.interactive.digitalsignature.SignatureOptions;
import org.apache.pdfbox.pdmodel.interactive.form.PDField;
import org.apache.pdfbox.pdmodel.interactive.form.PDSignatureField;

/**
 * Signs a PDF in two steps with pdfbox. prepareDocument adds a detached PKCS#7 signature field
 * whose contents are left as a zero placeholder, and gives the SHA-256 hash (Base64) of the signed
 * byte ranges. signDocument later writes the signature (Base64 or raw CMS bytes) into that
 * placeholder, which leaves the signed byte ranges, and so the hash, unchanged.
 */
public class PdfSigner {
	/**
	 * Preferred CMS size in bytes; a signature whose hex form outgrows the reserved placeholder
	 * makes signDocument return null.
	 */
	private static final int SignatureSize = 16384;

	public static PreparedDocument prepareDocument(InputStream document, String signatureId, byte[] certificate, String reason, String location, String label) {
		try (PDDocument pdf = Loader.loadPDF(document.readAllBytes());
			 SignatureOptions options = new SignatureOptions()) {
			PDSignature signature = new PDSignature();
			signature.setFilter(PDSignature.FILTER_ADOBE_PPKLITE);
			signature.setSubFilter(PDSignature.SUBFILTER_ADBE_PKCS7_DETACHED);
			// The signer name is the certificate subject; an undecodable certificate throws here
			// and ends in the null return.
			signature.setName(signerOf(certificate));
			signature.setReason(reason);
			signature.setLocation(location);
			signature.setSignDate(Calendar.getInstance());
			options.setPreferredSignatureSize(SignatureSize);
			pdf.addSignature(signature, options);
			// Runs after addSignature, because the signature field only exists in the form once
			// the signature is added.
			nameField(pdf, signature, signatureId, label);

			ByteArrayOutputStream output = new ByteArrayOutputStream();
			ExternalSigningSupport signing = pdf.saveIncrementalForExternalSigning(output);
			// getContent yields exactly the bytes the byte ranges cover, so the hash matches what
			// signDocument later leaves untouched.
			String hash = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256").digest(signing.getContent().readAllBytes()));
			// An empty signature finishes the incremental write and leaves the reserved contents
			// all zeros.
			signing.setSignature(new byte[0]);
			byte[] prepared = output.toByteArray();
			// document() opens a new stream over the same bytes each call, so it can be read more
			// than once.
			return new PreparedDocument() {
				@Override
				public String hash() {
					return hash;
				}

				@Override
				public InputStream document() {
					return new ByteArrayInputStream(prepared);
				}
			};
		} catch (Exception e) {
			Common.log().severe("could not prepare pdf signature: " + e.getMessage());
			return null;
		}
	}

	/**
	 * Returns null when the document has no prepared signature or the signature does not fit.
	 */
	public static InputStream signDocument(InputStream document, byte[] signature) {
		try {
			byte[] content = document.readAllBytes();
			int[] byteRange;
			try (PDDocument pdf = Loader.loadPDF(content)) {
				PDSignature prepared = pdf.getLastSignatureDictionary();
				if (prepared == null) return null;
				byteRange = prepared.getByteRange();
			}
			// The placeholder "<00…00>" lies between the two signed ranges.
			int start = byteRange[0] + byteRange[1] + 1;
			// The second range starts just after '>', so room is the count of hex digits. Example:
			// byteRange [0, 1000, 33770, 500] gives start 1001 and room 33770 - 1001 - 1 = 32768,
			// which holds a 16384-byte CMS.
			int room = byteRange[2] - start - 1;
			byte[] hex = toHex(cmsOf(signature)).getBytes(StandardCharsets.US_ASCII);
			if (hex.length > room) return null;
			// Overwrites only the leading digits; the rest stay zero padding, so the file length
			// and byte ranges do not move.
			System.arraycopy(hex, 0, content, start, hex.length);
			return new ByteArrayInputStream(content);
		} catch (IOException | RuntimeException e) {
			Common.log().severe("could not stamp pdf signature: " + e.getMessage());
			return null;
		}
	}

	private static void nameField(PDDocument pdf, PDSignature signature, String signatureId, String label) {
		for (PDField field : pdf.getDocumentCatalog().getAcroForm().getFields()) {
			if (!(field instanceof PDSignatureField) || ((PDSignatureField) field).getSignature() == null) continue;
			// Identity comparison picks the field of this signature, leaving fields of earlier
			// signatures untouched.
			if (((PDSignatureField) field).getSignature().getCOSObject() != signature.getCOSObject()) continue;
			field.setPartialName(signatureId);
			field.setAlternateFieldName(label);
		}
	}

	private static String signerOf(byte[] certificate) throws Exception {
		// The certificate arrives as Base64 text of DER; the MIME decoder tolerates line breaks.
		byte[] der = Base64.getMimeDecoder().decode(certificate);
		X509Certificate x509 = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(der));
		return x509.getSubjectX500Principal().getName();
	}

	private static byte[] cmsOf(byte[] signature) {
		try {
			// Whitespace is stripped before Base64 decoding; input that is not valid Base64 is
			// used as raw CMS bytes.
			return Base64.getDecoder().decode(new String(signature, StandardCharsets.US_ASCII).replaceAll("\\s", ""));
		} catch (IllegalArgumentException e) {
			return signature;
		}
	}

	private static String toHex(byte[] bytes) {
		StringBuilder result = new StringBuilder();
		// Uppercase two-digit hex per byte, negative bytes included: {0x30, (byte) 0x82} gives
		// 3082.
		for (byte b : bytes) result.append(String.format("%02X", b));
		return result.toString();
	}

	public interface PreparedDocument {
		String hash();

		InputStream document();
	}
}
