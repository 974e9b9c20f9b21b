package cn.com.sellato.data.bean;

/**
 * Status flags of a Taurus UPS. Field capable<r>b<n> is bit n of status register r (25 to 29)
 * read by TaurusProcessor, which writes the fields by name through BeanWrapper. Bit 15 of
 * register 29 has no field; it only drives its event.
 */
public class CapabilityTaurus extends Capability {

	private static final long serialVersionUID = 2298772012349024676L;

	private boolean capable25b0;
	private boolean capable25b1;
	private boolean capable25b2;
	private boolean capable25b3;
	private boolean capable25b4;
	private boolean capable25b5;
	private boolean capable25b6;
	private boolean capable25b7;
	private boolean capable25b8;
	private boolean capable25b9;
	private boolean capable25b10;
	private boolean capable25b11;
	private boolean capable25b12;
	private boolean capable25b13;
	private boolean capable25b14;
	private boolean capable25b15;
	private boolean capable26b0;
	private boolean capable26b1;
	private boolean capable26b2;
	private boolean capable26b3;
	private boolean capable26b4;
	private boolean capable26b5;
	private boolean capable26b6;
	private boolean capable26b7;
	private boolean capable26b8;
	private boolean capable26b9;
	private boolean capable26b10;
	private boolean capable26b11;
	private boolean capable26b12;
	private boolean capable26b13;
	private boolean capable26b14;
	private boolean capable26b15;
	private boolean capable27b0;
	private boolean capable27b1;
	private boolean capable27b2;
	private boolean capable27b3;
	private boolean capable27b4;
	private boolean capable27b5;
	private boolean capable27b6;
	private boolean capable27b7;
	private boolean capable27b8;
	private boolean capable27b9;
	private boolean capable27b10;
	private boolean capable27b11;
	private boolean capable27b12;
	private boolean capable27b13;
	private boolean capable27b14;
	private boolean capable27b15;
	private boolean capable28b0;
	private boolean capable28b1;
	private boolean capable28b2;
	private boolean capable28b3;
	private boolean capable28b4;
	private boolean capable28b5;
	private boolean capable28b6;
	private boolean capable28b7;
	private boolean capable28b8;
	private boolean capable28b9;
	private boolean capable28b10;
	private boolean capable28b11;
	private boolean capable28b12;
	private boolean capable28b13;
	private boolean capable28b14;
	private boolean capable28b15;
	private boolean capable29b0;
	private boolean capable29b1;
	private boolean capable29b2;
	private boolean capable29b3;
	private boolean capable29b4;
	private boolean capable29b5;
	private boolean capable29b6;
	private boolean capable29b7;
	private boolean capable29b8;
	private boolean capable29b9;
	private boolean capable29b10;
	private boolean capable29b11;
	private boolean capable29b12;
	private boolean capable29b13;
	private boolean capable29b14;

	public boolean isCapable25b0() {
		return capable25b0;
	}

	public void setCapable25b0(boolean capable25b0) {
		this.capable25b0 = capable25b0;
	}

	public boolean isCapable25b1() {
		return capable25b1;
	}

	public void setCapable25b1(boolean capable25b1) {
		this.capable25b1 = capable25b1;
	}

	public boolean isCapable25b2() {
		return capable25b2;
	}

	public void setCapable25b2(boolean capable25b2) {
		this.capable25b2 = capable25b2;
	}

	public boolean isCapable25b3() {
		return capable25b3;
	}

	public void setCapable25b3(boolean capable25b3) {
		this.capable25b3 = capable25b3;
	}

	public boolean isCapable25b4() {
		return capable25b4;
	}

	public void setCapable25b4(boolean capable25b4) {
		this.capable25b4 = capable25b4;
	}

	public boolean isCapable25b5() {
		return capable25b5;
	}

	public void setCapable25b5(boolean capable25b5) {
		this.capable25b5 = capable25b5;
	}

	public boolean isCapable25b6() {
		return capable25b6;
	}

	public void setCapable25b6(boolean capable25b6) {
		this.capable25b6 = capable25b6;
	}

	public boolean isCapable25b7() {
		return capable25b7;
	}

