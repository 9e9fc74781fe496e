// Stand-in for the Bukkit API, which no registry here serves: see README.md.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Values live in nested maps, one per dotted path section. A getter falls back to the value given
 * to addDefault, then to null, 0, 0.0, false or an empty list.
 */
public abstract class FileConfiguration {

	protected final Map<String, Object> map = new LinkedHashMap<String, Object>();
	private final Map<String, Object> defaults = new LinkedHashMap<String, Object>();
	private final FileConfigurationOptions options = new FileConfigurationOptions();

	public FileConfigurationOptions options() {
		return options;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public double getDouble(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).doubleValue() : 0.0;
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	/**
	 * Every item becomes text through String.valueOf, nested maps, lists and null included,
	 * whereas Bukkit keeps only strings and primitive wrappers and skips other items.
	 */
	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<String>();
		Object value = get(path);
		if (value instanceof List) {
			for (Object item : (List<?>) value) {
				list.add(String.valueOf(item));
			}
		}
		return list;
	}

	/** A null value removes the key. */
	public void set(String path, Object value) {
		put(map, path, value);
	}

	public void addDefault(String path, Object value) {
		put(defaults, path, value);
	}

	/** Creates missing folders. With copyDefaults on, defaults missing from the values are written too. */
	public void save(File file) throws IOException {
		if (options.copyDefaults()) {
			merge(defaults, map);
		}
		File parent = file.getAbsoluteFile().getParentFile();
		parent.mkdirs();
		Files.write(file.toPath(), saveToString().getBytes(StandardCharsets.UTF_8));
	}

	public abstract String saveToString();

	private Object get(String path) {
		Object value = find(map, path);
		return value != null ? value : find(defaults, path);
	}

	private static Object find(Map<String, Object> root, String path) {
		Object value = root;
		// The separator is always a dot; Bukkit lets options().pathSeparator change it, and this
		// options class has no such setting.
		for (String key : path.split("\\.")) {
			if (!(value instanceof Map)) {
				return null;
			}
			value = ((Map<?, ?>) value).get(key);
		}
		return value;
	}

	@SuppressWarnings("unchecked")
	private static void put(Map<String, Object> root, String path, Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> section = root;
		for (int i = 0; i < keys.length - 1; i++) {
			Object child = section.get(keys[i]);
			if (!(child instanceof Map)) {
				if (value == null) {
					return;
				}
				child = new LinkedHashMap<String, Object>();
				section.put(keys[i], child);
			}
			section = (Map<String, Object>) child;
		}
		if (value == null) {
			section.remove(keys[keys.length - 1]);
		} else {
			section.put(keys[keys.length - 1], value);
		}
	}

	@SuppressWarnings("unchecked")
	private static void merge(Map<String, Object> from, Map<String, Object> into) {
		for (Map.Entry<String, Object> entry : from.entrySet()) {
			Object there = into.get(entry.getKey());
			if (entry.getValue() instanceof Map) {
				if (!(there instanceof Map)) {
					if (there != null) {
						continue;
					}
					there = new LinkedHashMap<String, Object>();
					into.put(entry.getKey(), there);
				}
				merge((Map<String, Object>) entry.getValue(), (Map<String, Object>) there);
			} else if (there == null) {
				into.put(entry.getKey(), entry.getValue());
			}
		}
	}
}
