// Stand-in of the Bukkit API: handlers run in this order, LOWEST first and MONITOR last.
package org.bukkit.event;

public enum EventPriority {
	LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR
}
