/*
 * One-method hook whose onRefresh call carries no arguments and returns nothing.
 */
package com.belrivel.phonerepairkt.ui;

public interface RefreshCallback {

	void onRefresh();
}
