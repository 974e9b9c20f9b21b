package cn.com.sellato.data.bean;

/**
 * One reading of the CPU-reading service: speed, temperature and load.
 */
public class CpuInfo {
	private int speed;
	private int temp;
	private double load;

	public int getSpeed() {
		return speed;
	}

	public void setSpeed(int speed) {
		this.speed = speed;
	}

	public int getTemp() {
		return temp;
	}

	public void setTemp(int temp) {
		this.temp = temp;
	}

	public double getLoad() {
		return load;
	}

	public void setLoad(double load) {
		this.load = load;
	}
}
