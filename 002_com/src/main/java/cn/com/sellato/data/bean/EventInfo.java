/*
 * Holds one logged event: a record number, an event id, a level, an occurrence time and an
 * unprefixed name and type, plus name and type pairs told apart by a prefix (en, tw, fr, de, it,
 * pl, pt, rus, sp, ukr, tur, cs). Nothing here picks a pair for display; callers read the getters
 * for the prefix they need. Every reference field is null and every int is 0 until set. The bean
 * is Serializable with a fixed serialVersionUID.
 */
package cn.com.sellato.data.bean;

import java.io.Serializable;
import java.util.Date;

public class EventInfo implements Serializable {
	/**
	 * Keeping this fixed lets stored instances load after a field is added; a new prefix pair
	 * reads back as null from an older stream.
	 */
	private static final long serialVersionUID = -8560962519455024514L;
	private int recordId;
	/**
	 * eventId is a String while recordId is an int; they are kept separately and nothing here ties
	 * one to the other.
	 */
	private String eventId;
	/**
	 * level is stored as given, with no range check.
	 */
	private int level;
	/**
	 * name and type are set independently of the prefixed pairs, so any of them may be null while
	 * others hold text, and a reader falling back from one to another must handle null.
	 */
	private String name;
	
	private String enName;
	private String enType;
	private String twName;
	private String twType;
	private String type;
	private String frName;
	private String frType;
	private String deType;
	private String deName;
	private String itType;
	private String itName;
	private String plType;
	private String plName;
	private String ptType;
	private String ptName;
	private String rusType;
	private String rusName;
	private String spType;
	private String spName;
	private String ukrType;
	private String ukrName;
	private String turType;
	private String turName;
	private String csType;
	private String csName;
	
	/**
	 * There is no default, so getOccurTime returns null until set; afterwards it returns the
	 * stored Date itself, so changing that Date changes this event.
	 */
	private Date occurTime;

	public int getRecordId() {
		return recordId;
	}

	public void setRecordId(int recordId) {
		this.recordId = recordId;
	}

	/**
	 * Accessors follow no fixed order. Each prefix has one getter and one setter for its type and
	 * one getter and one setter for its name, each a plain read or write.
	 */
	public String getDeType() {
		return deType;
	}

	public void setDeType(String deType) {
		this.deType = deType;
	}

	public String getFrName() {
		return frName;
	}

	public void setFrName(String frName) {
		this.frName = frName;
	}

	public String getFrType() {
		return frType;
	}

	public void setFrType(String frType) {
		this.frType = frType;
	}

	public String getDeName() {
		return deName;
	}

	public void setDeName(String deName) {
		this.deName = deName;
	}

	public String getItType() {
		return itType;
	}

	public void setItType(String itType) {
		this.itType = itType;
	}

	public String getItName() {
		return itName;
	}

	public void setItName(String itName) {
		this.itName = itName;
	}

	public String getPlType() {
		return plType;
	}

	public void setPlType(String plType) {
		this.plType = plType;
	}

	public String getPlName() {
		return plName;
	}

	public void setPlName(String plName) {
		this.plName = plName;
	}

	public String getPtType() {
		return ptType;
	}

	public void setPtType(String ptType) {
		this.ptType = ptType;
	}

	public String getPtName() {
		return ptName;
	}

	public void setPtName(String ptName) {
		this.ptName = ptName;
	}

	public String getRusType() {
		return rusType;
	}

	public void setRusType(String rusType) {
		this.rusType = rusType;
	}

	public String getRusName() {
		return rusName;
	}

	public void setRusName(String rusName) {
		this.rusName = rusName;
	}

	public String getSpType() {
		return spType;
	}

	public void setSpType(String spType) {
		this.spType = spType;
	}

	public String getSpName() {
		return spName;
	}

	public void setSpName(String spName) {
		this.spName = spName;
	}

	public String getUkrType() {
		return ukrType;
	}

	public void setUkrType(String ukrType) {
		this.ukrType = ukrType;
	}

	public String getUkrName() {
		return ukrName;
	}

	public void setUkrName(String ukrName) {
		this.ukrName = ukrName;
	}

	public String getEventId() {
		return eventId;
	}
	
	public void setEventId(String eventId) {
		this.eventId = eventId;
	}
	
	public int getLevel() {
		return level;
	}
	
	public void setLevel(int level) {
		this.level = level;
	}
	
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public String getType() {
		return type;
	}
	
	public void setType(String type) {
		this.type = type;
	}
	
	public Date getOccurTime() {
		return occurTime;
	}
	
	public void setOccurTime(Date occurTime) {
		this.occurTime = occurTime;
	}

	public String getEnName() {
		return enName;
	}

	public void setEnName(String enName) {
		this.enName = enName;
	}

	public String getEnType() {
		return enType;
	}

	public void setEnType(String enType) {
		this.enType = enType;
	}

	/**
	 * The tur, tw and cs pairs sit after the unprefixed accessors. Adding a prefix needs two
	 * fields and four accessors to match the others.
	 */
	public String getTurType() {
		return turType;
	}

	public void setTurType(String turType) {
		this.turType = turType;
	}

	public String getTurName() {
		return turName;
	}

	public void setTurName(String turName) {
		this.turName = turName;
	}

	public String getTwName() {
		return twName;
	}

	public void setTwName(String twName) {
		this.twName = twName;
	}

	public String getTwType() {
		return twType;
	}

	public void setTwType(String twType) {
		this.twType = twType;
	}

	public String getCsType() {
		return csType;
	}

	public void setCsType(String csType) {
		this.csType = csType;
	}

	public String getCsName() {
		return csName;
	}

	public void setCsName(String csName) {
		this.csName = csName;
	}
}
