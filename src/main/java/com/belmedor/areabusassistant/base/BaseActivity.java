package com.belmedor.areabusassistant.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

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
}
