/* Stand-in for Bukkit's EntityDamageEvent: damage to a player. */
package org.bukkit.event.entity;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class EntityDamageEvent extends Event {
	public enum DamageCause {
		CUSTOM, ENTITY_ATTACK, BLOCK_EXPLOSION, FALL, FIRE, LAVA, VOID
	}

	private final DamageCause cause;
	private final double damage;

	public EntityDamageEvent(Player entity, DamageCause cause, double damage) {
		super(entity);
		this.cause = cause;
		this.damage = damage;
	}

	public Player getEntity() {
		return getPlayer();
	}

	public DamageCause getCause() {
		return cause;
	}

	public double getDamage() {
		return damage;
	}
}
