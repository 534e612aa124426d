/* Stand-in for Bukkit's Server: a small working Minecraft server without the game. It keeps the online players,
 * the worlds (folders in its own folder), the plug-ins loaded from jars and their commands, the event handlers and
 * a scheduler that runs tick by tick, and prints to its console everything a player would see. */
package org.bukkit;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final File folder;
	private final PrintStream out;
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, World> worlds = new LinkedHashMap<String, World>();
	private final Map<String, Player> players = new LinkedHashMap<String, Player>();
	private final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();
	private final Map<String, JavaPlugin> commands = new HashMap<String, JavaPlugin>();
	private final List<BukkitRunnable> tasks = new ArrayList<BukkitRunnable>();
	private final CommandSender console = message -> print("to CONSOLE: " + message);
	private long tick;
	private boolean running = true;

	/** Starts a server in folder: the world "world" and every folder there holding a level.dat are loaded. */
	public Server(File folder, PrintStream out) {
		this.folder = folder;
		this.out = out;
		Bukkit.setServer(this);
		createWorld(new WorldCreator("world"));
		// Bukkit itself loads only the main world and its nether and end at start, not every
		// folder with a level.dat.
		for (File dir : folder.listFiles()) {
			if (new File(dir, "level.dat").isFile()) {
				createWorld(new WorldCreator(dir.getName()));
			}
		}
	}

	/** Prints a console line, colour codes left out. */
	public void print(String line) {
		out.println(line.replaceAll("\u00a7.", ""));
	}

	/** Loads a plug-in from a jar or a class folder as a server does: plugin.yml, its main class, its commands, onEnable. */
	@SuppressWarnings("unchecked")
	public void loadPlugin(File file) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, getClass().getClassLoader()) {
			@Override
			protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
				// the plug-in's own classes first, so that every server has its own copy of them
				synchronized (getClassLoadingLock(name)) {
					Class<?> loaded = findLoadedClass(name);
					if (loaded != null) {
						return loaded;
					}
					try {
						return findClass(name);
					} catch (ClassNotFoundException e) {
						return super.loadClass(name, resolve);
					}
				}
			}
		};
		Map<String, Object> description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new Yaml().load(in);
		}
		String name = (String) description.get("name");
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(name, new File(folder, "plugins/" + name));
		for (String label : ((Map<String, Object>) description.get("commands")).keySet()) {
			commands.put(label, plugin);
		}
		plugins.add(plugin);
		print("Enabling " + name + " v" + description.get("version"));
		plugin.onEnable();
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public Player join(String name) {
		Player player = new Player(name, getSpawn());
		players.put(name, player);
		PlayerJoinEvent event = new PlayerJoinEvent(player, name + " joined the game");
		pluginManager.callEvent(event);
		print("join message: " + event.getJoinMessage());
		return player;
	}

	public void quit(Player player) {
		PlayerQuitEvent event = new PlayerQuitEvent(player, player.getName() + " left the game");
		pluginManager.callEvent(event);
		players.remove(player.getName());
		print("quit message: " + event.getQuitMessage());
	}

	public Collection<Player> getOnlinePlayers() {
		return new ArrayList<Player>(players.values());
	}

	public Player getPlayer(String name) {
		// This is an exact match only; Bukkit's getPlayer(String) also accepts a case-insensitive
		// name prefix.
		return players.get(name);
	}

	public Player getPlayer(UUID id) {
		for (Player player : players.values()) {
			if (player.getUniqueId().equals(id)) {
				return player;
			}
		}
		return null;
	}

	public int broadcastMessage(String message) {
		print("broadcast: " + message);
		return players.size();
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	/** Runs a command line without its slash for sender; a command that no plug-in has is reported as unknown. */
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.trim().split(" +");
		// Only plug-in commands exist here; Bukkit also has built-in ones such as stop.
		JavaPlugin plugin = commands.get(words[0].toLowerCase());
		if (plugin == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return false;
		}
		plugin.onCommand(sender, new Command(), words[0], Arrays.copyOfRange(words, 1, words.length));
		return true;
	}

	public File getWorldContainer() {
		return folder;
	}

	public World getWorld(String name) {
		return worlds.get(name);
	}

	public Location getSpawn() {
		return new Location(worlds.get("world"), 0, 64, 0, 0, 0);
	}

	/** Loads the world of that name, first making its folder with a level.dat when there is none. */
	public World createWorld(WorldCreator creator) {
		World world = worlds.get(creator.name());
		if (world == null) {
			File dir = new File(folder, creator.name());
			dir.mkdirs();
			try {
				new File(dir, "level.dat").createNewFile();
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
			world = new World(creator.name());
			worlds.put(creator.name(), world);
			print("loaded world " + world.getName());
		}
		return world;
	}

	/** Unloads a world that no player is in; the main world stays. */
	public boolean unloadWorld(World world, boolean save) {
		if (world == null || world == worlds.get("world")) {
			return false;
		}
		for (Player player : players.values()) {
			if (player.getLocation().getWorld() == world) {
				return false;
			}
		}
		worlds.remove(world.getName());
		print("unloaded world " + world.getName());
		return true;
	}

	public long getTick() {
		return tick;
	}

	public void schedule(BukkitRunnable task) {
		tasks.add(task);
	}

	/** Runs one tick of the scheduler. */
	public void tick() {
		tick++;
		for (BukkitRunnable task : new ArrayList<BukkitRunnable>(tasks)) {
			if (running && !task.tick(tick)) {
				tasks.remove(task);
			}
		}
	}

	public boolean isRunning() {
		return running;
	}

	/** Disables the plug-ins and stops the server. */
	public void shutdown() {
		if (!running) {
			return;
		}
		running = false;
		for (JavaPlugin plugin : plugins) {
			print("Disabling " + plugin.getName());
			plugin.onDisable();
		}
		print("server stopped");
	}
}
