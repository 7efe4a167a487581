// Stand-in of the Bukkit API: a configuration whose dotted paths are nested sections, saved as YAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public abstract class FileConfiguration {

	public static class Options {

		private boolean copyDefaults;

		/** With true, save writes each default whose path is not set. */
		public Options copyDefaults(boolean value) {
			copyDefaults = value;
			return this;
		}
	}

	final Map<String, Object> root = new LinkedHashMap<>();
	private final Map<String, Object> defaults = new LinkedHashMap<>();
	private final Options options = new Options();

	public Options options() {
		return options;
	}

	/** The section that holds the path's last key, or null where a section is missing. */
	@SuppressWarnings("unchecked")
	private Map<String, Object> section(String path, boolean create) {
		Map<String, Object> section = root;
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1 && section != null; i++) {
			Object child = section.get(keys[i]);
			if (!(child instanceof Map) && create) {
				child = new LinkedHashMap<String, Object>();
				section.put(keys[i], child);
			}
			section = child instanceof Map ? (Map<String, Object>) child : null;
		}
		return section;
	}

	private static String lastKey(String path) {
		return path.substring(path.lastIndexOf('.') + 1);
	}

	/** A default alone does not make a path set. */
	public boolean isSet(String path) {
		Map<String, Object> section = section(path, false);
		return section != null && section.containsKey(lastKey(path));
	}

	public String getString(String path) {
		Object value = isSet(path) ? section(path, false).get(lastKey(path)) : defaults.get(path);
		return value == null ? null : value.toString();
	}

	/** A null value removes the path. */
	public void set(String path, Object value) {
		if (value == null) {
			Map<String, Object> section = section(path, false);
			if (section != null) {
				section.remove(lastKey(path));
			}
		} else {
			section(path, true).put(lastKey(path), value);
		}
	}

	public void addDefault(String path, Object value) {
		defaults.put(path, value);
	}

	/** Writes the configuration in UTF-8, and creates the missing folders. */
	public void save(File file) throws IOException {
		if (options.copyDefaults) {
			for (Map.Entry<String, Object> entry : defaults.entrySet()) {
				if (!isSet(entry.getKey())) {
					set(entry.getKey(), entry.getValue());
				}
			}
		}
		file.getAbsoluteFile().getParentFile().mkdirs();
		DumperOptions dumper = new DumperOptions();
		dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer writer = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
			new Yaml(dumper).dump(root, writer);
		}
	}
}
