// Stand-in of the Bukkit API: whoever runs a command.
package org.bukkit.command;

public interface CommandSender {

	String getName();

	void sendMessage(String message);

	/** Permission names compare without regard to case. */
	boolean hasPermission(String name);
}
