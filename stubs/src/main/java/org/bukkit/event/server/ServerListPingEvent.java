/* Stand-in for Bukkit's ServerListPingEvent: a server-list ping and the MOTD it is answered with. */
package org.bukkit.event.server;

import org.bukkit.event.Event;

public class ServerListPingEvent extends Event {
	private String motd;

	public ServerListPingEvent(String motd) {
		super(null);
		this.motd = motd;
	}

	public String getMotd() {
		return motd;
	}

	public void setMotd(String value) {
		motd = value;
	}
}
