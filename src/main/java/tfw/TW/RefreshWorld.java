/*
 * Rebuilds the game world's folder from the template world's folder, with both names read from the
 * settings, and unloads the game world around the swap. When the template folder is missing it
 * does nothing.
 */
package tfw.TW;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import org.bukkit.Bukkit;

public class RefreshWorld {
	//resets the game world from the template world
	public static void now() {
		String game = Main.Settings.getConfig().getString("game_world");
		File template = new File(Bukkit.getWorldContainer(), Main.Settings.getConfig().getString("template_world"));
		if (!template.isDirectory()) {
			Main.getPlugin().getLogger().severe("No template world " + template.getName() + " to reset " + game + " from");
			return;
		}
		// Unloading comes before the delete, and loading comes after the copy, so the server never
		// holds the world while its files are replaced.
		Locations.unloadMap(game);
		File world = new File(Bukkit.getWorldContainer(), game);
		delete(world);
		copy(template, world);
		Locations.loadMap(game);
	}

	/**
	 * Children go before their directory, because a directory that is not empty cannot be deleted.
	 * A plain file lists as null, so it is deleted at once.
	 */
	private static void delete(File file) {
		File[] files = file.listFiles();
		if (files != null) {
			for (File f : files) {
				delete(f);
			}
		}
		file.delete();
	}

	private static void copy(File from, File to) {
		if (from.isDirectory()) {
			to.mkdirs();
			for (String name : from.list()) {
				//a server won't load a world with the template's uid or lock
				if (!name.equals("uid.dat") && !name.equals("session.lock")) {
					copy(new File(from, name), new File(to, name));
				}
			}
			return;
		}
		try {
			// Files.copy fails when the target already exists, so this relies on delete having
			// emptied the game folder first.
			Files.copy(from.toPath(), to.toPath());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
