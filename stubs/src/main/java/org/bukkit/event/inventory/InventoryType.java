/* Stand-in for Bukkit's InventoryType: only its slot types. */
package org.bukkit.event.inventory;

public enum InventoryType {
	;

	public enum SlotType {
		/**
		 * Bukkit has more slot types, such as QUICKBAR and OUTSIDE.
		 */
		CONTAINER, ARMOR
	}
}
