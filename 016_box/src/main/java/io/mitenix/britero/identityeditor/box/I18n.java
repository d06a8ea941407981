package io.mitenix.britero.identityeditor.box;

import java.util.Map;

/**
 * The words of the identity editor in Spanish; any other language, and any word without an entry, reads as given.
 */
public class I18n {
	private static final Map<String, Map<String, String>> Words = Map.of("es", Map.ofEntries(
			Map.entry("Identifier", "Identificador"),
			Map.entry("Name", "Nombre"),
			Map.entry("Email", "Correo"),
			Map.entry("no expires", "no caduca"),
			Map.entry("Add identity", "Añadir identidad"),
			Map.entry("Edit identity", "Editar identidad"),
			Map.entry("Identity saved", "Identidad guardada"),
			Map.entry("Generating report...", "Generando informe..."),
			Map.entry("Report generated", "Informe generado"),
			Map.entry("No identities", "Sin identidades"),
			Map.entry("1 identity", "1 identidad"),
			Map.entry(" identities", " identidades"),
			Map.entry("Already in use", "Ya está en uso"),
			Map.entry("options: ", "opciones: "),
			Map.entry("format: ", "formato: "),
			Map.entry("Features", "Características"),
			Map.entry("Credentials", "Credenciales"),
			Map.entry("Roles", "Roles"),
			Map.entry("No identity", "Sin identidad"),
			Map.entry("Access denied", "Acceso denegado")));

	public static String translate(String word, String language) {
		return Words.getOrDefault(language, Map.of()).getOrDefault(word, word);
	}
}
