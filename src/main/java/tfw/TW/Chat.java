/*
 * Stops spectators from chatting when spectators_can_chat is false: the sender gets the configured
 * notice and the message reaches nobody.
 */
package tfw.TW;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class Chat implements Listener {

	@EventHandler
	public void onChat(AsyncPlayerChatEvent event) {
		if(Game.isSpectating(event.getPlayer()) && !(Main.Settings.getConfig().getBoolean("spectators_can_chat"))) {
			String message = ChatColor.translateAlternateColorCodes('&', Main.Messages.getConfig().getString("Spectator_Chat_Message"));
			event.getPlayer().sendMessage(Main.getPrefix()+ " " + message);
			// Removing every online player empties the recipient set, so the message is delivered
			// to no one.
			for(Player p : Bukkit.getOnlinePlayers()) {
				event.getRecipients().remove(p);
			}
		}
	}
}
