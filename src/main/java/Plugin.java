/*
 * On enable, saves the default config and then builds a Database from this plugin; on disable,
 * disconnects it.
 */
import org.bukkit.plugin.java.JavaPlugin;

public class Plugin extends JavaPlugin {
	Database database;

	@Override
	public void onEnable() {
		saveDefaultConfig();
		database = new Database(this);
	}

	@Override
	public void onDisable() {
		database.disconnect();
	}
}
