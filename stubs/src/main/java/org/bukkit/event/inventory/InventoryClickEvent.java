/* Stand-in for Bukkit's InventoryClickEvent: a click on a slot of the open inventory or on an armour slot. */
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event {
	private final Inventory inventory;
	private final InventoryType.SlotType slotType;
	private final ItemStack currentItem;

	/**
	 * There is no slot number, click kind or setCurrentItem, unlike Bukkit's.
	 */
	public InventoryClickEvent(Player who, Inventory inventory, InventoryType.SlotType slotType, ItemStack currentItem) {
		super(who);
		this.inventory = inventory;
		this.slotType = slotType;
		this.currentItem = currentItem;
	}

	public Player getWhoClicked() {
		return getPlayer();
	}

	public Inventory getInventory() {
		return inventory;
	}

	public InventoryType.SlotType getSlotType() {
		return slotType;
	}

	public ItemStack getCurrentItem() {
		return currentItem;
	}
}
