/*
 * Stand-in for the Kanq platform data access (com.kanq.zrzy.plateform.dao), which no registry serves: written
 * from its callers in 010_talvefen; the work is done by MyBatis and mybatis-spring.
 */
package com.kanq.zrzy.plateform.dao.support;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Statement ids whose own id starts with {@code slave_} (for example {@code FlowMapper.slave_checkHtSfyx}) and
 * the database key {@code slave} go to the bean {@code slaveSqlSessionFactory}; the key {@code master} and all
 * other ids go to the default factory. Other keys name the bean {@code <key>SqlSessionFactory}.
 */
public class DefaultSqlIdPrefixSqlSessionBeanIdMapping implements SqlIdPrefixSqlSessionBeanIdMapping {

    private static final String MASTER = "master";

    private final Map<String, String> prefixMapping = new LinkedHashMap<>();

    public DefaultSqlIdPrefixSqlSessionBeanIdMapping() {
        prefixMapping.put("slave_", "slaveSqlSessionFactory");
    }

    @Override
    public String getSqlSessionFactoryBeanId(String dbKey, String sqlId) {
        if (dbKey != null && !dbKey.isEmpty()) {
            return MASTER.equals(dbKey) ? null : dbKey + "SqlSessionFactory";
        }
        String id = sqlId.substring(sqlId.lastIndexOf('.') + 1);
        for (Map.Entry<String, String> entry : prefixMapping.entrySet()) {
            if (id.startsWith(entry.getKey())) {
                return entry.getValue();
            }
        }
        return null;
    }
}
