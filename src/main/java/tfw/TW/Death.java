/*
 * Enforces round rules on damage and respawns. Player hits are cancelled unless a match is running
 * between living, non-spectating players on opposite teams with PvP enabled. A hit that would
 * leave a player at 0.5 health or less, or any void damage, turns them into a spectator at their
 * team spawn and removes them from their alive list. Once either alive list is empty, the game
 * ends.
 */
package tfw.TW;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerRespawnEvent;

public class Death implements Listener {

	@EventHandler
	public void onDamage(EntityDamageByEntityEvent event) {
		// Only hits where both sides are players are filtered here; all other damage is left to
		// onDam.
		if(event.getEntity() instanceof Player && event.getDamager() instanceof Player) {
			Player damager = (Player) event.getDamager();
			Player damaged = (Player) event.getEntity();
			if(Game.getStage() == GameStage.INGAME) {
				if(!Game.isSpectating(damager) && !Game.isSpectating(damaged)) {
					if (Game.isAlive(damager) && Game.isAlive(damaged)) {
						// Same-team hits are found by checking both UUIDs against one alive list;
						// hits between different teams fall through to the PvP setting.
						if (Game.redAlive.contains(damaged.getUniqueId()) && Game.redAlive.contains(damager.getUniqueId())) {
							event.setCancelled(true);
							return;
						}
						if (Game.blueAlive.contains(damaged.getUniqueId()) && Game.blueAlive.contains(damager.getUniqueId())) {
							event.setCancelled(true);
							return;
						}
						if(!Main.Settings.getConfig().getBoolean("pvp_enabled")) {
							event.setCancelled(true);
							return;
						}
						return;
					}
					// Reached when either player is on no alive list.
					event.setCancelled(true);
					return;
				}
				event.setCancelled(true);
				return;
			}
			event.setCancelled(true);
		}
	}

	/**
	 * HIGH priority runs after onDamage, and isCancelled is read below, so a hit cancelled there
	 * is never counted as a death.
	 */
	@EventHandler(priority = EventPriority.HIGH)
	public void onDam(EntityDamageEvent event) {
		// With only three stages, this branch runs only during INGAME.
		if (!Game.getStage().equals(GameStage.BETWEEN_ROUNDS) && (!Game.getStage().equals(GameStage.WAITING))) {
			if (event.getEntity() instanceof Player) {
				Player p = (Player) event.getEntity();
				if (event.getCause() != EntityDamageEvent.DamageCause.VOID) {
					// Example: 4.0 health and 3.6 final damage leave 0.4, at most 0.5, so the hit
					// counts as lethal and is cancelled after health is reset to 20.
					double health = p.getHealth() - event.getFinalDamage();
					if (health <= 0.5 && !event.isCancelled()) {
						if (!Game.isSpectating(p)) {
							p.setHealth(20.0D);
							Game.clear(p);
							setSpectating(p, true);
							String s = Main.Messages.getConfig().getString("death_message").replace("{PLAYERNAME}", p.getName());
							String m = ChatColor.translateAlternateColorCodes('&', s);
							Bukkit.broadcastMessage(Main.getPrefix() + " " + m);
							// Red and blue are checked separately; a player on neither list is not
							// moved.
							if (Game.red.contains(p.getUniqueId())) {
								Game.redAlive.remove(p.getUniqueId());
								p.teleport(Locations.getRed());
							}
							if (Game.blue.contains(p.getUniqueId())) {
								Game.blueAlive.remove(p.getUniqueId());
								p.teleport(Locations.getBlue());
							}
							// The stage check skips endGame if the stage has already left INGAME.
							if (((Game.redAlive.size() == 0) || (Game.blueAlive.size() == 0)) && (Game.getStage() == GameStage.INGAME)) {
								p.teleport(Locations.getLobby());
								Game.endGame();
							}
							event.setCancelled(true);
							return;
						}
						event.setCancelled(true);
						return;
					}
					return;
				}
				// Void damage needs no health check: any void hit on a non-spectator counts as a
				// death, and only spectators have it cancelled.
				if (Game.isSpectating(p)) {
					event.setCancelled(true);
					return;
				}
				p.setHealth(20.0D);
				Game.clear(p);
				setSpectating(p, true);
				String s = Main.Messages.getConfig().getString("death_message").replace("{PLAYERNAME}", p.getName());
				String m = ChatColor.translateAlternateColorCodes('&', s);
				Bukkit.broadcastMessage(Main.getPrefix() + " " + m);
				if (Game.red.contains(p.getUniqueId())) {
					Game.redAlive.remove(p.getUniqueId());
					p.teleport(Locations.getRed());
				}
				if (Game.blue.contains(p.getUniqueId())) {
					Game.blueAlive.remove(p.getUniqueId());
					p.teleport(Locations.getBlue());
				}
				if (((Game.redAlive.size() == 0) || (Game.blueAlive.size() == 0)) && (Game.getStage() == GameStage.INGAME)) {
					p.teleport(Locations.getLobby());
					Game.endGame();
				}
				return;
			}
			return;
		}
		// Between rounds and while waiting, damage to any entity is cancelled, and a damaged
		// player is also sent to the lobby.
		if (event.getEntity() instanceof Player) {
			Player p = (Player) event.getEntity();
			p.teleport(Locations.getLobby());
		}
		event.setCancelled(true);
	}



	/**
	 * During a match a respawning player becomes a spectator at their team spawn, and anyone not
	 * on the red list gets the blue spawn. At other stages they respawn in the lobby.
	 */
	@EventHandler
	public void onRespawn(PlayerRespawnEvent event) {
		if ((Game.getStage() != GameStage.WAITING)&&(Game.getStage() != GameStage.BETWEEN_ROUNDS)) {
			setSpectating(event.getPlayer(), true);
			Game.clear(event.getPlayer());
			if (Game.red.contains(event.getPlayer().getUniqueId())) {
				event.setRespawnLocation(Locations.getRed());
				return;
			}
			event.setRespawnLocation(Locations.getBlue());
			return;
		}
		event.setRespawnLocation(Locations.getLobby());
	}

	/**
	 * Puts the player in spectator mode and adds them to Main.spectating once. Turning it off sets
	 * survival only for players already on that list.
	 */
	public static void setSpectating(Player player, Boolean bool) {
		if (bool) {
			Game.clear(player);
			player.setGameMode(GameMode.SPECTATOR);
			if(!Main.spectating.contains(player.getUniqueId())) Main.spectating.add(player.getUniqueId());
			return;
		}
		if (!bool) {
			if(!Main.spectating.contains(player.getUniqueId())) {
				return;
			}
			Game.clear(player);
			player.setGameMode(GameMode.SURVIVAL);
			Main.spectating.remove(player.getUniqueId());
		}
	}

	public static  boolean isSpectating(Player player) {
		if (Main.spectating.contains(player.getUniqueId())) {
			return true;
		}
		return false;
	}
}
