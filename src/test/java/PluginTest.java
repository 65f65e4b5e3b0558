/*
 * Drives Plugin through its enable and disable hooks against the configured database, checking
 * table creation, connection state, ordered parameter binding and error reporting.
 */
import static org.junit.Assert.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.ResultSet;

import org.junit.Test;

public class PluginTest {
	/**
	 * Only its class name matters: errorPaths writes a config with a changed password to
	 * plugins/WrongPassword for it to read.
	 */
	static class WrongPassword extends Plugin {
	}

	@Test
	public void enablingCreatesTableAndDisablingCloses() {
		Plugin plugin = new Plugin();
		plugin.onEnable();
		// Dropping the table and then re-enabling checks that enabling creates the table again.
		plugin.database.execute("DROP TABLE granter", new Object[] {});
		plugin.onDisable();
		plugin.onEnable();
		assertTrue(plugin.database.hasConnected());
		assertNotNull(plugin.database.executeQuery("SELECT * FROM granter", new Object[] {}));
		plugin.onDisable();
		assertFalse(plugin.database.hasConnected());
	}

	@Test
	public void parametersBindInOrder() throws Exception {
		Plugin plugin = new Plugin();
		plugin.onEnable();
		// A base-36 timestamp keeps this run's rows apart from rows left by earlier runs.
		String group = Long.toString(System.nanoTime(), 36);
		String insert = "INSERT INTO granter VALUES (?, ?, ?)";
		plugin.database.execute(insert, new Object[] { "first", group, 1 });
		plugin.database.execute(insert, new Object[] { "second", group, 2 });
		// Matching on grants 2 picks out the second row only if each value binds to its own
		// placeholder.
		ResultSet result = plugin.database.executeQuery("SELECT name FROM granter WHERE groupgive = ? AND grants = ?",
				new Object[] { group, 2 });
		assertTrue(result.next());
		assertEquals("second", result.getString(1));
		assertFalse(result.next());
		plugin.onDisable();
	}

	@Test
	public void errorPaths() throws Exception {
		Path config = Path.of("plugins", "WrongPassword", "config.yml");
		Files.createDirectories(config.getParent());
		Files.writeString(config, Files.readString(Path.of("src/main/resources/config.yml"))
				.replace("password: granter", "password: wrong"));
		Plugin plugin = new WrongPassword();
		plugin.onEnable();
		assertFalse(plugin.database.hasConnected());

		plugin = new Plugin();
		plugin.onEnable();
		plugin.onDisable();
		// connect works again after onDisable has disconnected.
		plugin.database.connect();
		assertTrue(plugin.database.hasConnected());
		var errors = new java.io.ByteArrayOutputStream();
		// Failures are expected on standard error, and each message names the bad column.
		System.setErr(new java.io.PrintStream(errors));
		assertNull(plugin.database.executeQuery("SELECT missing FROM granter", new Object[] {}));
		plugin.database.execute("UPDATE granter SET lost = 1", new Object[] {});
		assertTrue(errors.toString().matches("(?s).*missing.*lost.*"));
		plugin.onDisable();
	}
}
