/* Stand-in for Bukkit's Plugin. */
package org.bukkit.plugin;

import java.io.File;
import java.util.logging.Logger;

public interface Plugin {
	File getDataFolder();

	Logger getLogger();
}
