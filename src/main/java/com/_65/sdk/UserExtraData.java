/*
 * Role report the game fills and passes through _65User.submitExtraData to the channel plugin;
 * fields stay null or 0 until set, except the party name.
 */
package com._65.sdk;

/**
 * 游戏上报的角色数据
 */
public class UserExtraData {

	private int dataType;
	private String roleID;
	private String roleName;
	/**
	 * Level as a string; GuopanChannelTest sends the same role at levels 1, 2, 2 and expects
	 * report types 102, 101, 100.
	 */
	private String roleLevel;
	private String rolePartyName = "";//游戏不传帮派时为空串
	private long createRoleTime;
	/**
	 * Numeric server id; serverIDStr holds a separate string form, and neither is derived from the
	 * other here.
	 */
	private int serverID;
	private String serverIDStr;
	private String serverName;
	private String vipLevel;
	private String channal_result;

	public void setDataType(int dataType) {
		this.dataType = dataType;
	}

	public String getRoleID() {
		return roleID;
	}

	public void setRoleID(String roleID) {
		this.roleID = roleID;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getRoleLevel() {
		return roleLevel;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public String getRolePartyName() {
		return rolePartyName;
	}

	public void setRolePartyName(String rolePartyName) {
		this.rolePartyName = rolePartyName;
	}

	public long getCreateRoleTime() {
		return createRoleTime;
	}

	public void setCreateRoleTime(long createRoleTime) {
		this.createRoleTime = createRoleTime;
	}

	public int getServerID() {
		return serverID;
	}

	public void setServerID(int serverID) {
		this.serverID = serverID;
	}

	public String getServerIDStr() {
		return serverIDStr;
	}

	public void setServerIDStr(String serverIDStr) {
		this.serverIDStr = serverIDStr;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getVipLevel() {
		return vipLevel;
	}

	public void setVipLevel(String vipLevel) {
		this.vipLevel = vipLevel;
	}

	public String getChannal_result() {
		return channal_result;
	}

	public void setChannal_result(String channal_result) {
		this.channal_result = channal_result;
	}
}
