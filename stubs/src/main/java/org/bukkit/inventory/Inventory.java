/* Stand-in for Bukkit's Inventory: a titled row of item slots. */
package org.bukkit.inventory;

import java.util.Arrays;

/**
 * A class here, whereas Bukkit's Inventory is an interface that the server implements.
 */
public class Inventory {
	private final ItemStack[] items;
	private final String title;

	public Inventory(int size, String title) {
		this.items = new ItemStack[size];
		this.title = title;
	}

	public String getName() {
		return title;
	}

	public int getSize() {
		return items.length;
	}

	public ItemStack getItem(int index) {
		return items[index];
	}

	public void setItem(int index, ItemStack item) {
		items[index] = item;
	}

	public void clear() {
		Arrays.fill(items, null);
	}

	/** The filled slots, as slot=item. */
	@Override
	public String toString() {
		StringBuilder filled = new StringBuilder();
		for (int i = 0; i < items.length; i++) {
			if (items[i] != null) {
				filled.append(filled.length() == 0 ? "" : ", ").append(i).append('=').append(items[i]);
			}
		}
		return "[" + filled + "]";
	}
}
