/*
 * Exercises the document endpoints of one shared server. It covers a signature work's PDF and its
 * page preview, trace attachments read from files in a temporary directory with their previews,
 * the download of the signing application, and the prepare and stamp steps of a PDF signature.
 * Works are made directly through the work service and registered before their URLs are requested.
 * The signing test builds a XAdES from a certificate read from a test resource, stamps fixed CMS
 * bytes and opens the signed PDF with PDFBox to check the signature's name, its contents and the
 * SHA-256 hash of the signed bytes.
 */
package io.mitenix.britero;

import io.mitenix.britero.core.exceptions.WorkNotFound;
import io.mitenix.britero.services.WorkService;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.time.Instant;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.interactive.digitalsignature.PDSignature;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.*;

/** Documents of works, trace attachments, the signing application, form-field files and signing. */
class DocumentsTest {
	/**
	 * Static, so one temporary directory is shared by all tests and lasts as long as the server.
	 */
	@TempDir
	static Path dir;
	static TestServer server;
	static WorkService works;
	/**
	 * Built once in start, since building it reads the certificate resource.
	 */
	static String xades;

	@BeforeAll
	static void start() throws Exception {
		server = TestServer.start();
		works = server.britero.service(WorkService.class);
		xades = xades();
	}

	/** Base64 DER of the self-signed test certificate (made once with keytool). */
	static String certificate() throws Exception {
		try (InputStream pem = DocumentsTest.class.getResourceAsStream("/signer.pem")) {
			// Strips the PEM armour lines and all whitespace, so the BEGIN line, the body lines
			// and the END line become one unbroken Base64 string.
			return new String(pem.readAllBytes(), StandardCharsets.US_ASCII).replaceAll("-----[A-Z ]+-----|\\s", "");
		}
	}

	/** A XAdES signature that carries the test certificate. */
	static String xades() throws Exception {
		return "<ds:Signature xmlns:ds=\"http://www.w3.org/2000/09/xmldsig#\"><ds:KeyInfo><ds:X509Data><ds:X509Certificate>" + certificate() +
				"</ds:X509Certificate></ds:X509Data></ds:KeyInfo><ds:Object><xades:QualifyingProperties xmlns:xades=\"http://uri.etsi.org/01903/v1.3.2#\"/></ds:Object></ds:Signature>";
	}

	/** POSTs one text file to a form field of a work, as a multipart form. */
	static TestServer.Response upload(TestServer server, Work work, String field, String name, String content) {
		String boundary = "britero-boundary";
		// The single part is named files and is followed by the closing boundary, with CRLF line
		// ends as multipart requires.
		String body = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"files\"; filename=\"" + name + "\"\r\nContent-Type: text/plain\r\n\r\n" + content + "\r\n--" + boundary + "--\r\n";
		return server.send("POST", "/work/" + work.name() + "/field/" + field + "/file", body, Map.of("Content-Type", "multipart/form-data; boundary=" + boundary));
	}

	/** The attachment's link as the server gives it, less the server's address; a first request sets its base URL. */
	static String attachmentPath(Work work, Attachment attachment, String label) {
		// The base URL is set by a first request. The substring then drops the server's address,
		// so the path can be passed to get.
		server.get("/");
		return server.britero.attachmentUrl(work, attachment.id(), label).substring(server.url("").length());
	}

	@AfterAll
	static void stop() {
		server.close();
	}

