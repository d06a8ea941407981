// Stand-in for io.mitenix.alexandria.office.ExcelReportBuilder (Alexandria office), over POI: writes a TSV report
// into the first sheet of a copy of an xlsx template, below what the sheet already holds. The TSV's first line is the
// header, each cell "Label[type=Text]" or "Label[type=Amount]" (amount cells are written as numbers).
package io.mitenix.alexandria.office;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class ExcelReportBuilder {
	private File template;

	public static ExcelReportBuilder create() {
		return new ExcelReportBuilder();
	}

	public ExcelReportBuilder template(File template) {
		this.template = template;
		return this;
	}

	public InputStream build(File tsv) throws IOException {
		List<String> lines = Files.readAllLines(tsv.toPath(), StandardCharsets.UTF_8);
		String[] header = lines.get(0).split("\t", -1);
		try (InputStream input = new FileInputStream(template); XSSFWorkbook workbook = new XSSFWorkbook(input)) {
			Sheet sheet = workbook.getNumberOfSheets() > 0 ? workbook.getSheetAt(0) : workbook.createSheet();
			int first = sheet.getPhysicalNumberOfRows() == 0 ? 0 : sheet.getLastRowNum() + 1;
			for (int i = 0; i < lines.size(); i++) {
				Row row = sheet.createRow(first + i);
				String[] cells = lines.get(i).split("\t", -1);
				for (int c = 0; c < cells.length; c++) {
					if (i == 0) row.createCell(c).setCellValue(cells[c].replaceAll("\\[type=[^]]*]$", ""));
					else if (c < header.length && header[c].endsWith("[type=Amount]") && cells[c].matches("-?[0-9]+(\\.[0-9]+)?"))
						row.createCell(c).setCellValue(Double.parseDouble(cells[c]));
					else row.createCell(c).setCellValue(cells[c]);
				}
			}
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			workbook.write(output);
			return new ByteArrayInputStream(output.toByteArray());
		}
	}
}
