// Stand-in of the Bukkit API: a player online, with the permissions it holds.
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.Collection;
import java.util.TreeSet;

import org.bukkit.command.CommandSender;
import org.bukkit.event.entity.EntityDamageEvent;

public class Player implements CommandSender {

	private final String name;
	private final TreeSet<String> permissions = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
	private final PrintStream screen;
	private String playerListName;
	private EntityDamageEvent lastDamageCause;

	/** What is sent to the player is printed on the screen given. */
	public Player(String name, Collection<String> permissions, PrintStream screen) {
		this.name = name;
		this.permissions.addAll(permissions);
		this.screen = screen;
		this.playerListName = name;
	}

	public String getName() {
		return name;
	}

	public boolean hasPermission(String name) {
		return permissions.contains(name);
	}

	public void sendMessage(String message) {
		screen.println(message);
	}

	public String getPlayerListName() {
		return playerListName;
	}

	public void setPlayerListName(String name) {
		playerListName = name;
	}

	public EntityDamageEvent getLastDamageCause() {
		return lastDamageCause;
	}

	public void setLastDamageCause(EntityDamageEvent event) {
		lastDamageCause = event;
	}
}
