/*
 * Holds the two data source keys, master and slave, as constants.
 */
package org.talvefen.bdcdj.modules.webgis.common;

public interface DBSourceConstants {

	String DB_MASTER = "master";
	String DB_SLAVER = "slave";
}
