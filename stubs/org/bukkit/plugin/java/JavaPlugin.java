// Stand-in for Bukkit's JavaPlugin: the called members; config.yml lies in plugins/<class name>/.
package org.bukkit.plugin.java;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.logging.Logger;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.Yaml;

public class JavaPlugin {
	/**
	 * The folder comes from the class name here, not from the plugin.yml name as in Bukkit.
	 */
	private Path configFile = Path.of("plugins", getClass().getSimpleName(), "config.yml");

	public void onEnable() {
	}

	public void onDisable() {
	}

	public Logger getLogger() {
		return Logger.getLogger(getClass().getSimpleName());
	}

	public void saveDefaultConfig() {
		try {
			if (Files.notExists(configFile)) {
				Files.createDirectories(configFile.getParent());
				Files.copy(getClass().getResourceAsStream("/config.yml"), configFile);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public ConfigurationSection getConfig() {
		try {
			// Rereads the file on each call, while Bukkit caches the config.
			return new ConfigurationSection(new Yaml().load(Files.readString(configFile)));
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
