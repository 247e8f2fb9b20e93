/*
 * Runs a WeChat Pay prepay request off the main thread. onPreExecute shows a progress dialog, and
 * doInBackground posts the activity's product arguments to the unifiedorder endpoint and parses
 * the XML reply into a map. onPostExecute dismisses the dialog, stores the map as the activity's
 * params, then calls fillPayRequest followed by sendPayReq. The activity builds the arguments and
 * parses the reply, so the task only orders the steps and moves the network call off the UI
 * thread.
 */
package com.belrivel.phonerepairkt.ui;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.belrivel.phonerepairkt.app.ApiUrls;
import com.belrivel.phonerepairkt.util.ClickUtils;

import java.util.Map;

class WechatPrepayTask extends AsyncTask<Void, Void, Map<String, String>>{
    private ProgressDialog progressDialog;

    final PayActivity activity;

    WechatPrepayTask(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = ProgressDialog.show(activity, "", "正在处理，请稍后");
    }

    @Override
    protected void onPostExecute(Map<String, String> result) {
        handlePrepayResult(result);
    }

    protected void handlePrepayResult(Map<String, String> result) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        activity.log.append("prepay_id\n"+result.get("prepay_id")+"\n\n");
        // params must be stored before fillPayRequest runs, and that fill comes before sendPayReq.
        activity.params = result;
        System.out.println("result = " + result);

        // 填充参数
        activity.fillPayRequest();

        // 调用微信支付
        activity.sendPayReq();
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    protected Map<String, String> doPrepay(Void... params) {
        String url = ApiUrls.WXPAY_API_URL + "pay/unifiedorder";
        byte[] buf = ClickUtils.httpPost(url, activity.genProductArgs());
        // The reply bytes are decoded with the platform's default charset.
        String content = new String(buf);
        Log.e("orion", content);
        return activity.parseXml(content);
    }

    @Override
    protected Map<String, String> doInBackground(Void... params) {
        return doPrepay(params);
    }
}
