package cn.com.sellato.data.bean;

import java.io.Serializable;

/**
 * Load data of a UPS. The processors create one, but no member of it is used yet.
 */
public class LoadInfo implements Serializable {

	private static final long serialVersionUID = 941965439839779331L;

}
