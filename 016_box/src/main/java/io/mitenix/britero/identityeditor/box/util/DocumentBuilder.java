/*
 * Fills a DOCX template with named field values and table rows and writes the result to the target
 * file as a PDF. Callers create the builder for a target, then call with, merging and build, in
 * that order. build fills and saves a temporary DOCX, reads it back, converts it into target and
 * deletes the temporary file.
 */
package io.mitenix.britero.identityeditor.box.util;

import fr.opensagres.poi.xwpf.converter.core.IXWPFConverter;
import fr.opensagres.poi.xwpf.converter.pdf.PdfConverter;
import fr.opensagres.poi.xwpf.converter.pdf.PdfOptions;

import io.mitenix.alexandria.office.DocxBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.apache.poi.xwpf.usermodel.XWPFDocument;

public class DocumentBuilder {
	private final File target;
	private File template;
	private List<Field> fields;
	private List<Table> tables;

	/**
	 * Only records the target; nothing is opened or written until build runs.
	 */
	public static DocumentBuilder create(File target) {
		return new DocumentBuilder(target);
	}

	public static DocumentBuilder create(String target) {
		return create(new File(target));
	}

	private DocumentBuilder(File target) {
		this.target = target;
	}

	public DocumentBuilder with(File template) {
		this.template = template;
		return this;
	}

	/**
	 * Both lists are read during build, where a null list fails with a NullPointerException; an
	 * empty list adds nothing.
	 */
	public DocumentBuilder merging(List<Field> fields, List<Table> tables) {
		this.fields = fields;
		this.tables = tables;
		return this;
	}

	public void build() throws IOException {
		toPdf(document());
	}

	/**
	 * The filled DOCX is saved to a temporary file because the PDF converter reads it back from
	 * disk; when filling or saving fails, the file is deleted before the failure goes on.
	 */
	private File document() throws IOException {
		File file = File.createTempFile("identity-editor", "");
		try {
			builder().save(file);
		} catch (IOException | RuntimeException e) {
			file.delete();
			throw e;
		}
		return file;
	}

	private DocxBuilder builder() {
		DocxBuilder builder = DocxBuilder.create(template);
		fields.forEach(f -> builder.replace(f.name(), f.value()));
		tables.forEach(t -> {
			DocxBuilder.TableEdition table = builder.table(t.name());
			// Rows are added in list order, each one a column-name-to-text map, to the template
			// table named by t.name().
			t.rows().forEach(table::addRow);
		});
		return builder;
	}

	private void toPdf(File input) throws IOException {
		try {
			// Arguments are evaluated left to right, so the temporary DOCX is parsed first and
			// target is opened for writing only afterwards, which creates or truncates it.
			pdfConverter().convert(document(input), outputStream(target), options());
		} finally {
			// Runs whether conversion succeeds or throws, so the temporary DOCX is deleted either
			// way.
			input.delete();
		}
	}

	private static IXWPFConverter<PdfOptions> pdfConverter() {
		return PdfConverter.getInstance();
	}

	private static XWPFDocument document(File input) throws IOException {
		return document(new FileInputStream(input));
	}

	private static XWPFDocument document(InputStream doc) throws IOException {
		return new XWPFDocument(doc);
	}

	private static PdfOptions options() {
		return PdfOptions.create();
	}

	private FileOutputStream outputStream(File target) throws FileNotFoundException {
		return new FileOutputStream(target);
	}
}
