/*
 * Scans a raw resource where each line is code, name and parent code, and collects the rows whose
 * parent matches the requested code. Parent "0" gives the top level, and a returned code gives
 * that row's children.
 */
package com.belrivel.phonerepairkt.db;

import android.content.Context;
import android.os.Handler;

import com.belrivel.phonerepairkt.R;
import com.belrivel.phonerepairkt.bean.MyRegion;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * 省市区数据（res/raw/regions：每行“编码,名称,上级编码”），结果以 Message.obj 发给 Handler
 */
public class CityUtils {

	private final Context context;
	private final Handler handler;

	public CityUtils(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	public void initProvince() {
		load("0");
	}

	public void initCities(String provinceCode) {
		load(provinceCode);
	}

	public void initDistricts(String cityCode) {
		load(cityCode);
	}

	private void load(String parentCode) {
		ArrayList<MyRegion> regions = new ArrayList<MyRegion>();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					context.getResources().openRawResource(R.raw.regions), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				String[] fields = line.split(",");
				// Lines that don't split into exactly three fields are skipped. For example,
				// "12,Name,0" is kept when loading with parent "0".
				if (fields.length == 3 && fields[2].equals(parentCode)) {
					regions.add(new MyRegion(fields[0], fields[1]));
				}
			}
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// This is sent even after an IOException, so the Handler gets the rows read before the
		// failure, possibly an empty list, as message what 0.
		handler.obtainMessage(0, regions).sendToTarget();
	}
}
