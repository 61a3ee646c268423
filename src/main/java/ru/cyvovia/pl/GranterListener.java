/*
 * Bukkit plugin for a grant command: a sender with granter.use gives an online player a group by
 * running console commands from the config key "command". For player senders, onCommand asks
 * getAvailableCount, which subtracts the grant count kept in storage.yml from a config limit,
 * compares group weights and then records the grant. loadPlayers must run before any command reads
 * storage.
 */
package ru.cyvovia.pl;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

import ru.tehkode.permissions.PermissionGroup;
import ru.tehkode.permissions.PermissionUser;
import ru.tehkode.permissions.bukkit.PermissionsEx;

public class GranterListener extends JavaPlugin{

	private File storageFile;
	private YamlConfiguration storage;

	private boolean debug = false;

	public void onLoad(){
		// Writes the bundled config.yml into the data folder only when no file exists there, so
		// admin edits are kept.
		saveDefaultConfig();
	}

	public void onEnable(){
		loadPlayers();
	}

	private void loadPlayers() {

		storageFile = new File(getDataFolder() , "storage.yml");
		if(!storageFile.exists()){
			try {
				storageFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// Loads the possibly empty file; grant counts are read from and saved back to this same
		// object.
		storage = YamlConfiguration.loadConfiguration(storageFile);

	}

	public boolean onCommand(CommandSender sender, Command com, String label, String[] args){

		if(sender.hasPermission("granter.use") && args.length == 0){
			sender.sendMessage("§fПомощь в использование");
			sender.sendMessage("§c/grant [никнейм] [группа] - §fПодарить донат");
			return true;
		}

		if(!sender.hasPermission("granter.use")){
			sender.sendMessage("§fУ вас §cнедостаточно§f прав.");
			return true;
		}

		if(args.length != 2){
			sender.sendMessage("§fУкажите §cимя игрока §fи §6название привилегии,§f которую вы хотите вручить.");
			return true;
		}

		String player = args[0];
		String group = args[1];

		Player p = Bukkit.getPlayerExact(player);
		if(p == null){
			sender.sendMessage("§fИгрок §cне найден!");
			return true;
		}

		if(sender.getName().equalsIgnoreCase(p.getName())){
			sender.sendMessage("§fВы не можете дать донат §cсамому §fсебе");
			return true;
		}

		if(sender instanceof Player){
			Player psender = (Player) sender;
			int ac = getAvailableCount(psender, group);
			// -1 means no limit is configured for this group and the sender's first group, with no
			// grants recorded; -1337 is a configured value treated as unlimited and never counted.
			if(ac == -1){
				sender.sendMessage("§fВы не можете §cвыдать §fтакую привилегию!");
				return true;
			} else if(ac <= 0 && ac != -1337){
				sender.sendMessage("§fВы больше не можете §cвыдавать §fэту привилегию");
				return true;
			}

			PermissionGroup pg = PermissionsEx.getPermissionManager().getUser(p).getGroups()[0];
			PermissionGroup gg = PermissionsEx.getPermissionManager().getGroup(group);
			// Compares against the target's first group; groups missing from the weight section
			// weigh 0.
			if(getWeight(pg.getName()) > getWeight(gg.getName())){
				sender.sendMessage("§fИгрок уже имеет §cпривилегию §fполучше!");
				return true;
			} else if(pg.getName().equalsIgnoreCase(gg.getName())){
				sender.sendMessage("§fИгрок уже имеет эту §cпривилегию!");
				return true;
			}

			// Entries are separated by ';' and each runs as console with %player%, %granter% and
			// %group% substituted.
			String[] commands = getConfig().getString("command").split(";");
			for(String s : commands)
				Bukkit.dispatchCommand(Bukkit.getConsoleSender(), s.replace("%player%", p.getName()).replace("%granter%", sender.getName()).replace("%group%", gg.getName()));

			// Unlimited grants skip the counter, so getAvailableCount keeps returning -1337.
			if(ac != -1337){
				storage.set(getClearName(sender.getName()) + "." + group.toLowerCase(), getGrants(psender, group) + 1);
				try {
					storage.save(storageFile);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			int newAc;
			// Recomputed after the save so the remaining number includes this grant.
			sender.sendMessage("§fУспешно выдан§6 " + gg.getName() + ((newAc = getAvailableCount(psender, group)) != -1337 ? (newAc > 0 ? ". §fМожно выдать ещё " + newAc : ". §fВы больше не сможете выдавать эту привилегию") : "."));
		}else{

			// Non-player senders such as the console skip limits and weight checks, and the group
			// name is used exactly as typed.
			String[] commands = getConfig().getString("command").split(";");
			for(String s : commands)
				Bukkit.dispatchCommand(Bukkit.getConsoleSender(), s.replace("%player%", p.getName()).replace("%granter%", sender.getName()).replace("%group%", group));

			sender.sendMessage("§fУспешно выдан§6 " + group);
		}

		return true;
	}

	public int getAvailableCount(Player psender, String group){
		PermissionUser user = PermissionsEx.getPermissionManager().getUser(psender);
		String playerGroup = user.getGroupNames()[0];

		// For example, a limit of 3 at "vip.default" with 1 stored grant gives 2.
		return getConfig().getInt(group.toLowerCase() + "." + playerGroup ,-1) - getGrants(psender, group);
	}

	public int getGrants(Player psender, String group){
		return storage.getInt(getClearName(psender.getName()) + "." + group.toLowerCase(), 0);
	}

	public String getClearName(String s){
		// Dots are replaced because YAML paths split on '.', so "Ab.c" is stored under "ab c".
		return String.valueOf(s).toLowerCase().replace('.', ' ');
	}

	public int getWeight(String group){
		return getConfig().getInt("weight." + group.toLowerCase(), 0);
	}

}
