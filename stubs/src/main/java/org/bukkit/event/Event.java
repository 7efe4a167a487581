// Stand-in of the Bukkit API: what the server tells the listeners about.
package org.bukkit.event;

public abstract class Event {
}
