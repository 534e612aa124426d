/* Stand-in for Bukkit's World: a loaded world, kept as a folder in the server's world container. */
package org.bukkit;

public class World {
	private final String name;

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setAutoSave(boolean value) {
		// the stand-in server never saves a world, so there is nothing to turn off
	}
}
