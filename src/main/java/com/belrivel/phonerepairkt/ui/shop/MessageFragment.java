/*
 * Customer-service tab: loads the logged-in user's message thread into the list and posts new
 * messages. Once the server accepts a message, the input is cleared and the thread reloaded. The
 * fragment serves as its own click, list and result callback.
 */
package com.belrivel.phonerepairkt.ui.shop;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.belrivel.phonerepairkt.R;
import com.belrivel.phonerepairkt.adapter.MessageAdapter;
import com.belrivel.phonerepairkt.app.ApiUrls;
import com.belrivel.phonerepairkt.app.MyApplication;
import com.belrivel.phonerepairkt.net.api.ApiClient;
import com.belrivel.phonerepairkt.net.api.BrandListCallback;
import com.belrivel.phonerepairkt.net.api.LoginCallback;
import com.belrivel.phonerepairkt.util.ToastUtils;

import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

/**
 * 消息：客服留言及回复
 */
@SuppressLint("NewApi")
public class MessageFragment extends Fragment implements View.OnClickListener, BrandListCallback, LoginCallback {

	private Context context;
	private ListView messageListView;
	private EditText messageInput;

	public MessageFragment(Context context) {
		this.context = context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_message, container, false);
		messageListView = (ListView) view.findViewById(R.id.lv_message);
		messageInput = (EditText) view.findViewById(R.id.et_message);
		view.findViewById(R.id.tv_send).setOnClickListener(this);
		refreshData();
		return view;
	}

	/** 重新加载留言列表 */
	public void refreshData() {
		// userId is turned into text by concatenation with an empty string.
		new ApiClient(context).requestList(ApiUrls.customerServiceListUrl(MyApplication.userId + ""), this);
	}

	@Override
	public void onListLoaded(List<Map<String, String>> list) {
		// refreshData is public and may run before onCreateView has set the list view; in that
		// case the result is dropped.
		if (messageListView != null) {
			messageListView.setAdapter(new MessageAdapter(context, list));
		}
	}

	@Override
	public void onClick(View v) {
		String content = messageInput.getText().toString().trim();
		// The text is trimmed first, so input made only of spaces counts as empty.
		if (TextUtils.isEmpty(content)) {
			ToastUtils.showToast(context, "留言不能为空");
			return;
		}
		try {
			// Encoding as UTF-8 keeps non-ASCII text intact in the URL; if encoding throws, the
			// raw text is sent instead.
			content = URLEncoder.encode(content, "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		new ApiClient(context).requestResult(ApiUrls.customerServiceMessageUrl(MyApplication.userId + "", content), this);
	}

	@Override
	public void onResult(boolean success) {
		// On failure the typed text is kept so it can be sent again.
		if (success) {
			messageInput.setText("");
			refreshData();
		}
	}

	@Override
	public void onMessage(String message) {
		ToastUtils.showToast(context, message);
	}
}
