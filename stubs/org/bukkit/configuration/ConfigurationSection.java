// Stand-in for Bukkit's ConfigurationSection: the called members, over YAML values.
package org.bukkit.configuration;

import java.util.Map;
import java.util.Objects;

public class ConfigurationSection {
	private Map<?, ?> values;

	public ConfigurationSection(Map<?, ?> values) {
		this.values = values;
	}

	public ConfigurationSection getConfigurationSection(String path) {
		// A missing path gives a section over null here, while Bukkit returns null.
		return new ConfigurationSection((Map<?, ?>) values.get(path));
	}

	public String getString(String path) {
		return Objects.toString(values.get(path), null);
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(values.get(path));
	}
}
