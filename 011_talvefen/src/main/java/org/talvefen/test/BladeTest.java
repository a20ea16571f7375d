/*
 * Prints a fixed message to standard output when contextLoads is called; it checks nothing.
 */
package org.talvefen.test;

public class BladeTest {

	public void contextLoads() {
		System.out.println("测试～～～～～～");
	}

}
