/*
 * The project's expected map helper in hutool's package; hutool itself has no such class. Written from its
 * caller in 010_talvefen; the work is done by hutool's MapBuilder.
 */
package cn.hutool.core.map;

import java.util.LinkedHashMap;

public final class MapUtilExtend {

    private MapUtilExtend() {
    }

    /** A builder of a String-keyed map that keeps the order of its puts. */
    public static MapBuilder<String, Object> newMapBuilder() {
        return MapUtil.builder(new LinkedHashMap<String, Object>());
    }
}
