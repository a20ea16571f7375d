/*
 * Declares an interface with no methods, usable only as a type.
 */
package org.talvefen.modules.app.service;

public interface IUpyztService {

}
