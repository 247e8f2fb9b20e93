/*
 * Callback for an address list: delete an address by its id, or reload the list.
 */
package com.belrivel.phonerepairkt.callback;

/**
 * 地址列表的操作：删除地址，刷新列表
 */
public interface PlaceCallback {

	void deletePlace(int addrId);

	void refresh();
}
