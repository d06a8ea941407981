package io.mitenix.britero.connectors.microsoft.teams;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;

class ConfigurationReaderTest {
	@Test
	void readsItsKeysFromAPropertiesFile(@TempDir Path dir) throws Exception {
		String prefix = "federation.connectors.microsoft.teams.";
		Path file = Files.writeString(dir.resolve("teams.properties"), prefix + "store.directory=" + dir + "\n" + prefix + "app.url=http://127.0.0.1:9000/app\n" +
				prefix + "app.cliPath=/opt/teams\n" + prefix + "tenantId=tenant\n" + prefix + "clientId=client\n" + prefix + "clientSecret=secret\n" +
				prefix + "graphUrl=http://127.0.0.1:9001/v1.0\nfederation.port=9002\n");
		ConfigurationReader reader = new ConfigurationReader(file.toFile());
		assertEquals(dir.toFile(), reader.storeDir());
		assertEquals("http://127.0.0.1:9000/app", reader.appUrl().toString());
		assertEquals(List.of("/opt/teams", "tenant", "client", "secret", "http://127.0.0.1:9001/v1.0", "9002"),
				List.of(reader.appCliPath(), reader.tenantId(), reader.clientId(), reader.secret(), reader.graphUrl(), reader.port()));
	}
}
