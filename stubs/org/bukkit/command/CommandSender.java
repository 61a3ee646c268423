// Stand-in for Bukkit's CommandSender.
package org.bukkit.command;

public class CommandSender{

	private String name;
	private String permission;

	public CommandSender(String name, String permission){
		this.name = name;
		this.permission = permission;
	}

	public String getName(){
		return name;
	}

	public boolean hasPermission(String perm){
		return permission.equals("*") || permission.equals(perm);
	}

	/**
	 * Prints to standard output rather than messaging.
	 */
	public void sendMessage(String message){
		System.out.println("[" + name + "] " + message);
	}
}
