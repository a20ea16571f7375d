/*
 * Stand-in for the Kanq COPS user type (com.kanq.cops.iface), which no registry serves: 010_talvefen only
 * names it as a field type.
 */
package com.kanq.cops.iface;

import java.io.Serializable;

/** A signed-in user of the platform. */
public interface UserInfor extends Serializable {
}
