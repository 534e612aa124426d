/* The stand-in server's console, the host's part: `Console FOLDER` starts a stand-in server in FOLDER, loads every
 * jar in FOLDER/plugins, then does one action a line from standard input (the verbs of ../shared/jobs.md) and prints
 * what players would see. At stop, or at the end of the input, the plug-ins are disabled. */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.WorldCreator;
import org.bukkit.block.Block;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCreativeEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.inventory.InventoryType.SlotType;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.inventory.Inventory;

public class Console {
	private final Server server;

	public Console(Server server) {
		this.server = server;
	}

	public static void main(String[] args) throws Exception {
		File folder = new File(args.length > 0 ? args[0] : ".");
		Server server = new Server(folder, System.out);
		File[] jars = new File(folder, "plugins").listFiles((dir, name) -> name.endsWith(".jar"));
		for (File jar : jars != null ? jars : new File[0]) {
			server.loadPlugin(jar);
		}
		Console console = new Console(server);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; server.isRunning() && (line = in.readLine()) != null;) {
			console.run(line);
		}
		server.shutdown();
	}

	/** Does one console line. */
	public void run(String line) {
		String[] words = line.trim().split(" +");
		if (words[0].isEmpty()) {
			return;
		}
		String rest = words.length > 2 ? line.trim().split(" +", 3)[2] : "";
		Player player = words.length > 1 ? server.getPlayer(words[1]) : null;
		server.print("> " + line);
		if (player == null && !words[0].matches("join|ping|wait|stop")) {
			server.print("no player " + (words.length > 1 ? words[1] : "named") + " is online");
			return;
		}
		try {
			switch (words[0]) {
			case "join":
				server.join(words[1]);
				break;
			case "quit":
				server.quit(player);
				break;
			case "op":
				player.setOp(true);
				break;
			case "tp":
				player.teleport(new Location(server.createWorld(new WorldCreator(words[2])), Double.parseDouble(words[3]),
						Double.parseDouble(words[4]), Double.parseDouble(words[5]), 0, 0));
				break;
			case "cmd":
				server.dispatchCommand(player, rest);
				break;
			case "chat":
				// The text is not part of the event, so handlers can only change the recipients;
				// Bukkit's AsyncPlayerChatEvent also lets them change the message and the format.
				AsyncPlayerChatEvent chat = new AsyncPlayerChatEvent(player, new LinkedHashSet<Player>(server.getOnlinePlayers()));
				server.getPluginManager().callEvent(chat);
				for (Player recipient : chat.getRecipients()) {
					recipient.sendMessage("<" + player.getName() + "> " + rest);
				}
				break;
			case "hit":
				damage(new EntityDamageByEntityEvent(player, server.getPlayer(words[2]), Double.parseDouble(words[3])));
				break;
			case "damage":
				DamageCause cause = words.length > 3 ? DamageCause.valueOf(words[3]) : DamageCause.CUSTOM;
				damage(new EntityDamageEvent(player, cause, Double.parseDouble(words[2])));
				break;
			case "hold":
				player.setHeldSlot(Integer.parseInt(words[2]));
				break;
			case "use":
				fire(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR));
				break;
			case "place":
				fire(new BlockPlaceEvent(player, new Block(player.getItemInHand().getType())));
				break;
			case "drop":
				fire(new PlayerDropItemEvent(player, new Item(player.getItemInHand())));
				break;
			case "break":
				fire(new BlockBreakEvent(player));
				break;
			case "click":
				Inventory top = player.getTopInventory();
				if (words[2].equals("armor")) {
					fire(new InventoryClickEvent(player, top, SlotType.ARMOR, player.getInventory().getArmorContents()[0]));
				} else {
					fire(new InventoryClickEvent(player, top, SlotType.CONTAINER, top.getItem(Integer.parseInt(words[2]))));
				}
				break;
			case "drag":
				fire(new InventoryDragEvent(player, player.getTopInventory()));
				break;
			case "creative":
				fire(new InventoryCreativeEvent(player));
				break;
			case "hunger":
				FoodLevelChangeEvent hunger = new FoodLevelChangeEvent(player, player.getFoodLevel() - 1);
				if (fire(hunger)) {
					player.setFoodLevel(hunger.getFoodLevel());
				}
				break;
			case "ping":
				ServerListPingEvent ping = new ServerListPingEvent("A Minecraft Server");
				server.getPluginManager().callEvent(ping);
				server.print("motd: " + ping.getMotd());
				break;
			case "wait":
				for (int tick = Integer.parseInt(words[1]); tick > 0 && server.isRunning(); tick--) {
					server.tick();
				}
				break;
			case "look":
				look(player);
				break;
			case "stop":
				server.shutdown();
				break;
			default:
				server.print("unknown action " + words[0]);
			}
		} catch (RuntimeException e) {
			server.print("error: " + e);
		}
	}

	/** Hands the event to the plug-ins and prints whether it went through. */
	private boolean fire(Event event) {
		server.getPluginManager().callEvent(event);
		server.print(event.getClass().getSimpleName() + (event.isCancelled() ? " cancelled" : " allowed"));
		return !event.isCancelled();
	}

	/** Damage that no handler cancels lowers health by what armour leaves of it; at 0 the player dies and respawns. */
	private void damage(EntityDamageEvent event) {
		Player player = event.getEntity();
		if (fire(event)) {
			player.setHealth(Math.max(0, player.getHealth() - event.getFinalDamage()));
			// No PlayerDeathEvent is fired, and the player respawns at once with 20 health; a real
			// server fires that event and waits for the client to respawn.
			if (player.getHealth() == 0) {
				server.print(player.getName() + " died");
				PlayerRespawnEvent respawn = new PlayerRespawnEvent(player, server.getSpawn());
				server.getPluginManager().callEvent(respawn);
				player.teleport(respawn.getRespawnLocation());
				player.setHealth(20);
			}
		}
	}

	private void look(Player player) {
		List<String> hiddenFrom = new ArrayList<String>();
		for (Player other : server.getOnlinePlayers()) {
			if (!other.canSee(player)) {
				hiddenFrom.add(other.getName());
			}
		}
		Inventory top = player.getTopInventory();
		server.print(player.getName() + ": in " + player.getLocation() + ", " + player.getGameMode() + ", health "
				+ player.getHealth() + ", food " + player.getFoodLevel() + ", level " + player.getLevel() + ", armour "
				+ Arrays.toString(player.getInventory().getArmorContents()) + ", slots " + player.getInventory() + ", open "
				+ (top == player.getInventory() ? "nothing" : top.getName() + " (" + top.getSize() + " slots) " + top)
				+ ", hidden from " + hiddenFrom);
	}
}
