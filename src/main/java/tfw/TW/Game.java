/*
 * Holds the shared match state in static fields and runs the round cycle. startBetween counts down
 * once per second, then calls startGame, or forceStart if the countdown starts at zero or below.
 * Both roll back the arena world, reset the four team lists, split online players with getTeam
 * and, five ticks later, equip and teleport them. Death calls endGame once an alive list is empty.
 * It announces the winner and either shuts the server down or sends everyone to the lobby and
 * starts the next countdown.
 */
package tfw.TW;

import java.util.ArrayList;
import java.util.Random;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.DyeColor;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.material.Wool;
import org.bukkit.scheduler.BukkitRunnable;

public class Game {
	public static GameStage stage = GameStage.WAITING;
	/**
	 * red and blue keep team membership for the whole match; the alive lists begin with the same
	 * players and lose them as they die.
	 */
	public static ArrayList<UUID> red = new ArrayList<UUID>();
	public static ArrayList<UUID> blue = new ArrayList<UUID>();
	public static ArrayList<UUID> redAlive = new ArrayList<UUID>();
	public static ArrayList<UUID> blueAlive = new ArrayList<UUID>();
	/**
	 * Seconds left in the between-rounds countdown, shown to players as their level.
	 */
	public static int countdown = 60;

	public static GameStage getStage() {
		return stage;
	}

	public static void setStage(GameStage s) {
		stage = s;
	}

	/**
	 * Also restores health and food and puts out fire, so it serves as a full reset on death and
	 * between rounds.
	 */
	public static void clear(Player p) {
		p.getInventory().clear();
		p.setHealth(20.0D);
		p.setFoodLevel(20);
		p.setFireTicks(0);
		p.getInventory().setHelmet(null);
		p.getInventory().setChestplate(null);
		p.getInventory().setLeggings(null);
		p.getInventory().setBoots(null);
		p.updateInventory();
	}

	/**
	 * The wool helmet is set only for "red" or "blue", ignoring case. Gold armour and the named
	 * chest in hotbar slot 8 are given for any team string.
	 */
	public static  void equip(Player p,  String team) {
		if (team.equalsIgnoreCase("red")) {
			Wool redwool = new Wool(DyeColor.RED);
			ItemStack redhat = redwool.toItemStack(1);
			p.getInventory().setHelmet(redhat);
		}
		if (team.equalsIgnoreCase("blue")) {
			Wool wool = new Wool(DyeColor.BLUE);
			ItemStack bhat = wool.toItemStack(1);
			p.getInventory().setHelmet(bhat);
		}
		ItemStack chest = new ItemStack(Material.GOLD_CHESTPLATE, 1);
		ItemStack leg = new ItemStack(Material.GOLD_LEGGINGS, 1);
		ItemStack boot = new ItemStack(Material.GOLD_BOOTS, 1);
		ItemStack equipment = new ItemStack(Material.CHEST,1);
		ItemMeta equipMeta = equipment.getItemMeta();
		String s = ChatColor.translateAlternateColorCodes('&', Main.Messages.getConfig().getString("chest_name"));
		equipMeta.setDisplayName(s);
		equipment.setItemMeta(equipMeta);
		p.getInventory().setItem(8, equipment);
		p.getInventory().setChestplate(chest);
		p.getInventory().setLeggings(leg);
		p.getInventory().setBoots(boot);
		p.updateInventory();
	}

	/**
	 * Picks the smaller team, so one call per added player keeps the sizes within one. Example:
	 * red 3, blue 2 gives "blue", and a tie is a coin flip.
	 */
	public static String getTeam() {
		if (blue.size() > red.size()) {
			return "red";
		}
		if (red.size() > blue.size()) {
			return "blue";
		}
		Random r = new Random();
		if (r.nextBoolean()) {
			return "blue";
		}
		return "red";
	}

	public static boolean isAlive(Player p) {
		if (redAlive.contains(p.getUniqueId())) {
			return true;
		}
		if (blueAlive.contains(p.getUniqueId())) {
			return true;
		}
		return false;
	}

	/**
	 * Java picks this overload for a primitive boolean argument and the next for a boxed Boolean.
	 */
	public static void setSpectating(Player player, boolean bool) {
		if (bool) {
			clear(player);
			player.setGameMode(GameMode.CREATIVE);
		}
	}

