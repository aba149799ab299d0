/*
 * Logs in for custom bus by posting the phone number and password to the login URL. The trimmed
 * response body is taken as the user id. An empty body means wrong credentials; any other body is
 * saved under "uid" through ConfigRecordManager and the screen closes. UserActivity reads and
 * clears that same key.
 */
package com.belmedor.areabusassistant.activity.custombus;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.belmedor.areabusassistant.base.BaseActivity;
import com.belmedor.areabusassistant.tengzhou.R;
import com.belmedor.areabusassistant.util.HttpUtils;
import com.belmedor.areabusassistant.util.ServerURL;

import net.tsz.afinal.http.AjaxParams;

/**
 * 定制公交登录
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
	private EditText etPhone;
	private EditText etPassword;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTitleBar("登录", "登录", this);
		etPhone = (EditText) findViewById(R.id.et_first);
		etPhone.setHint("手机号");
		// Opens the phone keypad. The password field below combines the text class with the
		// password variation, so its input is masked.
		etPhone.setInputType(InputType.TYPE_CLASS_PHONE);
		etPhone.setVisibility(View.VISIBLE);
		etPassword = (EditText) findViewById(R.id.et_second);
		etPassword.setHint("密码");
		etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		etPassword.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		// The phone number is trimmed but the password is not, so spaces in the password are sent
		// exactly as typed.
		String phone = etPhone.getText().toString().trim();
		String password = etPassword.getText().toString();
		if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
			showShortToast("手机号和密码不可为空");
			return;
		}
		AjaxParams params = new AjaxParams();
		params.put("phone", phone);
		params.put("password", password);
		HttpUtils.getSington(context).post(ServerURL.url_login, params, new HttpUtils.ResultCallBack() {
			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(Object t) {
				// Any body that is not blank after trimming counts as success; for example, a body
				// of "  42\n" stores "42" as the uid.
				String uid = t.toString().trim();
				if (TextUtils.isEmpty(uid)) {
					showShortToast("手机号或密码错误");
				} else {
					crm.saveData("uid", uid);
					showShortToast("登录成功");
					finish();
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				// A network failure leaves the stored uid as it was and keeps the screen open.
				showShortToast(getString(R.string.net_error));
			}
		});
	}
}
