/* Stand-in for Bukkit's DyeColor: the team colours. */
package org.bukkit;

public enum DyeColor {
	RED, BLUE
}
