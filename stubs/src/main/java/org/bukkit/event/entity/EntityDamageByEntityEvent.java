/* Stand-in for Bukkit's EntityDamageByEntityEvent: one player hitting another. */
package org.bukkit.event.entity;

import org.bukkit.entity.Player;

public class EntityDamageByEntityEvent extends EntityDamageEvent {
	private final Player damager;

	/**
	 * The cause is fixed to ENTITY_ATTACK and the damager must be a player; Bukkit's constructor
	 * takes the cause and accepts any entity.
	 */
	public EntityDamageByEntityEvent(Player damager, Player entity, double damage) {
		super(entity, DamageCause.ENTITY_ATTACK, damage);
		this.damager = damager;
	}

	public Player getDamager() {
		return damager;
	}
}
