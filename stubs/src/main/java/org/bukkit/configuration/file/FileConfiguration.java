// Stand-in for Bukkit's YAML configuration: flat keys, saved values over bundled defaults.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {

	private final File file;
	private final Map<String, Object> defaults = new LinkedHashMap<>(), values = new LinkedHashMap<>();
	private boolean copyDefaults;

	public FileConfiguration(File file, InputStream defaults) {
		this.file = file;
		this.defaults.putAll(new Yaml().<Map<String, Object>>load(defaults));
		if(file.exists()) {
			try(Reader reader = Files.newBufferedReader(file.toPath())) {
				values.putAll(new Yaml().<Map<String, Object>>load(reader));
			} catch(IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}

	public FileConfiguration options() {
		return this;
	}

	public FileConfiguration copyDefaults(boolean copyDefaults) {
		this.copyDefaults = copyDefaults;
		return this;
	}

	public String getString(String key) {
		// Keys are looked up as whole top-level names, so a dotted key never reaches a nested
		// section as it would in Bukkit, where dots separate path parts.
		Object value = values.containsKey(key) ? values.get(key) : defaults.get(key);
		return value == null ? null : value.toString();
	}

	/** Writes the saved values, with every bundled key added when copyDefaults is on. */
	public void save() {
		Map<String, Object> out = new LinkedHashMap<>();
		if(copyDefaults) {
			out.putAll(defaults);
		}
		out.putAll(values);
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getParentFile().mkdirs();
		try(Writer writer = Files.newBufferedWriter(file.toPath())) {
			new Yaml(options).dump(out, writer);
		} catch(IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