	public void setCapable25b7(boolean capable25b7) {
		this.capable25b7 = capable25b7;
	}

	public boolean isCapable25b8() {
		return capable25b8;
	}

	public void setCapable25b8(boolean capable25b8) {
		this.capable25b8 = capable25b8;
	}

	public boolean isCapable25b9() {
		return capable25b9;
	}

	public void setCapable25b9(boolean capable25b9) {
		this.capable25b9 = capable25b9;
	}

	public boolean isCapable25b10() {
		return capable25b10;
	}

	public void setCapable25b10(boolean capable25b10) {
		this.capable25b10 = capable25b10;
	}

	public boolean isCapable25b11() {
		return capable25b11;
	}

	public void setCapable25b11(boolean capable25b11) {
		this.capable25b11 = capable25b11;
	}

	public boolean isCapable25b12() {
		return capable25b12;
	}

	public void setCapable25b12(boolean capable25b12) {
		this.capable25b12 = capable25b12;
	}

	public boolean isCapable25b13() {
		return capable25b13;
	}

	public void setCapable25b13(boolean capable25b13) {
		this.capable25b13 = capable25b13;
	}

	public boolean isCapable25b14() {
		return capable25b14;
	}

	public void setCapable25b14(boolean capable25b14) {
		this.capable25b14 = capable25b14;
	}

	public boolean isCapable25b15() {
		return capable25b15;
	}

	public void setCapable25b15(boolean capable25b15) {
		this.capable25b15 = capable25b15;
	}

	public boolean isCapable26b0() {
		return capable26b0;
	}

	public void setCapable26b0(boolean capable26b0) {
		this.capable26b0 = capable26b0;
	}

	public boolean isCapable26b1() {
		return capable26b1;
	}

	public void setCapable26b1(boolean capable26b1) {
		this.capable26b1 = capable26b1;
	}

	public boolean isCapable26b2() {
		return capable26b2;
	}

	public void setCapable26b2(boolean capable26b2) {
		this.capable26b2 = capable26b2;
	}

	public boolean isCapable26b3() {
		return capable26b3;
	}

	public void setCapable26b3(boolean capable26b3) {
		this.capable26b3 = capable26b3;
	}

	public boolean isCapable26b4() {
		return capable26b4;
	}

	public void setCapable26b4(boolean capable26b4) {
		this.capable26b4 = capable26b4;
	}

	public boolean isCapable26b5() {
		return capable26b5;
	}

	public void setCapable26b5(boolean capable26b5) {
		this.capable26b5 = capable26b5;
	}

	public boolean isCapable26b6() {
		return capable26b6;
	}

	public void setCapable26b6(boolean capable26b6) {
		this.capable26b6 = capable26b6;
	}

	public boolean isCapable26b7() {
		return capable26b7;
	}

	public void setCapable26b7(boolean capable26b7) {
		this.capable26b7 = capable26b7;
	}

	public boolean isCapable26b8() {
		return capable26b8;
	}

	public void setCapable26b8(boolean capable26b8) {
		this.capable26b8 = capable26b8;
	}

	public boolean isCapable26b9() {
		return capable26b9;
	}

	public void setCapable26b9(boolean capable26b9) {
		this.capable26b9 = capable26b9;
	}

	public boolean isCapable26b10() {
		return capable26b10;
	}

	public void setCapable26b10(boolean capable26b10) {
		this.capable26b10 = capable26b10;
	}

	public boolean isCapable26b11() {
		return capable26b11;
	}

	public void setCapable26b11(boolean capable26b11) {
		this.capable26b11 = capable26b11;
	}

	public boolean isCapable26b12() {
		return capable26b12;
	}

	public void setCapable26b12(boolean capable26b12) {
		this.capable26b12 = capable26b12;
	}

	public boolean isCapable26b13() {
		return capable26b13;
	}

	public void setCapable26b13(boolean capable26b13) {
		this.capable26b13 = capable26b13;
	}

	public boolean isCapable26b14() {
		return capable26b14;
	}

	public void setCapable26b14(boolean capable26b14) {
		this.capable26b14 = capable26b14;
	}

	public boolean isCapable26b15() {
		return capable26b15;
	}

