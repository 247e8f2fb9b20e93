/*
 * Drives a three-step picker for province, city and district. Each tap records the region in
 * activity.city, resets the levels below it and asks cityUtils to load the next level's list.
 * currentLevel indexes levelViews, where the city tab is at 1 and the district tab at 2.
 */
package com.belrivel.phonerepairkt.ui;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

import com.belrivel.phonerepairkt.bean.MyRegion;

// 选中省、市或区县：记下并进入下一级
class CityItemClickListener implements AdapterView.OnItemClickListener {
	final CitySelectActivity activity;

	CityItemClickListener(CitySelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		MyRegion region = activity.regions.get(position);
		activity.levelViews[activity.currentLevel].setText(region.getName());
		if (activity.currentLevel == CitySelectActivity.PROVINCE_LEVEL) {
			activity.city.setProvince(region.getName());
			activity.city.setProvinceCode(region.getCode());
			// Choosing a new province clears the city and district chosen under the old one, and
			// resets their tab labels.
			activity.city.setCity("");
			activity.city.setCityCode("");
			activity.city.setDistrict("");
			activity.levelViews[1].setText("城市");
			activity.levelViews[2].setText("区县");
			activity.cityUtils.initCities(region.getCode());
		} else if (activity.currentLevel == CitySelectActivity.CITY_LEVEL) {
			activity.city.setCity(region.getName());
			activity.city.setCityCode(region.getCode());
			activity.city.setDistrict("");
			activity.levelViews[2].setText("区县");
			activity.cityUtils.initDistricts(region.getCode());
		} else {
			activity.city.setDistrict(region.getName());
			activity.city.setDistrictCode(region.getCode());
			// District is the last level, so the method returns before currentLevel advances and
			// the highlight stays where it is.
			return;
		}
		// Moves to the next tab and shifts the gray highlight from the previous tab to it; for
		// example, after a province pick the city tab is highlighted.
		activity.currentLevel++;
		activity.levelViews[activity.previousLevel].setBackgroundColor(Color.WHITE);
		activity.levelViews[activity.currentLevel].setBackgroundColor(Color.GRAY);
		activity.previousLevel = activity.currentLevel;
	}
}
