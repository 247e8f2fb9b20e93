/*
 * Loads the about-us image for AboutUsActivity, using the activity's context, image view and
 * bitmap loader. A reply whose "message" is "1" stores "picurl" in qrcodeUrl and shows that image;
 * any other reply or a failed request shows a toast.
 */
package com.belrivel.phonerepairkt.ui;

import android.widget.Toast;

import com.belrivel.phonerepairkt.util.RequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关于我们接口回调
 * 
 */
class AboutUsCallback implements RequestCallback {
	final AboutUsActivity activity;

	AboutUsCallback(AboutUsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String json) {
		try {
			JSONObject response = new JSONObject(json);
			if ("1".equals(response.optString("message"))) { // 请求成功，显示图片
				activity.qrcodeUrl = response.optString("picurl");
				System.out.println("picurl = " + activity.qrcodeUrl);
				activity.bitmapLoader.display(activity.qrcodeImage, activity.qrcodeUrl);

			} else {
				Toast.makeText(activity.context, "服务器端错误，请稍后重试！", Toast.LENGTH_SHORT).show();
			}

		} catch (JSONException e) {
			// Text that is not valid JSON is only logged, so the screen shows neither the image
			// nor a toast.
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure() {

		Toast.makeText(activity.context, "网络连接超时，请稍后重试！", Toast.LENGTH_SHORT).show();

	}
	
}