	public void setCapable26b15(boolean capable26b15) {
		this.capable26b15 = capable26b15;
	}

	public boolean isCapable27b0() {
		return capable27b0;
	}

	public void setCapable27b0(boolean capable27b0) {
		this.capable27b0 = capable27b0;
	}

	public boolean isCapable27b1() {
		return capable27b1;
	}

	public void setCapable27b1(boolean capable27b1) {
		this.capable27b1 = capable27b1;
	}

	public boolean isCapable27b2() {
		return capable27b2;
	}

	public void setCapable27b2(boolean capable27b2) {
		this.capable27b2 = capable27b2;
	}

	public boolean isCapable27b3() {
		return capable27b3;
	}

	public void setCapable27b3(boolean capable27b3) {
		this.capable27b3 = capable27b3;
	}

	public boolean isCapable27b4() {
		return capable27b4;
	}

	public void setCapable27b4(boolean capable27b4) {
		this.capable27b4 = capable27b4;
	}

	public boolean isCapable27b5() {
		return capable27b5;
	}

	public void setCapable27b5(boolean capable27b5) {
		this.capable27b5 = capable27b5;
	}

	public boolean isCapable27b6() {
		return capable27b6;
	}

	public void setCapable27b6(boolean capable27b6) {
		this.capable27b6 = capable27b6;
	}

	public boolean isCapable27b7() {
		return capable27b7;
	}

	public void setCapable27b7(boolean capable27b7) {
		this.capable27b7 = capable27b7;
	}

	public boolean isCapable27b8() {
		return capable27b8;
	}

	public void setCapable27b8(boolean capable27b8) {
		this.capable27b8 = capable27b8;
	}

	public boolean isCapable27b9() {
		return capable27b9;
	}

	public void setCapable27b9(boolean capable27b9) {
		this.capable27b9 = capable27b9;
	}

	public boolean isCapable27b10() {
		return capable27b10;
	}

	public void setCapable27b10(boolean capable27b10) {
		this.capable27b10 = capable27b10;
	}

	public boolean isCapable27b11() {
		return capable27b11;
	}

	public void setCapable27b11(boolean capable27b11) {
		this.capable27b11 = capable27b11;
	}

	public boolean isCapable27b12() {
		return capable27b12;
	}

	public void setCapable27b12(boolean capable27b12) {
		this.capable27b12 = capable27b12;
	}

	public boolean isCapable27b13() {
		return capable27b13;
	}

	public void setCapable27b13(boolean capable27b13) {
		this.capable27b13 = capable27b13;
	}

	public boolean isCapable27b14() {
		return capable27b14;
	}

	public void setCapable27b14(boolean capable27b14) {
		this.capable27b14 = capable27b14;
	}

	public boolean isCapable27b15() {
		return capable27b15;
	}

	public void setCapable27b15(boolean capable27b15) {
		this.capable27b15 = capable27b15;
	}

	public boolean isCapable28b0() {
		return capable28b0;
	}

	public void setCapable28b0(boolean capable28b0) {
		this.capable28b0 = capable28b0;
	}

	public boolean isCapable28b1() {
		return capable28b1;
	}

	public void setCapable28b1(boolean capable28b1) {
		this.capable28b1 = capable28b1;
	}

	public boolean isCapable28b2() {
		return capable28b2;
	}

	public void setCapable28b2(boolean capable28b2) {
		this.capable28b2 = capable28b2;
	}

	public boolean isCapable28b3() {
		return capable28b3;
	}

	public void setCapable28b3(boolean capable28b3) {
		this.capable28b3 = capable28b3;
	}

	public boolean isCapable28b4() {
		return capable28b4;
	}

	public void setCapable28b4(boolean capable28b4) {
		this.capable28b4 = capable28b4;
	}

	public boolean isCapable28b5() {
		return capable28b5;
	}

	public void setCapable28b5(boolean capable28b5) {
		this.capable28b5 = capable28b5;
	}

	public boolean isCapable28b6() {
		return capable28b6;
	}

	public void setCapable28b6(boolean capable28b6) {
		this.capable28b6 = capable28b6;
	}

