/*
 * Declares only a constructor; all response handling is inherited unchanged.
 */
package com.belrivel.phonerepairkt.ui;

/**
 * 城市列表：与省份列表同样填入shopList后弹出选择框
 */
class ShopCityCallback extends ShopProvinceCallback {

	ShopCityCallback(ChooseShopActivity activity) {
		super(activity);
	}
}
