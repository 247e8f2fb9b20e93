/*
 * Declares only a constructor; store rows are parsed and shown by inherited code.
 */
package com.belrivel.phonerepairkt.ui;

/**
 * 店面列表（id、name、address、tel、brand、picurl…）：与省份列表同样填入shopList后弹出选择框
 */
class ShopDistrictCallback extends ShopProvinceCallback {

	ShopDistrictCallback(ChooseShopActivity activity) {
		super(activity);
	}
}
