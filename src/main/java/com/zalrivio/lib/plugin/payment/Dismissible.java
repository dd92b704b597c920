/*
 * Single-method contract for anything that can be dismissed with no arguments.
 */
package com.zalrivio.lib.plugin.payment;

public interface Dismissible {
	void dismiss();
}