	/**
	 * Hides the player from everyone online and lists them in Main.spectating. Turning it off
	 * unhides only listed players and leaves their game mode as is.
	 */
	public static void setSpectating(Player player, Boolean bool) {
		if (bool) {
			clear(player);
			player.setGameMode(GameMode.CREATIVE);
			for(Player p : Bukkit.getOnlinePlayers()) {
				p.hidePlayer(player);
			}
			Main.spectating.add(player.getUniqueId());
			return;
		}
		if (!bool) {
			if(!Main.spectating.contains(player.getUniqueId())) {
				return;
			}
			clear(player);
			for(Player p : Bukkit.getOnlinePlayers()) {
				p.showPlayer(player);
			}
			Main.spectating.remove(player.getUniqueId());
		}
	}

	public static  boolean isSpectating(Player player) {
		if (Main.spectating.contains(player.getUniqueId())) {
			return true;
		}
		return false;
	}

	/**
	 * Same setup as startGame but without the minimum-player check.
	 */
	public static void forceStart() {
		if (getStage() == GameStage.INGAME) {
			return;
		}
		// Players in the red spawn's world are moved to the lobby before that world is rolled
		// back.
		for (Player p: Bukkit.getOnlinePlayers()) {
			if(p.getLocation().getWorld().getName().equals(Locations.getRed().getWorld().getName())) {
				p.teleport(Locations.getLobby());
			}
		}
		Locations.rollback(Locations.getRed().getWorld().getName());
		Locations.getRed().getWorld().setAutoSave(false);
		red.clear();
		redAlive.clear();
		blue.clear();
		blueAlive.clear();
		setStage(GameStage.INGAME);
		String s = Main.Messages.getConfig().getString("starting");
		Bukkit.broadcastMessage(Main.getPrefix() + " " + ChatColor.translateAlternateColorCodes('&', s));
		// Example: five players end up split 3 and 2, with ties decided at random.
		for (Player p : Bukkit.getOnlinePlayers()) {
			if (getTeam().equalsIgnoreCase("red")) {
				String message = ChatColor.translateAlternateColorCodes('&', Main.Messages.getConfig().getString("Join_Red_Team"));
				p.sendMessage(Main.getPrefix() + " " + message);
				red.add(p.getUniqueId());
				redAlive.add(p.getUniqueId());
			}  else {
				String message = ChatColor.translateAlternateColorCodes('&', Main.Messages.getConfig().getString("Join_Blue_Team"));
				p.sendMessage(Main.getPrefix() + " " + message);
				blue.add(p.getUniqueId());
				blueAlive.add(p.getUniqueId());
			}
		}
		// The delayed task reads the UUIDs stored during assignment and equips and teleports those
		// players five ticks later.
		new BukkitRunnable() {
			@Override
			public void run() {
				for (UUID s : red) {
					Player p = Bukkit.getPlayer(s);
					Game.equip(p, "red");
					p.teleport(Locations.getRed());
				}
				for (UUID s : blue) {
					Player p = Bukkit.getPlayer(s);
					Game.equip(p, "blue");
					p.teleport(Locations.getBlue());
				}
			}
		}.runTaskLater(Main.getPlugin(), 5L) ;
	}

	public static void startGame() {
		if (getStage() == GameStage.INGAME) {
			return;
		}
		// Below minplayers only the stage and a message change; no new countdown is scheduled
		// here.
		if (Bukkit.getOnlinePlayers().size() < Main.Settings.getConfig().getInt("minplayers")) {
			setStage(GameStage.WAITING);
			String s = ChatColor.translateAlternateColorCodes('&', Main.Messages.getConfig().getString("not_enough_players"));
			Bukkit.broadcastMessage(Main.getPrefix() + " " + s);
		} else {
			Locations.rollback(Locations.getRed().getWorld().getName());
			Locations.getRed().getWorld().setAutoSave(false);
			red.clear();
			redAlive.clear();
			blue.clear();
			blueAlive.clear();
			setStage(GameStage.INGAME);
			String s = Main.Messages.getConfig().getString("starting");
			Bukkit.broadcastMessage(Main.getPrefix() + " " + ChatColor.translateAlternateColorCodes('&', s));
			for (Player p : Bukkit.getOnlinePlayers()) {
				if (getTeam().equalsIgnoreCase("red")) {
					String message = ChatColor.translateAlternateColorCodes('&', Main.Messages.getConfig().getString("Join_Red_Team"));
					p.sendMessage(Main.getPrefix() + " " + message);
					red.add(p.getUniqueId());
					redAlive.add(p.getUniqueId());
				}  else {
					String message = ChatColor.translateAlternateColorCodes('&', Main.Messages.getConfig().getString("Join_Blue_Team"));
					p.sendMessage(Main.getPrefix() + " " + message);
					blue.add(p.getUniqueId());
					blueAlive.add(p.getUniqueId());
				}
			}
			new BukkitRunnable() {
				@Override
				public void run() {
					for (UUID s : red) {
						Player p = Bukkit.getPlayer(s);
						Game.equip(p, "red");
						p.teleport(Locations.getRed());
					}
					for (UUID s : blue) {
						Player p = Bukkit.getPlayer(s);
						Game.equip(p, "blue");
						p.teleport(Locations.getBlue());
					}
				}
			}.runTaskLater(Main.getPlugin(), 5L) ;
		}
	}

