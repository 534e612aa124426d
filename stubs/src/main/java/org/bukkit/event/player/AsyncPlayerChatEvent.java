/* Stand-in for Bukkit's AsyncPlayerChatEvent: a chat line and the players it is to reach. */
package org.bukkit.event.player;

import java.util.Set;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/**
 * There is no message or format, unlike Bukkit's getMessage and setFormat.
 */
public class AsyncPlayerChatEvent extends Event {
	private final Set<Player> recipients;

	public AsyncPlayerChatEvent(Player who, Set<Player> recipients) {
		super(who);
		this.recipients = recipients;
	}

	public Set<Player> getRecipients() {
		return recipients;
	}
}
