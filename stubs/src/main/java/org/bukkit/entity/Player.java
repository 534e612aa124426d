/* Stand-in for Bukkit's Player: a player of the stand-in server; what reaches the player is printed to its console. */
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player implements CommandSender {
	private final String name;
	private final UUID uniqueId;
	private final PlayerInventory inventory = new PlayerInventory();
	private final Set<UUID> hidden = new HashSet<UUID>();
	private Location location;
	private GameMode gameMode = GameMode.SURVIVAL;
	private double health = 20;
	private int foodLevel = 20;
	private int level;
	private int heldSlot;
	private boolean op;
	private Inventory openInventory;

	public Player(String name, Location location) {
		this.name = name;
		this.uniqueId = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
		this.location = location;
	}

	public String getName() {
		return name;
	}

	public UUID getUniqueId() {
		return uniqueId;
	}

	@Override
	public void sendMessage(String message) {
		Bukkit.getServer().print("to " + name + ": " + message);
	}

	/** An operator has every permission, and no one else has any. */
	public boolean hasPermission(String permission) {
		return op;
	}

	public boolean isOp() {
		return op;
	}

	public void setOp(boolean value) {
		op = value;
	}

	public Location getLocation() {
		return location;
	}

	/**
	 * No PlayerTeleportEvent fires here, unlike Bukkit.
	 */
	public boolean teleport(Location destination) {
		Bukkit.getServer().print(name + " teleported to " + destination);
		location = destination;
		return true;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public void updateInventory() {
		// the stand-in's inventories are seen as they are, so there is nothing to send
	}

	public double getHealth() {
		return health;
	}

	/**
	 * Any value is kept; Bukkit throws for values outside 0 to the maximum health.
	 */
	public void setHealth(double value) {
		health = value;
	}

	public int getFoodLevel() {
		return foodLevel;
	}

	public void setFoodLevel(int value) {
		foodLevel = value;
	}

	public void setFireTicks(int ticks) {
		// nothing burns in the stand-in server
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	public void setGameMode(GameMode value) {
		gameMode = value;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int value) {
		level = value;
	}

	/** Hides player from this one; no one is hidden from themselves. */
	public void hidePlayer(Player player) {
		if (player != this) {
			hidden.add(player.getUniqueId());
		}
	}

	public void showPlayer(Player player) {
		hidden.remove(player.getUniqueId());
	}

	public boolean canSee(Player player) {
		return !hidden.contains(player.getUniqueId());
	}

	public void setHeldSlot(int slot) {
		heldSlot = slot;
	}

	/** The held item; air when the hand is empty. */
	public ItemStack getItemInHand() {
		ItemStack item = inventory.getItem(heldSlot);
		return item != null ? item : new ItemStack(Material.AIR, 0);
	}

	/**
	 * No InventoryOpenEvent fires here, unlike Bukkit.
	 */
	public void openInventory(Inventory value) {
		Bukkit.getServer().print(name + " opened " + value.getName());
		openInventory = value;
	}

	public void closeInventory() {
		openInventory = null;
	}

	/** The open inventory, or the player's own when none is open. */
	public Inventory getTopInventory() {
		return openInventory != null ? openInventory : inventory;
	}
}
