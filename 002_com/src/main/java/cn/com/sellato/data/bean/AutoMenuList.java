package cn.com.sellato.data.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The menu bar of a protocol: the first-level menus, each an AutoMenuOne.
 */
public class AutoMenuList implements Serializable {

	private static final long serialVersionUID = -1894474538973147201L;

	private List<AutoMenuOne> menuList;

	public List<AutoMenuOne> getMenuList() {
		return menuList;
	}

	public void setMenuList(List<AutoMenuOne> menuList) {
		this.menuList = menuList;
	}
}
