/*
 * Holds one top-level menu entry: a text label, an int value and an ordered list of AutoMenuTwo
 * children.
 */
package cn.com.sellato.data.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AutoMenuOne implements Serializable{

	private static final long serialVersionUID = 1311134513825418871L;
	
	private String _label;
	private int _data;
	private List<AutoMenuTwo> _items = new ArrayList<AutoMenuTwo>();
	
	/**
	 * The children are copied into this object's own list, so later changes to the caller's list
	 * are not seen here; passing a null list throws NullPointerException from addAll.
	 */
	public AutoMenuOne(String label, int data, List<AutoMenuTwo> items){
		this._label = label;
		this._data = data;
		_items.addAll(items);
	}
	
	public List<AutoMenuTwo> getItems() {
		return _items;
	}
	/**
	 * The new list is stored by reference, unlike in the constructor, so the caller and this bean
	 * then share one list.
	 */
	public void setItems(List<AutoMenuTwo> _items) {
		this._items = _items;
	}
	public String getLabel() {
		return _label;
	}
	public void setLabel(String _label) {
		this._label = _label;
	}
	public int getData() {
		return _data;
	}
	public void setData(int _data) {
		this._data = _data;
	}
	
}
