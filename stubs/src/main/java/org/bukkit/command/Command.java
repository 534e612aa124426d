/* Stand-in for Bukkit's Command: the command that a plug-in's plugin.yml names and a player runs. */
package org.bukkit.command;

public class Command {
}
