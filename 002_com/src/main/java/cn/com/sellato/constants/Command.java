/*
 * Names the command strings as public constants, one field per command, set out in groups with no
 * methods or other state. Each field is a compile-time constant, so classes that use it get the
 * literal copied in when they are compiled and must be recompiled to see a changed value. The
 * constants can also serve as switch case labels.
 */
package cn.com.sellato.constants;

/**
 * Holds only static fields but has no private constructor, so it can still be instantiated.
 */
public class Command {
	
	/**
	 * Each value spells its own field name, except TN and SN further down. Several values are
	 * prefixes of others, such as QPI of QPIRI and QPIGS, or QVFW of QVFW2. Code that tells them
	 * apart must therefore compare whole strings, because startsWith("QPI") also accepts "QPIGS".
	 */
	public static final String QPI = "QPI";
	public static final String QID = "QID";
	public static final String QVFW = "QVFW";
	public static final String QVFW2 = "QVFW2";
	public static final String QMD = "QMD";
	public static final String QPIRI = "QPIRI";
	public static final String QVFTR = "QVFTR";
	public static final String QPIHF = "QPIHF";
	public static final String QPICF = "QPICF";
	public static final String QSVFW2 = "QSVFW2";
	public static final String QPIGS = "QPIGS";
	public static final String Q3GV = "Q3GV";
	public static final String Q3GC = "Q3GC";
	public static final String Q3GW = "Q3GW";
	public static final String Q3AV = "Q3AV";
	public static final String Q3AC = "Q3AC";
	public static final String Q3AL = "Q3AL";
	public static final String Q3AW = "Q3AW";
	public static final String QMOD = "QMOD";
	public static final String QPIWS = "QPIWS";
	public static final String QPIFS = "QPIFS";
	public static final String QSPIFS = "QSPIFS";
	public static final String QTPIFS = "QTPIFS";
	public static final String QT = "QT";
	public static final String QFLAG = "QFLAG";
	public static final String QFET =  "QFET";
	public static final String QEY =  "QEY";
	public static final String QEM =  "QEM";
	public static final String QED =  "QED";
	public static final String QEH =  "QEH";
	public static final String QGOV =  "QGOV";
	public static final String QGOF =  "QGOF";
	public static final String QOPMP = "QOPMP";
	public static final String QMPPTV =  "QMPPTV";
	public static final String QPVIPV =  "QPVIPV";
	public static final String QLST =  "QLST";
	public static final String QTPR =  "QTPR";
	public static final String QDI =   "QDI";
	/**
	 * QDI2 extends QDI, another case where only an exact comparison separates the two.
	 */
	public static final String QDI2 =  "QDI2";
	public static final String QSTS =  "QSTS";
	public static final String QGLTV =  "QGLTV";
	public static final String QADI =  "QADI";
	public static final String QVB =  "QVB";
	public static final String QCHGC =  "QCHGC";
	public static final String QMCC =  "QMCC";
	
	public static final String QII = "QII";
	public static final String QPIBI = "QPIBI";
	public static final String QCHGS =  "QCHGS";
    public static final String QPINBI = "QPINBI";
    public static final String QFT = "QFT";
    public static final String QDM = "QDM";
    
	/**
	 * T and TN hold the same literal, and Java interns identical string literals, so T == TN is
	 * true and the two fields can replace each other anywhere.
	 */
	public static final String T = "T";
	
	public static final String SON = "SON";
	public static final String SOFF = "SOFF";
	public static final String TN = "T";
	public static final String CT = "CT";
	public static final String BZOFF = "BZOFF";
	public static final String BZON = "BZON";
	/**
	 * SN holds just "S", which also begins SON, SOFF, SNRM and ST, so it too needs an exact match.
	 */
	public static final String SN = "S";
	public static final String SNRM = "SNRM";
	public static final String CS = "CS";
	public static final String TL = "TL";
	public static final String ST = "ST";
	public static final String EPO = "EPO";
	public static final String DPO = "DPO";
	public static final String CLR = "CLR";
	public static final String FGE = "FGE";
	public static final String FGD = "FGD";
	public static final String CHTH = "CHTH";
	public static final String CHTL = "CHTL";
	public static final String QCHT = "QCHT";
	public static final String PE = "PE";
	public static final String PD = "PD";
	public static final String BATN = "BATN";
	public static final String BATCN = "BATCN";
	public static final String CHGC = "CHGC";
	public static final String DAT = "DAT";
	public static final String PSF = "PSF";
	public static final String PGF = "PGF";
	public static final String PLV = "PLV";
	public static final String PHV = "PHV";
	public static final String GOLF = "GOLF";
	public static final String GOHF = "GOHF";
	public static final String GOLV = "GOLV";
	public static final String GOHV = "GOHV";
	
	/**
	 * OPMP, MPPTHV and PVIPHV each share a stem with a Q-prefixed field above: QOPMP, QMPPTV and
	 * QPVIPV. The link lies only in their spelling.
	 */
	public static final String OPMP = "OPMP";
	public static final String MPPTHV = "MPPTHV";
	public static final String MPPTLV = "MPPTLV";
	public static final String PVIPHV = "PVIPHV";
	public static final String PVIPLV = "PVIPLV";
	
	public static final String LST = "LST";
	public static final String PF = "PF";
	public static final String GLTHV = "GLTHV";
	public static final String GLTLV = "GLTLV";
	public static final String GORV = "GORV";
	public static final String GORF = "GORF";
	
	/**
	 * V is also a single letter, and it begins VB as well.
	 */
	public static final String V = "V";
	public static final String MCHGC = "MCHGC";
	public static final String MCHGV = "MCHGV";
	public static final String F50 = "F50";
	public static final String F60 = "F60";
	public static final String ID = "ID";
	public static final String REEP = "REEP";
	public static final String VB = "VB";
	public static final String BPVA = "BPVA";
	public static final String BSVA = "BSVA";
	public static final String L1VA = "L1VA";
	public static final String L2VA = "L2VA";
	public static final String L3VA = "L3VA";
	public static final String SL1VA = "SL1VA";
	public static final String SL2VA = "SL2VA";
	public static final String SL3VA = "SL3VA";
	public static final String I1VA =   "I1VA";
	public static final String I2VA =   "I2VA";
	public static final String I3VA =   "I3VA";
	public static final String P1VA =   "P1VA";
	public static final String P2VA =   "P2VA";
	public static final String P3VA =   "P3VA";
	
	public static final String AUTO =   "AUTO";
	public static final String DSPAR =   "DSPAR";
	public static final String MCUAR =   "MCUAR";
	
	/**
	 * From FT down, several pairs differ only by a leading Q, such as PPS and QPPS or PDG and
	 * QPDG; nothing in this class connects them beyond the spelling.
	 */
	public static final String FT =   "FT";
	public static final String DM =   "DM";
	public static final String PVN = "PVN";
	public static final String PPS = "PPS";
	public static final String QPPS = "QPPS";
	public static final String SOPF = "SOPF";
	public static final String QOPF = "QOPF";
	public static final String PDG = "PDG";
	public static final String QPDG = "QPDG";
	public static final String PPD = "PPD";
	public static final String QPPD = "QPPD";
	public static final String PFL = "PFL";
	public static final String QPFL = "QPFL";
	
	
}
