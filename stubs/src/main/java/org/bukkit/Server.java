// Stand-in of the Bukkit API: what a plugin asks of the server that runs it.
package org.bukkit;

import java.util.logging.Logger;

import org.bukkit.plugin.PluginManager;

public interface Server {

	Logger getLogger();

	PluginManager getPluginManager();
}
