/*
 * Takes feedback text from the shared layout's first edit box and posts it to the feedback URL
 * when the title bar's send button is pressed. Success shows a thanks toast and closes the screen.
 * Failure shows the network error toast and keeps the text so it can be sent again.
 */
package com.belmedor.areabusassistant.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.belmedor.areabusassistant.base.BaseActivity;
import com.belmedor.areabusassistant.tengzhou.R;
import com.belmedor.areabusassistant.util.HttpUtils;
import com.belmedor.areabusassistant.util.ServerURL;

import net.tsz.afinal.http.AjaxParams;

/**
 * 意见反馈
 */
public class FeedBackActivity extends BaseActivity implements View.OnClickListener {
	private EditText etContent;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTitleBar("意见反馈", "发送", this);
		etContent = (EditText) findViewById(R.id.et_first);
		etContent.setHint("请输入您的意见或建议");
		etContent.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		String content = etContent.getText().toString();
		// Empty input is refused before any request is made. The text is not trimmed, so input
		// made only of spaces passes this check and is sent.
		if (TextUtils.isEmpty(content)) {
			showShortToast("输入框不可为空");
			return;
		}
		AjaxParams params = new AjaxParams();
		params.put("content", content);
		HttpUtils.getSington(context).post(ServerURL.url_feedBack, params, new HttpUtils.ResultCallBack() {
			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(Object t) {
				showShortToast("提交成功，感谢您的反馈");
				// The screen closes only after the server reports success.
				finish();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				showShortToast(getString(R.string.net_error));
			}
		});
	}
}
