// Stand-in of the Bukkit API: the base of a plugin's main class, with its data folder and config.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public abstract class JavaPlugin {

	/** Set by JavaPluginLoader while it makes the main class, so field initializers can use it. */
	static File loadingDataFolder;

	private final File dataFolder = loadingDataFolder;
	private final File configFile = new File(dataFolder, "config.yml");
	Map<String, Map<String, Object>> commands;
	private FileConfiguration config;

	public File getDataFolder() {
		return dataFolder;
	}

	/** The command that this plugin's plugin.yml declares under that name, or null. */
	public Command getCommand(String name) {
		if (commands == null || !commands.containsKey(name)) {
			return null;
		}
		return new Command(name, (String) commands.get(name).get("usage"));
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	public void reloadConfig() {
		config = YamlConfiguration.loadConfiguration(configFile);
	}

	public void saveConfig() {
		try {
			getConfig().save(configFile);
		} catch (IOException e) {
			Bukkit.getServer().getLogger().log(Level.SEVERE, "Could not save config.yml", e);
		}
	}

	/** Copies the config.yml bundled in the plugin jar, when none exists yet. */
	public void saveDefaultConfig() {
		if (configFile.exists()) {
			return;
		}
		configFile.getParentFile().mkdirs();
		try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
			Files.copy(in, configFile.toPath());
		} catch (IOException e) {
			Bukkit.getServer().getLogger().log(Level.SEVERE, "Could not save config.yml", e);
		}
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	/** Returning false makes the server send the command's usage. */
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}
}
