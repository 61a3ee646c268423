// Stand-in for PermissionsEx's PermissionGroup.
package ru.tehkode.permissions;

public class PermissionGroup{

	private String name;

	public PermissionGroup(String name){
		this.name = name;
	}

	public String getName(){
		return name;
	}
}
