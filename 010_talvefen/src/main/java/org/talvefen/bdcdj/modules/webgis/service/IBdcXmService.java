/*
 * Contract for fetching rows as maps from a criteria map.
 */
package org.talvefen.bdcdj.modules.webgis.service;

import java.util.List;
import java.util.Map;

public interface IBdcXmService {
    List<Map> selectByMap(Map<String, Object> map);
}
