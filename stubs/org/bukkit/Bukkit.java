// Stand-in for the Bukkit server.
package org.bukkit;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

import ru.tehkode.permissions.bukkit.PermissionsEx;

public class Bukkit{

	private static Map<String, Player> players = new HashMap<>();

	public static Player getPlayerExact(String name){
		return players.get(name);
	}

	public static CommandSender getConsoleSender(){
		return new CommandSender("CONSOLE", "*");
	}

	/**
	 * Prints the command line instead of running it and always returns true, unlike Bukkit, which
	 * executes the command.
	 */
	public static boolean dispatchCommand(CommandSender sender, String line){
		System.out.println(line);
		return true;
	}

	public static void main(String[] args) throws Exception{
		Map<String, Object> yml = new Yaml().load(Bukkit.class.getResourceAsStream("/plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) yml.get("main")).newInstance();
		plugin.dataFolder = new File("plugins", (String) yml.get("name"));
		plugin.onLoad();
		plugin.onEnable();
		Scanner in = new Scanner(System.in);
		while(in.hasNextLine()){
			String[] words = in.nextLine().split(" +");
			if(words[0].equals("join")){
				players.put(words[1], new Player(words[1], words.length > 3 ? words[3] : ""));
				PermissionsEx.groups.put(words[1], words[2]);
				continue;
			}
			Player player = players.get(words[0]);
			int i = player == null ? 0 : 1;
			if(((Map<?, ?>) yml.get("commands")).containsKey(words[i]))
				plugin.onCommand(player == null ? getConsoleSender() : player, new Command(), words[i], Arrays.copyOfRange(words, i + 1, words.length));
		}
	}
}
