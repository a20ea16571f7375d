/*
 * Holds one node as plain fields, with a getter and a setter for each. The boolean flags use
 * is-getters, so a bean-based mapper exposes them as checked, disabled, expanded and leaf.
 */
package org.talvefen.bdcdj.modules.extend.entity.mobile;

/**
 * One user node of the recipient tree sent to the mobile app: id "userid-n", text "name(count件)",
 * and the tree flags of the node.
 */
public class UserInfoTree {
    /**
     * The fields are package-private, so classes of this package can read and set them directly as
     * well as through the accessors.
     */
    String id;
    String text;
    /**
     * icon stays null unless it is set.
     */
    String icon;
    /**
     * Primitive flags start false, so a node built without setters is unchecked, enabled,
     * collapsed and not a leaf.
     */
    boolean checked;
    boolean disabled;
    boolean expanded;
    boolean leaf;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isLeaf() {
        return leaf;
    }

    public void setLeaf(boolean leaf) {
        this.leaf = leaf;
    }
}
