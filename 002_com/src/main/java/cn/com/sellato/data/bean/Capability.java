/*
 * Holds two boolean flags per letter suffix, a capable flag and an enable flag, for 32 suffixes
 * mixing upper and lower case. Every flag starts false by Java default and changes only through
 * its own setter. Nothing links a capable flag to its enable flag, so an enable flag can be true
 * while the matching capable flag is false; callers decide how the two combine. The object is
 * Serializable, so a flag's field name is part of the stored form.
 */
package cn.com.sellato.data.bean;

import java.io.Serializable;

public class Capability implements Serializable {

	/**
	 * Keeping this fixed lets stored instances load after flags are added; a field missing from an
	 * older stream reads back as false, and so does a renamed one.
	 */
	private static final long serialVersionUID = 4250874170318750463L;

	/**
	 * The capable flags run in blank-line-separated groups: thirteen upper-case suffixes, then
	 * groups of three, four and two, then Z with the lower-case suffixes a to i.
	 */
	private boolean capableP;
	private boolean capableB;
	private boolean capableR;
	private boolean capableO;
	private boolean capableA;
	private boolean capableS;
	private boolean capableV;
	private boolean capableE;
	private boolean capableG;
	private boolean capableD;
	private boolean capableH;
	private boolean capableC;
	private boolean capableF;

	private boolean capableT;
	private boolean capableJ;
	private boolean capableK;

	private boolean capableI;
	private boolean capableL;
	private boolean capableN;
	private boolean capableM;

	private boolean capableQ;
	private boolean capableW;

	/**
	 * Java names are case-sensitive, so capableA and capablea, or capableC and capablec, are
	 * separate fields with separate accessors; changing one never changes the other.
	 */
	private boolean capableZ;
	private boolean capablea;
	private boolean capableb;
	private boolean capablec;
	private boolean capabled;
	private boolean capablee;
	private boolean capablef;
	private boolean capableg;
	private boolean capableh;
	private boolean capablei;
	
	/**
	 * The enable flags mirror the capable flags letter for letter in the same groups, one enable
	 * field for each capable field.
	 */
	private boolean enableP;
	private boolean enableB;
	private boolean enableR;
	private boolean enableO;
	private boolean enableA;
	private boolean enableS;
	private boolean enableV;
	private boolean enableE;
	private boolean enableG;
	private boolean enableD;
	private boolean enableH;
	private boolean enableC;
	private boolean enableF;

	private boolean enableT;
	private boolean enableJ;
	private boolean enableK;

	private boolean enableI;
	private boolean enableL;
	private boolean enableN;
	private boolean enableM;

	private boolean enableQ;
	private boolean enableW;

	private boolean enableZ;
	private boolean enablea;
	private boolean enableb;
	private boolean enablec;
	/**
	 * This field belongs to suffix d, not to the object as a whole, even though its name reads
	 * like a general switch.
	 */
	private boolean enabled;
	private boolean enablee;
	private boolean enablef;
	private boolean enableg;
	private boolean enableh;
	private boolean enablei;

	/**
	 * Each accessor is a plain read or write with no side effects or checks. They appear out of
	 * field order, so find a pair by name rather than by position.
	 */
	public boolean isCapableM() {
		return capableM;
	}

	public void setCapableM(boolean capableM) {
		this.capableM = capableM;
	}

	public boolean isEnableM() {
		return enableM;
	}

	public void setEnableM(boolean enableM) {
		this.enableM = enableM;
	}

	public boolean isCapableW() {
		return capableW;
	}

	public void setCapableW(boolean capableW) {
		this.capableW = capableW;
	}

	public boolean isEnableW() {
		return enableW;
	}

	public void setEnableW(boolean enableW) {
		this.enableW = enableW;
	}

	/**
	 * The setter for this flag sits further down, after setCapableN.
	 */
	public boolean isCapableL() {
		return capableL;
	}

	public boolean isCapableQ() {
		return capableQ;
	}

	public void setCapableQ(boolean capableQ) {
		this.capableQ = capableQ;
	}

	public boolean isEnableQ() {
		return enableQ;
	}

	public void setEnableQ(boolean enableQ) {
		this.enableQ = enableQ;
	}

	public boolean isCapableN() {
		return capableN;
	}
	

	public void setCapableN(boolean capableN) {
		this.capableN = capableN;
	}

