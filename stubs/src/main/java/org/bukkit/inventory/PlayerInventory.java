/* Stand-in for Bukkit's PlayerInventory: 36 slots and the armour. */
package org.bukkit.inventory;

public class PlayerInventory extends Inventory {
	private final ItemStack[] armor = new ItemStack[4];

	public PlayerInventory() {
		super(36, "container.inventory");
	}

	public void setHelmet(ItemStack item) {
		armor[0] = item;
	}

	public void setChestplate(ItemStack item) {
		armor[1] = item;
	}

	public void setLeggings(ItemStack item) {
		armor[2] = item;
	}

	public void setBoots(ItemStack item) {
		armor[3] = item;
	}

	/** Helmet, chestplate, leggings and boots. */
	public ItemStack[] getArmorContents() {
		// Helmet first, where Bukkit gives boots first.
		return armor.clone();
	}
}
