/*
 * Keeps one YAML file in the plug-in's data folder. The first getConfig reads it, reloadConfig
 * reads it again and replaces the held object, and saveConfig writes the held contents back.
 */
package tfw.TW;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public class ConfigAccesor {
	private final Plugin plugin;
	private final File file;
	private YamlConfiguration config;

	public ConfigAccesor(Plugin plugin, String fileName) {
		this.plugin = plugin;
		this.file = new File(plugin.getDataFolder(), fileName);
	}

	public YamlConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	public void reloadConfig() {
		config = YamlConfiguration.loadConfiguration(file);
	}

	public void saveConfig() {
		try {
			getConfig().save(file);
		} catch (IOException e) {
			// A failed save is only logged here, so the caller gets no exception and no result
			// telling it the save failed.
			plugin.getLogger().log(Level.SEVERE, "Could not save " + file, e);
		}
	}
}
