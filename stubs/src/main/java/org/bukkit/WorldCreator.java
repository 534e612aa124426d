/* Stand-in for Bukkit's WorldCreator: names the world that Server.createWorld loads or makes. */
package org.bukkit;

public class WorldCreator {
	private final String name;

	public WorldCreator(String name) {
		this.name = name;
	}

	public String name() {
		return name;
	}
}
