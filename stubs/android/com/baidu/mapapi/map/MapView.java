// Stand-in for the Baidu map SDK's map view (no map renderer here): a plain view that draws its markers and the
// "my location" point as dots and hands a tap to its BaiduMap; it holds nothing for onDestroy to release.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class MapView extends View {
	private final BaiduMap map = new BaiduMap(this);
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(0xFFE8EDDF);
	}

	public BaiduMap getMap() {
		return map;
	}

	public void showZoomControls(boolean show) {
	}

	public void onDestroy() {
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			map.tap(event.getX(), event.getY());
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (map.myLocation != null) {
			paint.setColor(Color.BLUE);
			float[] at = map.toScreen(new LatLng(map.myLocation.latitude, map.myLocation.longitude));
			canvas.drawCircle(at[0], at[1], 10, paint);
		}
		paint.setColor(Color.RED);
		for (Marker marker : map.markers) {
			float[] at = map.toScreen(marker.getPosition());
			canvas.drawCircle(at[0], at[1], 12, paint);
		}
	}
}
