// Stand-in for the aiwu platform SDK, which no registry serves: compiled against, not shipped.
package com.aiwu.sdk.model;

public class RoleUserInfo
{
	private String coin;
	private String currency;
	private String roleId;
	private String roleName;
	private String roleLevel;
	private String vipLevel;

	public void setCoin(String coin)
	{
		this.coin = coin;
	}

	public void setCurrency(String currency)
	{
		this.currency = currency;
	}

	public void setRoleId(String roleId)
	{
		this.roleId = roleId;
	}

	public void setRoleName(String roleName)
	{
		this.roleName = roleName;
	}

	public void setRoleLevel(String roleLevel)
	{
		this.roleLevel = roleLevel;
	}

	public void setVipLevel(String vipLevel)
	{
		this.vipLevel = vipLevel;
	}
}