	public void setCapableL(boolean capableL) {
		this.capableL = capableL;
	}
	
	public boolean isCapableP() {
		return capableP;
	}

	public void setCapableP(boolean capableP) {
		this.capableP = capableP;
	}

	public boolean isCapableB() {
		return capableB;
	}

	public void setCapableB(boolean capableB) {
		this.capableB = capableB;
	}

	public boolean isCapableR() {
		return capableR;
	}

	public void setCapableR(boolean capableR) {
		this.capableR = capableR;
	}

	public boolean isCapableO() {
		return capableO;
	}

	public void setCapableO(boolean capableO) {
		this.capableO = capableO;
	}

	public boolean isCapableI() {
		return capableI;
	}

	public void setCapableI(boolean capableI) {
		this.capableI = capableI;
	}

	public boolean isEnableI() {
		return enableI;
	}

	public void setEnableI(boolean enableI) {
		this.enableI = enableI;
	}

	public boolean isCapableA() {
		return capableA;
	}

	public void setCapableA(boolean capableA) {
		this.capableA = capableA;
	}

	public boolean isCapableS() {
		return capableS;
	}

	public void setCapableS(boolean capableS) {
		this.capableS = capableS;
	}

	public boolean isCapableV() {
		return capableV;
	}

	public void setCapableV(boolean capableV) {
		this.capableV = capableV;
	}

	public boolean isCapableE() {
		return capableE;
	}

	public void setCapableE(boolean capableE) {
		this.capableE = capableE;
	}

	public boolean isCapableG() {
		return capableG;
	}

	public void setCapableG(boolean capableG) {
		this.capableG = capableG;
	}

	public boolean isCapableD() {
		return capableD;
	}

	public void setCapableD(boolean capableD) {
		this.capableD = capableD;
	}

	public boolean isCapableH() {
		return capableH;
	}

	public void setCapableH(boolean capableH) {
		this.capableH = capableH;
	}

	public boolean isCapableC() {
		return capableC;
	}

	public void setCapableC(boolean capableC) {
		this.capableC = capableC;
	}

	public boolean isCapableF() {
		return capableF;
	}

	public void setCapableF(boolean capableF) {
		this.capableF = capableF;
	}

	public boolean isCapableT() {
		return capableT;
	}

	public void setCapableT(boolean capableT) {
		this.capableT = capableT;
	}

	public boolean isCapableJ() {
		return capableJ;
	}

	public void setCapableJ(boolean capableJ) {
		this.capableJ = capableJ;
	}

	public boolean isCapableK() {
		return capableK;
	}

	public void setCapableK(boolean capableK) {
		this.capableK = capableK;
	}

	public boolean isEnableP() {
		return enableP;
	}

	public void setEnableP(boolean enableP) {
		this.enableP = enableP;
	}

	public boolean isEnableB() {
		return enableB;
	}

	public void setEnableB(boolean enableB) {
		this.enableB = enableB;
	}

	public boolean isEnableR() {
		return enableR;
	}

	public void setEnableR(boolean enableR) {
		this.enableR = enableR;
	}

	public boolean isEnableO() {
		return enableO;
	}

	public void setEnableO(boolean enableO) {
		this.enableO = enableO;
	}

	/**
	 * The matching setter sits below, after the enableN accessors.
	 */
	public boolean isEnableA() {
		return enableA;
	}
	

	public boolean isEnableN() {
		return enableN;
	}
	

	public void setEnableN(boolean enableN) {
		this.enableN = enableN;
	}

	public void setEnableA(boolean enableA) {
		this.enableA = enableA;
	}

	public boolean isEnableS() {
		return enableS;
	}

	public void setEnableS(boolean enableS) {
		this.enableS = enableS;
	}

	public boolean isEnableV() {
		return enableV;
	}

	public void setEnableV(boolean enableV) {
		this.enableV = enableV;
	}

	public boolean isEnableE() {
		return enableE;
	}

	public void setEnableE(boolean enableE) {
		this.enableE = enableE;
	}

	public boolean isEnableG() {
		return enableG;
	}

	public void setEnableG(boolean enableG) {
		this.enableG = enableG;
	}

	public boolean isEnableD() {
		return enableD;
	}

	public void setEnableD(boolean enableD) {
		this.enableD = enableD;
	}

