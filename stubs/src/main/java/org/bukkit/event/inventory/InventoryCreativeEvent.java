/* Stand-in for Bukkit's InventoryCreativeEvent: taking an item from the creative inventory. */
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/**
 * Extends Event, not InventoryClickEvent as in Bukkit, so click handlers never get it.
 */
public class InventoryCreativeEvent extends Event {
	public InventoryCreativeEvent(Player who) {
		super(who);
	}

	public Player getWhoClicked() {
		return getPlayer();
	}
}
