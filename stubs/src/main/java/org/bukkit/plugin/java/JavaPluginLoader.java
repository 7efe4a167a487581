// Stand-in of the Bukkit API: loads a plugin jar as a server does.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public final class JavaPluginLoader {

	private JavaPluginLoader() {
	}

	/**
	 * Reads plugin.yml from the jar (or classes folder) and makes its main class, whose data folder
	 * is the folder NAME in the plugins folder given.
	 */
	@SuppressWarnings("unchecked")
	public static JavaPlugin loadPlugin(File jar, File pluginsFolder) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() },
				JavaPlugin.class.getClassLoader());
		Map<String, Object> description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new Yaml().load(in);
		}
		JavaPlugin.loadingDataFolder = new File(pluginsFolder, (String) description.get("name"));
		JavaPlugin plugin = loader.loadClass((String) description.get("main")).asSubclass(JavaPlugin.class)
				.getDeclaredConstructor().newInstance();
		plugin.commands = (Map<String, Map<String, Object>>) description.get("commands");
		return plugin;
	}
}
