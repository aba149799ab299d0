/*
 * Base for every screen here. onCreate gives subclasses context, a FinalDb handle and a
 * ConfigRecordManager, and registers the activity in the stack; onDestroy unregisters it.
 * initTitleBar sets the shared content view, so subclasses call it after super.onCreate and before
 * looking up views.
 */
package com.belmedor.areabusassistant.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.belmedor.areabusassistant.tengzhou.R;
import com.belmedor.areabusassistant.util.ConfigRecordManager;

import net.tsz.afinal.FinalDb;

/**
 * 所有界面的基类
 */
public class BaseActivity extends FragmentActivity
{
	protected Context context;
	protected FinalDb finalDb;
	protected ConfigRecordManager crm;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The activity itself, which subclasses use for adapters, intents and HTTP calls.
		context = this;
		finalDb = FinalDb.create(this);
		crm = new ConfigRecordManager(this);
		ActivityStackControlUtil.getActivityStackControlUtil().addActivity(this);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		ActivityStackControlUtil.getActivityStackControlUtil().finishActivity(this);
	}

	public void showShortToast(String text)
	{
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	public void openActivity(Class<?> cls)
	{
		startActivity(new Intent(this, cls));
	}

	/**
	 * 通用界面：标题栏（返回按钮关闭界面），actionText 不为空时显示右侧按钮
	 */
	protected Button initTitleBar(String title, String actionText, View.OnClickListener actionListener)
	{
		// Replaces the whole content view with the common layout, so views looked up before this
		// call are no longer shown.
		setContentView(R.layout.activity_common);
		((TextView) findViewById(R.id.tv_title)).setText(title);
		// The back button simply finishes the screen; onDestroy then removes it from the stack.
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		Button btnAction = (Button) findViewById(R.id.btn_ok);
		// With a null actionText the button keeps the layout's default visibility and no listener,
		// but it is returned either way.
		if (actionText != null)
		{
			btnAction.setText(actionText);
			btnAction.setVisibility(View.VISIBLE);
			btnAction.setOnClickListener(actionListener);
		}
		return btnAction;
	}
}
