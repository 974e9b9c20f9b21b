package cn.com.sellato.configure;

/**
 * Holds branding text and language switches. Every field has a default, so an unset instance is
 * still usable.
 */
public class CustomerConfig {
	private String version = "ViewPowerCS V1.00";
	/**
	 * Logo and URL default to empty strings, not null, so callers get "" when nothing is set.
	 */
	private String customerLogo = "";
	private String customerName = "ViewPowerCS";
	private String customerURL = "";	//网站地址
	/**
	 * The language switches are independent. By default only English is on, and more than one may
	 * be enabled.
	 */
	private boolean showEnglish = true;
	private boolean showTurkish = false;
	private boolean showRussian = false;
	private boolean showTraditional = false;
	/**
	 * @return the version
	 */
	public String getVersion() {
		return version;
	}
	/**
	 * @param version the version to set
	 */
	public void setVersion(String version) {
		this.version = version;
	}
	/**
	 * @return the customerLogo
	 */
	public String getCustomerLogo() {
		return customerLogo;
	}
	/**
	 * @param customerLogo the customerLogo to set
	 */
	public void setCustomerLogo(String customerLogo) {
		this.customerLogo = customerLogo;
	}
	/**
	 * @return the customerName
	 */
	public String getCustomerName() {
		return customerName;
	}
	/**
	 * @param customerName the customerName to set
	 */
	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}
	/**
	 * @return the customerURL
	 */
	public String getCustomerURL() {
		return customerURL;
	}
	/**
	 * @param customerURL the customerURL to set
	 */
	public void setCustomerURL(String customerURL) {
		this.customerURL = customerURL;
	}
	/**
	 * @return the showEnglish
	 */
	public boolean isShowEnglish() {
		return showEnglish;
	}
	/**
	 * @param showEnglish the showEnglish to set
	 */
	public void setShowEnglish(boolean showEnglish) {
		this.showEnglish = showEnglish;
	}
	/**
	 * @return the showTurkish
	 */
	public boolean isShowTurkish() {
		return showTurkish;
	}
	/**
	 * @param showTurkish the showTurkish to set
	 */
	public void setShowTurkish(boolean showTurkish) {
		this.showTurkish = showTurkish;
	}
	/**
	 * @return the showRussian
	 */
	public boolean isShowRussian() {
		return showRussian;
	}
	/**
	 * @param showRussian the showRussian to set
	 */
	public void setShowRussian(boolean showRussian) {
		this.showRussian = showRussian;
	}
	/**
	 * @param showTraditional the showTraditional to set
	 */
	public void setShowTraditional(boolean showTraditional) {
		this.showTraditional = showTraditional;
	}
	/**
	 * @return the showTraditional
	 */
	public boolean isShowTraditional() {
		return showTraditional;
	}
	
	/** A plain key of ups.properties (CustomerName, RootContext), as 003 and 004 read it. */
	public static String getString(String key) {
		return Config.getString(key);
	}
}
