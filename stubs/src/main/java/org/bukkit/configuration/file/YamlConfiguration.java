// Stand-in of the Bukkit API: a configuration read from a YAML file.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

	/** A missing or unreadable file gives an empty configuration. */
	@SuppressWarnings("unchecked")
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		if (file.exists()) {
			try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
				Object data = new Yaml().load(reader);
				if (data instanceof Map) {
					config.root.putAll((Map<String, Object>) data);
				}
			} catch (IOException e) {
				Logger.getLogger("Minecraft").log(Level.SEVERE, "Could not load " + file, e);
			}
		}
		return config;
	}
}