	public boolean isCapable28b7() {
		return capable28b7;
	}

	public void setCapable28b7(boolean capable28b7) {
		this.capable28b7 = capable28b7;
	}

	public boolean isCapable28b8() {
		return capable28b8;
	}

	public void setCapable28b8(boolean capable28b8) {
		this.capable28b8 = capable28b8;
	}

	public boolean isCapable28b9() {
		return capable28b9;
	}

	public void setCapable28b9(boolean capable28b9) {
		this.capable28b9 = capable28b9;
	}

	public boolean isCapable28b10() {
		return capable28b10;
	}

	public void setCapable28b10(boolean capable28b10) {
		this.capable28b10 = capable28b10;
	}

	public boolean isCapable28b11() {
		return capable28b11;
	}

	public void setCapable28b11(boolean capable28b11) {
		this.capable28b11 = capable28b11;
	}

	public boolean isCapable28b12() {
		return capable28b12;
	}

	public void setCapable28b12(boolean capable28b12) {
		this.capable28b12 = capable28b12;
	}

	public boolean isCapable28b13() {
		return capable28b13;
	}

	public void setCapable28b13(boolean capable28b13) {
		this.capable28b13 = capable28b13;
	}

	public boolean isCapable28b14() {
		return capable28b14;
	}

	public void setCapable28b14(boolean capable28b14) {
		this.capable28b14 = capable28b14;
	}

	public boolean isCapable28b15() {
		return capable28b15;
	}

	public void setCapable28b15(boolean capable28b15) {
		this.capable28b15 = capable28b15;
	}

	public boolean isCapable29b0() {
		return capable29b0;
	}

	public void setCapable29b0(boolean capable29b0) {
		this.capable29b0 = capable29b0;
	}

	public boolean isCapable29b1() {
		return capable29b1;
	}

	public void setCapable29b1(boolean capable29b1) {
		this.capable29b1 = capable29b1;
	}

	public boolean isCapable29b2() {
		return capable29b2;
	}

	public void setCapable29b2(boolean capable29b2) {
		this.capable29b2 = capable29b2;
	}

	public boolean isCapable29b3() {
		return capable29b3;
	}

	public void setCapable29b3(boolean capable29b3) {
		this.capable29b3 = capable29b3;
	}

	public boolean isCapable29b4() {
		return capable29b4;
	}

	public void setCapable29b4(boolean capable29b4) {
		this.capable29b4 = capable29b4;
	}

	public boolean isCapable29b5() {
		return capable29b5;
	}

	public void setCapable29b5(boolean capable29b5) {
		this.capable29b5 = capable29b5;
	}

	public boolean isCapable29b6() {
		return capable29b6;
	}

	public void setCapable29b6(boolean capable29b6) {
		this.capable29b6 = capable29b6;
	}

	public boolean isCapable29b7() {
		return capable29b7;
	}

	public void setCapable29b7(boolean capable29b7) {
		this.capable29b7 = capable29b7;
	}

	public boolean isCapable29b8() {
		return capable29b8;
	}

	public void setCapable29b8(boolean capable29b8) {
		this.capable29b8 = capable29b8;
	}

	public boolean isCapable29b9() {
		return capable29b9;
	}

	public void setCapable29b9(boolean capable29b9) {
		this.capable29b9 = capable29b9;
	}

	public boolean isCapable29b10() {
		return capable29b10;
	}

	public void setCapable29b10(boolean capable29b10) {
		this.capable29b10 = capable29b10;
	}

	public boolean isCapable29b11() {
		return capable29b11;
	}

	public void setCapable29b11(boolean capable29b11) {
		this.capable29b11 = capable29b11;
	}

	public boolean isCapable29b12() {
		return capable29b12;
	}

	public void setCapable29b12(boolean capable29b12) {
		this.capable29b12 = capable29b12;
	}

	public boolean isCapable29b13() {
		return capable29b13;
	}

	public void setCapable29b13(boolean capable29b13) {
		this.capable29b13 = capable29b13;
	}

	public boolean isCapable29b14() {
		return capable29b14;
	}

	public void setCapable29b14(boolean capable29b14) {
		this.capable29b14 = capable29b14;
	}
}
