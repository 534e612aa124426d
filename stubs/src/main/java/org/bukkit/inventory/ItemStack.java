/* Stand-in for Bukkit's ItemStack. */
package org.bukkit.inventory;

import org.bukkit.DyeColor;
import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	/**
	 * Type and amount are final here, while Bukkit's ItemStack lets setType and setAmount change
	 * them.
	 */
	private final Material type;
	private final int amount;
	private final DyeColor color;
	private ItemMeta meta;

	public ItemStack(Material type, int amount) {
		this(type, amount, null);
	}

	/** A stack of dyed items, such as wool. */
	public ItemStack(Material type, int amount, DyeColor color) {
		this.type = type;
		this.amount = amount;
		this.color = color;
	}

	public Material getType() {
		return type;
	}

	public ItemMeta getItemMeta() {
		return meta != null ? meta : new ItemMeta();
	}

	public void setItemMeta(ItemMeta value) {
		meta = value;
	}

	@Override
	public String toString() {
		return (color != null ? color + " " : "") + type + " x" + amount
				+ (meta != null ? " \"" + meta.getDisplayName() + "\"" : "");
	}
}
