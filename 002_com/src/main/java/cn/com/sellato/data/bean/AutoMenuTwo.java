/*
 * Pairs one AutoMenuItem with an optional list of further AutoMenuItem entries for the second menu
 * level.
 */
package cn.com.sellato.data.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AutoMenuTwo implements Serializable {
	
	private static final long serialVersionUID = 4666643820243249941L;
	
	private AutoMenuItem _item;
	private List<AutoMenuItem> _items = new ArrayList<AutoMenuItem>();
	
	public AutoMenuTwo(AutoMenuItem item, List<AutoMenuItem> items){
		_item = item;
		// A null list leaves the field null rather than empty, so getItems can return null and
		// callers must check before iterating.
		if(items != null){
			_items.addAll(items);
		}else{
			_items = null;
		}
	}
	
	public AutoMenuItem getItem() {
		return _item;
	}
	public void setItem(AutoMenuItem _item) {
		this._item = _item;
	}
	public List<AutoMenuItem> getItems() {
		return _items;
	}
	public void setItems(List<AutoMenuItem> _items) {
		this._items = _items;
	}
}