	public static void startBetween() {
		if (getStage() == GameStage.BETWEEN_ROUNDS) {
			return;
		}
		setStage(GameStage.BETWEEN_ROUNDS);
		int i = Main.Settings.getConfig().getInt("seconds_between_rounds");
		String s = Main.Messages.getConfig().getString("timer_message").replace("{SECONDS}",String.valueOf(i));
		String m = ChatColor.translateAlternateColorCodes('&',s);
		Bukkit.broadcastMessage(Main.getPrefix()+ " " + m);
		countdown = i;
		// Runs at once, then every 20 ticks. The counter drops before it is shown, so with 10
		// seconds configured players first see 9, and startGame runs on the tenth run, nine
		// seconds later.
		BukkitRunnable task = new BukkitRunnable() {
			@Override
			public void run() {
				countdown --;
				for (Player p : Bukkit.getOnlinePlayers()) {
					if (countdown >= 0) {
						p.setLevel(countdown);
					} else {
						p.setLevel(0);
					}
				}
				// A setting of 0 or less makes the first run negative and calls forceStart
				// instead. Either way cancel ends the repeating task.
				if (countdown <0) {
					Game.forceStart();
					this.cancel();
				}
				if (countdown == 0) {
					Game.startGame();
					this.cancel();
				}
			}
		};
		task.runTaskTimer(Main.getPlugin(), 0, 20L);
	}

	/**
	 * Names every team that still has living players; when called from Death, at most one team is
	 * named.
	 */
	public static void endGame() {
		String s = Main.Messages.getConfig().getString("winning_message");
		if (redAlive.size() > 0) {
			String r = s.replace("{TEAM}", "Red team");
			String q = ChatColor.translateAlternateColorCodes('&', r);
			Bukkit.broadcastMessage(Main.getPrefix() + " " + q);
		}
		if (blueAlive.size() > 0) {
			String r = s.replace("{TEAM}", "Blue team");
			String q = ChatColor.translateAlternateColorCodes('&', r);
			Bukkit.broadcastMessage(Main.getPrefix() + " " + q);
		}
		// In bungee_mode spectators are released, the console runs lobbykick after 195 ticks, and
		// the server shuts down 5 ticks later.
		if (Main.Settings.getConfig().getBoolean("bungee_mode")) {
			for (Player pl : Bukkit.getOnlinePlayers()) {
				Death.setSpectating(pl, false);
			}
			new BukkitRunnable() {
				@Override
				public void run() {
					Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), "lobbykick");
				}
			}.runTaskLater(Main.getPlugin(), 195L);
			new BukkitRunnable() {
				@Override
				public void run() {
					Bukkit.getServer().shutdown();
				}
			}.runTaskLater(Main.getPlugin(), 200L);
		}
			if (!Main.Settings.getConfig().getBoolean("bungee_mode")) {
				// Each player is moved to the lobby, made visible and cleared. The world rollback
				// waits 12 ticks, until after these teleports.
				for (Player p : Bukkit.getOnlinePlayers()) {
					p.teleport(Locations.getLobby());
					Death.setSpectating(p, false);
					for(Player player : Bukkit.getOnlinePlayers()) {
						player.showPlayer(p);
					}
					clear(p);
				}
				new BukkitRunnable() {
					@Override
					public void run() {
						Locations.rollback(Locations.getRed().getWorld().getName());
					}
				}.runTaskLater(Main.getPlugin(), 12L);

				// When called from Death the stage is not yet BETWEEN_ROUNDS, so startBetween does
				// not return early.
				if(Bukkit.getOnlinePlayers().size() >= Main.Settings.getConfig().getInt("minplayers")) {
					startBetween();
				}
				if (Bukkit.getOnlinePlayers().size() < Main.Settings.getConfig().getInt("minplayers")) {
					String l = ChatColor.translateAlternateColorCodes('&', Main.Messages.getConfig().getString("not_enough_players"));
					Bukkit.broadcastMessage(Main.getPrefix() + " " + l);
					setStage(GameStage.WAITING);
				}
			}
	}
}
