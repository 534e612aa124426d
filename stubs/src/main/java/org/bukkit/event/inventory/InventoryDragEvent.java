/* Stand-in for Bukkit's InventoryDragEvent: a drag across the open inventory. */
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;

public class InventoryDragEvent extends Event {
	private final Inventory inventory;

	public InventoryDragEvent(Player who, Inventory inventory) {
		super(who);
		this.inventory = inventory;
	}

	public Player getWhoClicked() {
		return getPlayer();
	}

	public Inventory getInventory() {
		return inventory;
	}
}
