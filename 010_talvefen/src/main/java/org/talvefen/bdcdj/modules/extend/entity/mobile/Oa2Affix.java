/*
 * Mutable bean for one attachment record. The ax_ fields carry the attachment's own data, and the
 * trailing fields carry the link keys, two table names and two integer settings. Both tables start
 * as the OA2_AFFIX / BDC_AFFIX_DIR pair; the String constructor switches both to the DA_ pair when
 * given "da". Each field is read and written through a plain get/set pair, so a table name can
 * still be changed after construction.
 */
package org.talvefen.bdcdj.modules.extend.entity.mobile;

import java.util.Date;

public class Oa2Affix {
	String ax_name;
	int ax_type;
	String ax_owner;
	String ax_ident;
	String ax_expd;
	String ax_path;
	/**
	 * Starts at 0 when no order is set.
	 */
	int ax_order=0;
	Date ax_time;
	String ax_user;
	String ax_info;
	String ax_bz;
	public String getAx_bz() {
		return ax_bz;
	}
	public void setAx_bz(String ax_bz) {
		this.ax_bz = ax_bz;
	}
	public String getAx_info() {
		return ax_info;
	}
	public void setAx_info(String ax_info) {
		this.ax_info = ax_info;
	}
	public String getAx_name() {
		return ax_name;
	}
	public void setAx_name(String ax_name) {
		this.ax_name = ax_name;
	}
	public int getAx_type() {
		return ax_type;
	}
	public void setAx_type(int ax_type) {
		this.ax_type = ax_type;
	}
	public String getAx_owner() {
		return ax_owner;
	}
	public void setAx_owner(String ax_owner) {
		this.ax_owner = ax_owner;
	}
	public String getAx_ident() {
		return ax_ident;
	}
	public void setAx_ident(String ax_ident) {
		this.ax_ident = ax_ident;
	}
	public String getAx_expd() {
		return ax_expd;
	}
	public void setAx_expd(String ax_expd) {
		this.ax_expd = ax_expd;
	}
	public String getAx_path() {
		return ax_path;
	}
	public void setAx_path(String ax_path) {
		this.ax_path = ax_path;
	}
	public int getAx_order() {
		return ax_order;
	}
	public void setAx_order(int ax_order) {
		this.ax_order = ax_order;
	}
	public Date getAx_time() {
		return ax_time;
	}
	public void setAx_time(Date ax_time) {
		this.ax_time = ax_time;
	}
	public String getAx_user() {
		return ax_user;
	}
	public void setAx_user(String ax_user) {
		this.ax_user = ax_user;
	}
	public String getGxid() {
		return gxid;
	}
	public void setGxid(String gxid) {
		this.gxid = gxid;
	}
	public String getSlid() {
		return slid;
	}
	public void setSlid(String slid) {
		this.slid = slid;
	}
	public String getOid() {
		return oid;
	}
	public void setOid(String oid) {
		this.oid = oid;
	}
	public String getAffixTable() {
		return affixTable;
	}
	public void setAffixTable(String affixTable) {
		this.affixTable = affixTable;
	}
	public int getLen() {
		return len;
	}
	public void setLen(int len) {
		this.len = len;
	}
	public int getOwnerlen() {
		return ownerlen;
	}
	public void setOwnerlen(int ownerlen) {
		this.ownerlen = ownerlen;
	}
	public String getAffixDirTable() {
		return affixDirTable;
	}
	public void setAffixDirTable(String affixDirTable) {
		this.affixDirTable = affixDirTable;
	}
	/**
	 * These link keys start as empty strings rather than null, so a fresh instance reads back ""
	 * for slid, gxid and oid.
	 */
	String slid="";
	String gxid="";
	String oid="";
	/**
	 * This default table pair is kept by the no-arg constructor and by the String constructor for
	 * any value other than "da".
	 */
	String affixTable="OA2_AFFIX";
	/**
	 * Plain int settings defaulting to 40 and 50; nothing in this class checks values against
	 * them.
	 */
	int len=40;
	int ownerlen=50;
	String affixDirTable="BDC_AFFIX_DIR";
	public Oa2Affix() {

	}
	/**
	 * Only the exact, case-sensitive "da" switches both table names. Null or "DA" keeps the
	 * defaults, and calling equals on the literal means a null argument cannot throw.
	 */
	public Oa2Affix(String xtlx) {
		if("da".equals(xtlx)) {
			this.affixDirTable="DA_AFFIX_DIR";
			this.affixTable="DA_AFFIX";
		}
	}
}
