// Stand-in for PermissionsEx: groups kept in memory.
package ru.tehkode.permissions.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;

import ru.tehkode.permissions.PermissionGroup;
import ru.tehkode.permissions.PermissionUser;

public class PermissionsEx{

	public static Map<String, String> groups = new HashMap<>();

	public static PermissionsEx getPermissionManager(){
		return new PermissionsEx();
	}

	public PermissionUser getUser(Player player){
		// The group comes only from the static groups map, keyed by player name, with "default"
		// when the name is absent.
		return new PermissionUser(getGroup(groups.getOrDefault(player.getName(), "default")));
	}

	public PermissionGroup getGroup(String name){
		return new PermissionGroup(name);
	}
}
