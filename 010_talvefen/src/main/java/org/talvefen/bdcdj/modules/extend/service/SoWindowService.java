/*
 * Contract mapping one bh value to a String-keyed result map.
 */
package org.talvefen.bdcdj.modules.extend.service;

import java.util.Map;

public interface SoWindowService {
    Map<String, String> soWindowRegister(String bh);
}