	static byte[] onePagePdf() throws Exception {
		try (PDDocument pdf = new PDDocument(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
			// One blank page is enough for both the signature tests and the preview tests.
			pdf.addPage(new PDPage());
			pdf.save(out);
			return out.toByteArray();
		}
	}

	static Work signatureWork() throws Exception {
		Work work = works.newInstance("Contract", "Sign it");
		// The signature document is registered on the work before the work itself is registered.
		works.registerSignatureDocument(work, "contract", new ByteArrayInputStream(onePagePdf()));
		works.register(work);
		return work;
	}

	static String encode(String text) {
		return URLEncoder.encode(text, StandardCharsets.UTF_8);
	}

	@Test
	void documentAndItsPreview() throws Exception {
		Work work = signatureWork();
		TestServer.Response document = server.get("/work/" + work.name() + "/document?label=contract.pdf");
		assertEquals(200, document.status());
		assertTrue(document.body().startsWith("%PDF"));
		assertTrue(document.headers().firstValue("Content-Disposition").orElse("").contains("contract.pdf"));
		TestServer.Response preview = server.get("/work/" + work.name() + "/document/preview?page=1");
		assertEquals(200, preview.status());
		assertTrue(preview.body().startsWith("%PDF"));
	}

	@Test
	void traceAttachmentAndItsPreview() throws Exception {
		Work work = works.newInstance("Report", "Read it");
		Path notes = Files.writeString(dir.resolve("notes.txt"), "attached notes");
		Attachment attachment = work.create().trace(Instant.now(), "sent").create().attachment("notes", notes.toUri().toString());
		works.register(work);
		String link = attachmentPath(work, attachment, "notes.txt");
		TestServer.Response file = server.get(link);
		assertEquals(200, file.status());
		assertEquals("attached notes", file.body());
		// Drops the query string and asks for the preview of page 0.
		String preview = link.replaceAll("\\?.*", "") + "/preview/0";
		// The test expects an empty body on the first preview request and the file's text on the
		// second.
		assertEquals("", server.get(preview).body());
		assertEquals("attached notes", server.get(preview).body());
	}

	@Test
	void aPdfAttachmentIsPreviewedAsAnImageAPage() throws Exception {
		Work work = works.newInstance("Scan", "Look at it");
		Path scan = Files.write(dir.resolve("scan.pdf"), onePagePdf());
		Attachment attachment = work.create().trace(Instant.now(), "scanned").create().attachment("scan", scan.toUri().toString());
		works.register(work);
		String preview = attachmentPath(work, attachment, "scan.pdf").replaceAll("\\?.*", "") + "/preview/0";
		// A first request is made and its answer ignored, as with the text preview, before the
		// image is read.
		server.get(preview);
		// Bytes 1 to 3 of a PNG file are the letters PNG, after the leading signature byte.
		assertEquals("PNG", server.get(preview).body().substring(1, 4));
		// The preview cache holds an entry for this work with one page, matching the one-page PDF.
		assertEquals(1, server.britero.attachmentPreviewsCache().previewList(p -> p.work().equals(work.name())).get(0).pages().size());
	}

	@Test
	void signingApplicationDownload() throws Exception {
		Path applications = Files.createDirectories(dir.resolve("applications"));
		Files.writeString(applications.resolve("signer.jar"), "signing application");
		// A system property, so it stays set for the rest of the JVM and the other tests.
		System.setProperty("cotton.signatory.applications", applications.toString());
		TestServer.Response application = server.get("/cotton-signatory/application");
		assertTrue(application.headers().firstValue("Content-Disposition").orElse("").contains("signer.jar"));
	}

	@Test
	void prepareAndStampASignature() throws Throwable {
		Work work = signatureWork();
		String hash = works.prepareSignature(work, xades);
		// Fills 64 bytes with 7, and the test checks only that they are embedded unchanged at the
		// start of the signature contents.
		byte[] cms = new byte[64];
		Arrays.fill(cms, (byte) 7);
		works.stampSignature(work, Base64.getEncoder().encodeToString(cms));
		byte[] signed;
		try (InputStream in = work.asSignature().signedDocument().openStream()) {
			signed = in.readAllBytes();
		}
		try (PDDocument pdf = Loader.loadPDF(signed)) {
			PDSignature signature = pdf.getLastSignatureDictionary();
			assertEquals("CN=Signer", signature.getName());
			// Only the first cms.length bytes are compared, since the contents read back may be
			// longer.
			assertArrayEquals(cms, Arrays.copyOf(signature.getContents(signed), cms.length));
			// The hash returned by prepareSignature must equal the Base64 SHA-256 of the bytes
			// that the signature covers.
			assertEquals(hash, Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256").digest(signature.getSignedContent(signed))));
		}
		// Once stamped, the work is no longer found by the work service.
		assertThrows(WorkNotFound.class, () -> works.work(work.name()));
	}
}
