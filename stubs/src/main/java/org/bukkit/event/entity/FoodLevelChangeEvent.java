/* Stand-in for Bukkit's FoodLevelChangeEvent. */
package org.bukkit.event.entity;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class FoodLevelChangeEvent extends Event {
	/**
	 * There is no setter here, so handlers cannot change the new level, as Bukkit's setFoodLevel
	 * lets them.
	 */
	private final int foodLevel;

	public FoodLevelChangeEvent(Player entity, int foodLevel) {
		super(entity);
		this.foodLevel = foodLevel;
	}

	public int getFoodLevel() {
		return foodLevel;
	}
}
