package cn.com.sellato.data.bean;

import java.io.Serializable;

/**
 * Everything the information window shows about one UPS: its protocol id and the identity,
 * rating, battery and purchase beans of its processor (or of the UPS tree XML).
 */
public class UpsInfo implements Serializable {

	private static final long serialVersionUID = 1116556176933577692L;

	private String protocolType;
	private UpsIdentity identity;
	private RatingInfo ratingInfo;
	private BatteryNumber batteryNumber;
	private BuyInfo buyInfo;

	public UpsInfo(String protocolType, UpsIdentity identity, RatingInfo ratingInfo, BatteryNumber batteryNumber,
			BuyInfo buyInfo) {
		this.protocolType = protocolType;
		this.identity = identity;
		this.ratingInfo = ratingInfo;
		this.batteryNumber = batteryNumber;
		this.buyInfo = buyInfo;
	}

	public String getProtocolType() {
		return protocolType;
	}

	public UpsIdentity getIdentity() {
		return identity;
	}

	public RatingInfo getRatingInfo() {
		return ratingInfo;
	}

	public BatteryNumber getBatteryNumber() {
		return batteryNumber;
	}

	public BuyInfo getBuyInfo() {
		return buyInfo;
	}
}
