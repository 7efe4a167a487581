// Stand-in of the Bukkit API: a player leaves; the quit message is shown to all.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerQuitEvent extends Event {

	private final Player player;
	private String quitMessage;

	public PlayerQuitEvent(Player player, String quitMessage) {
		this.player = player;
		this.quitMessage = quitMessage;
	}

	public Player getPlayer() {
		return player;
	}

	public String getQuitMessage() {
		return quitMessage;
	}

	public void setQuitMessage(String quitMessage) {
		this.quitMessage = quitMessage;
	}
}
