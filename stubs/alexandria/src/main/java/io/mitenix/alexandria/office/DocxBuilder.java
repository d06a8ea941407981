// Stand-in for io.mitenix.alexandria.office.DocxBuilder (Alexandria office), over POI: fills a Word template. A field
// is written «name» in the template's text; a table is found by its title (alternative text), and its last row is the
// template of each added row (the template row is dropped when saving).
package io.mitenix.alexandria.office;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFRun;
import org.apache.poi.xwpf.usermodel.XWPFTable;
import org.apache.poi.xwpf.usermodel.XWPFTableRow;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTRow;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTblPr;

public class DocxBuilder {
	private final XWPFDocument document;
	private final List<TableEdition> tables = new ArrayList<>();

	private DocxBuilder(XWPFDocument document) {
		this.document = document;
	}

	public static DocxBuilder create(File template) {
		try (InputStream input = new FileInputStream(template)) {
			return new DocxBuilder(new XWPFDocument(input));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public DocxBuilder replace(String field, String value) {
		Stream.concat(document.getParagraphs().stream(), document.getTables().stream().flatMap(t -> t.getRows().stream()).flatMap(DocxBuilder::paragraphs))
				.forEach(p -> replace(p, Map.of(field, value)));
		return this;
	}

	public TableEdition table(String name) {
		XWPFTable table = document.getTables().stream().filter(t -> name.equals(title(t))).findFirst()
				.orElseThrow(() -> new IllegalArgumentException("No table titled " + name));
		TableEdition edition = new TableEdition(table);
		tables.add(edition);
		return edition;
	}

	public void save(File file) throws IOException {
		tables.forEach(TableEdition::end);
		try (OutputStream output = new FileOutputStream(file)) {
			document.write(output);
		}
	}

	private static String title(XWPFTable table) {
		CTTblPr properties = table.getCTTbl().getTblPr();
		return properties != null && properties.isSetTblCaption() ? properties.getTblCaption().getVal() : null;
	}

	private static Stream<XWPFParagraph> paragraphs(XWPFTableRow row) {
		return row.getTableCells().stream().flatMap(c -> c.getParagraphs().stream());
	}

	/**
	 * The paragraph's runs become one, so that a field split over several runs is found.
	 */
	private static void replace(XWPFParagraph paragraph, Map<String, String> values) {
		String text = paragraph.getText();
		String result = text;
		for (Map.Entry<String, String> value : values.entrySet())
			result = result.replace("«" + value.getKey() + "»", value.getValue() != null ? value.getValue() : "");
		if (result.equals(text)) return;
		List<XWPFRun> runs = paragraph.getRuns();
		runs.get(0).setText(result, 0);
		for (int i = runs.size() - 1; i > 0; i--) paragraph.removeRun(i);
	}

	public class TableEdition {
		private final XWPFTable table;
		private final XWPFTableRow template;

		private TableEdition(XWPFTable table) {
			this.table = table;
			this.template = table.getRow(table.getNumberOfRows() - 1);
		}

		public TableEdition addRow(Map<String, String> values) {
			XWPFTableRow row = new XWPFTableRow((CTRow) template.getCtRow().copy(), table);
			paragraphs(row).forEach(p -> replace(p, values));
			table.addRow(row, table.getRows().indexOf(template));
			return this;
		}

		public void end() {
			int index = table.getRows().indexOf(template);
			if (index >= 0) table.removeRow(index);
		}
	}
}
