/* Stand-in for Bukkit's PlayerQuitEvent. */
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/**
 * Can be cancelled here through inheritance, unlike Bukkit's PlayerQuitEvent.
 */
public class PlayerQuitEvent extends Event {
	private String quitMessage;

	public PlayerQuitEvent(Player who, String quitMessage) {
		super(who);
		this.quitMessage = quitMessage;
	}

	public String getQuitMessage() {
		return quitMessage;
	}

	public void setQuitMessage(String value) {
		quitMessage = value;
	}
}
