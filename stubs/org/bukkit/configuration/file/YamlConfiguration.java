// Stand-in for Bukkit's YamlConfiguration, through SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration{

	private Map<String, Object> root = new LinkedHashMap<>();

	public static YamlConfiguration loadConfiguration(File file){
		YamlConfiguration config = new YamlConfiguration();
		try {
			Map<String, Object> map = new Yaml().load(new String(Files.readAllBytes(file.toPath()), "UTF-8"));
			if(map != null)
				config.root = map;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return config;
	}

	private Object get(String path){
		Object o = root;
		for(String key : path.split("\\."))
			o = o instanceof Map ? ((Map<?, ?>) o).get(key) : null;
		return o;
	}

	public String getString(String path){
		return (String) get(path);
	}

	public int getInt(String path, int def){
		// Only an Integer counts here; Bukkit also converts other numbers, such as a Long, to int.
		return get(path) instanceof Integer ? (Integer) get(path) : def;
	}

	public void set(String path, Object value){
		String[] keys = path.split("\\.");
		Map<String, Object> map = root;
		for(int i = 0; i < keys.length - 1; i++)
			map = (Map<String, Object>) map.computeIfAbsent(keys[i], k -> new LinkedHashMap<>());
		map.put(keys[keys.length - 1], value);
	}

	public void save(File file) throws IOException{
		Files.write(file.toPath(), new Yaml().dump(root).getBytes("UTF-8"));
	}
}
