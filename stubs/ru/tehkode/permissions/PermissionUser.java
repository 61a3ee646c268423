// Stand-in for PermissionsEx's PermissionUser.
package ru.tehkode.permissions;

public class PermissionUser{

	private PermissionGroup group;

	public PermissionUser(PermissionGroup group){
		this.group = group;
	}

	public PermissionGroup[] getGroups(){
		// One group only, unlike PermissionsEx.
		return new PermissionGroup[]{group};
	}

	public String[] getGroupNames(){
		return new String[]{group.getName()};
	}
}
