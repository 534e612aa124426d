/* Stand-in for Bukkit 1.8's Material: the items the plug-in names, armour with the armour points it gives. */
package org.bukkit;

public enum Material {
	AIR, WOOL, CHEST, GOLD_CHESTPLATE(5), GOLD_LEGGINGS(3), GOLD_BOOTS(1), SMOOTH_BRICK, SMOOTH_STAIRS, STEP, LADDER, NETHER_FENCE,
	WATER_BUCKET, DIAMOND_PICKAXE, STONE_PLATE, TNT, STONE_BUTTON, LEVER, HOPPER, DISPENSER, REDSTONE_COMPARATOR, DIODE,
	REDSTONE_BLOCK, REDSTONE_TORCH_ON, REDSTONE;

	private final int armorPoints;

	Material() {
		this(0);
	}

	Material(int armorPoints) {
		this.armorPoints = armorPoints;
	}

	public int getArmorPoints() {
		return armorPoints;
	}
}