	public boolean isEnableH() {
		return enableH;
	}

	public void setEnableH(boolean enableH) {
		this.enableH = enableH;
	}

	public boolean isEnableC() {
		return enableC;
	}

	public void setEnableC(boolean enableC) {
		this.enableC = enableC;
	}

	public boolean isEnableF() {
		return enableF;
	}

	public void setEnableF(boolean enableF) {
		this.enableF = enableF;
	}

	public boolean isEnableT() {
		return enableT;
	}

	public void setEnableT(boolean enableT) {
		this.enableT = enableT;
	}

	public boolean isEnableJ() {
		return enableJ;
	}

	public void setEnableJ(boolean enableJ) {
		this.enableJ = enableJ;
	}

	public boolean isEnableK() {
		return enableK;
	}

	public void setEnableK(boolean enableK) {
		this.enableK = enableK;
	}

	public boolean isEnableL() {
		return enableL;
	}

	public void setEnableL(boolean enableL) {
		this.enableL = enableL;
	}

	public boolean isCapableZ() {
		return capableZ;
	}

	public void setCapableZ(boolean capableZ) {
		this.capableZ = capableZ;
	}

	public boolean isEnableZ() {
		return enableZ;
	}

	public void setEnableZ(boolean enableZ) {
		this.enableZ = enableZ;
	}

	/**
	 * From here the lower-case suffixes a to h have their getters grouped together and their
	 * setters further down, rather than getter-setter pairs.
	 */
	public boolean isCapablea() {
		return capablea;
	}

	public boolean isCapableb() {
		return capableb;
	}

	public boolean isCapablec() {
		return capablec;
	}

	public boolean isCapabled() {
		return capabled;
	}

	public boolean isCapablee() {
		return capablee;
	}

	public boolean isCapablef() {
		return capablef;
	}

	public boolean isCapableg() {
		return capableg;
	}

	public boolean isCapableh() {
		return capableh;
	}

	public boolean isEnablea() {
		return enablea;
	}

	public boolean isEnableb() {
		return enableb;
	}

	public boolean isEnablec() {
		return enablec;
	}

	/**
	 * A bean introspector reports this getter as a property named enabled; it reads only the
	 * suffix-d enable flag, so code binding to an enabled property gets this one flag.
	 */
	public boolean isEnabled() {
		return enabled;
	}

	public boolean isEnablee() {
		return enablee;
	}

	public boolean isEnablef() {
		return enablef;
	}

	public boolean isEnableg() {
		return enableg;
	}

	public boolean isEnableh() {
		return enableh;
	}

	public void setCapablea(boolean capablea) {
		this.capablea = capablea;
	}

	public void setCapableb(boolean capableb) {
		this.capableb = capableb;
	}

	public void setCapablec(boolean capablec) {
		this.capablec = capablec;
	}

	public void setCapabled(boolean capabled) {
		this.capabled = capabled;
	}

	public void setCapablee(boolean capablee) {
		this.capablee = capablee;
	}

	public void setCapablef(boolean capablef) {
		this.capablef = capablef;
	}

	public void setCapableg(boolean capableg) {
		this.capableg = capableg;
	}

	public void setCapableh(boolean capableh) {
		this.capableh = capableh;
	}

	public void setEnablea(boolean enablea) {
		this.enablea = enablea;
	}

	public void setEnableb(boolean enableb) {
		this.enableb = enableb;
	}

	public void setEnablec(boolean enablec) {
		this.enablec = enablec;
	}

	/**
	 * setEnabled(false) clears only the suffix-d enable flag and leaves every other flag
	 * unchanged.
	 */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setEnablee(boolean enablee) {
		this.enablee = enablee;
	}

	public void setEnablef(boolean enablef) {
		this.enablef = enablef;
	}

	public void setEnableg(boolean enableg) {
		this.enableg = enableg;
	}

	public void setEnableh(boolean enableh) {
		this.enableh = enableh;
	}

	/**
	 * The suffix-i accessors come last, after all the other lower-case setters.
	 */
	public boolean isCapablei() {
		return capablei;
	}

	public boolean isEnablei() {
		return enablei;
	}

	public void setCapablei(boolean capablei) {
		this.capablei = capablei;
	}

	public void setEnablei(boolean enablei) {
		this.enablei = enablei;
	}

}
