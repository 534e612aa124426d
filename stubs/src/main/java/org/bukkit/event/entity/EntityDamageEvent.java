/* Stand-in for Bukkit's EntityDamageEvent: damage to a player. */
package org.bukkit.event.entity;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

public class EntityDamageEvent extends Event {
	public enum DamageCause {
		CUSTOM(false), ENTITY_ATTACK(true), BLOCK_EXPLOSION(true), FALL(false), FIRE(true), LAVA(true), VOID(false);

		private final boolean armorReduces;

		DamageCause(boolean armorReduces) {
			this.armorReduces = armorReduces;
		}
	}

	private final DamageCause cause;
	private final double damage;

	public EntityDamageEvent(Player entity, DamageCause cause, double damage) {
		super(entity);
		this.cause = cause;
		this.damage = damage;
	}

	/**
	 * Gives a Player, where Bukkit's gives an Entity.
	 */
	public Player getEntity() {
		return getPlayer();
	}

	public DamageCause getCause() {
		return cause;
	}

	public double getDamage() {
		return damage;
	}

	/** The damage after armour: each armour point worn takes 4% off, for the causes that armour stops. */
	public double getFinalDamage() {
		if (!cause.armorReduces) {
			return damage;
		}
		int points = 0;
		for (ItemStack item : getEntity().getInventory().getArmorContents()) {
			if (item != null) {
				points += item.getType().getArmorPoints();
			}
		}
		return damage * (25 - points) / 25;
	}
}
