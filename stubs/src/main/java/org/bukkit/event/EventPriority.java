/* Stand-in for Bukkit's EventPriority: handlers of a lower priority run first. */
package org.bukkit.event;

public enum EventPriority {
	/**
	 * Bukkit also has LOWEST, LOW, HIGHEST and MONITOR.
	 */
	NORMAL, HIGH
}
