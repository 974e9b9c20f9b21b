package cn.com.sellato.data.bean;

import java.io.Serializable;

/**
 * Page mapping of a protocol for the web edition. No member of it is used yet.
 */
public class WebMapping implements Serializable {

	private static final long serialVersionUID = 4501381484728709419L;

}
