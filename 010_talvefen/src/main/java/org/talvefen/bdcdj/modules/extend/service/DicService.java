/*
 * Contract for looking up dictionary entries by integer class code, as a list, one entry or its
 * key.
 */
package org.talvefen.bdcdj.modules.extend.service;

import java.util.List;

import org.talvefen.bdcdj.modules.extend.entity.Oa2sysdic;

/**
 * @Description 字典相关服务类
 **/
public interface DicService {
    public List<Oa2sysdic> getDicListById(int sdClass);
    public String getDicByID(int sdClass);
    public Oa2sysdic getOa2sysdicByID(int sdClass);
}
