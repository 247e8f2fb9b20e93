/*
 * Opens RecoveryInfomationActivity when a quality row in ChooseQualityActivity is tapped. It
 * forwards the seven extras the chooser received, under the same keys. It also adds the tapped
 * row's amount from the activity's dataList and the row's title and content text as shown on
 * screen.
 */
package com.belrivel.phonerepairkt.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;

import com.belrivel.phonerepairkt.R;

class QualityItemClickListener implements OnItemClickListener {
	final ChooseQualityActivity activity;

	QualityItemClickListener(ChooseQualityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Title and content come from the tapped row's views rather than from dataList, and are
		// trimmed before they are sent on.
		TextView title = (TextView) view.findViewById(R.id.tv_choose_quality_title);
		TextView content = (TextView) view.findViewById(R.id.tv_choose_quality_content);

		String qualityTitle = title.getText().toString().trim();
		String qualityContent = content.getText().toString().trim();

		Intent intent = new Intent(activity, RecoveryInfomationActivity.class);

		// 获取上一个Activity传递的数据
		String t_id = activity.getIntent().getStringExtra("t_id");
		// An extra the chooser never received comes back null and is passed on as null under the
		// same key.
		String b_pinpai = activity.getIntent().getStringExtra("brand");
		String b_xinghao = activity.getIntent().getStringExtra("type");
		String b_neicun = activity.getIntent().getStringExtra("memory");
		String b_yanse = activity.getIntent().getStringExtra("color");
		String b_banben = activity.getIntent().getStringExtra("vertion");
		String b_year = activity.getIntent().getStringExtra("year");

		// 传递到下一个activity
		intent.putExtra("t_id", t_id);
		intent.putExtra("brand", b_pinpai);
		intent.putExtra("type", b_xinghao);
		intent.putExtra("memory", b_neicun);
		intent.putExtra("color", b_yanse);
		intent.putExtra("vertion", b_banben);
		intent.putExtra("year", b_year);
		// position indexes dataList directly, so the list's rows must match dataList one to one,
		// with no header row; a position outside dataList throws.
		String money = activity.dataList.get(position).get("b_jine");
		intent.putExtra("money", money);

		intent.putExtra("title", qualityTitle);
		intent.putExtra("content", qualityContent);
		activity.startActivity(intent);

	}
}
