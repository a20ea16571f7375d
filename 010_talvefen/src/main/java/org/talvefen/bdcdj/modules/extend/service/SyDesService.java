/*
 * Contract with two boolean-returning operations on content; one also takes a code.
 */
package org.talvefen.bdcdj.modules.extend.service;

public interface SyDesService {

    boolean encodeByDes(String content);

    boolean YZYM(String content, String code);
}
