package org.talvefen.bdcdj.modules.extend.entity.mobile;

/**
 * One field of a mobile view: its key, its label and its value. Read from a layout of
 * kanq/mobile/TableFieldConfig.xml, where value holds the dictionary id (dictionary layouts) or a
 * default that the data then replaces.
 */
public class MobileTableEntity {
    String key;
    String name;
    String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
