// Stand-in for Bukkit's JavaPlugin.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;

public abstract class JavaPlugin{

	private YamlConfiguration config;
	public File dataFolder;

	public File getDataFolder(){
		return dataFolder;
	}

	public void saveDefaultConfig(){
		File file = new File(dataFolder, "config.yml");
		dataFolder.mkdirs();
		try {
			if(!file.exists())
				Files.copy(getClass().getResourceAsStream("/config.yml"), file.toPath());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public YamlConfiguration getConfig(){
		// Loads only the file on disk; Bukkit also attaches the bundled config.yml as defaults.
		if(config == null)
			config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
		return config;
	}

	public abstract void onLoad();

	public abstract void onEnable();

	public abstract boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
