/*
 * Builds an AlertDialog with a title, message and positive and negative buttons, but does not show
 * it; the caller must call show().
 */
package com.belmedor.areabusassistant.base;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 通用确认对话框
 */
public class BaseDialog
{
	public static AlertDialog getDialog(Context context, String title, String message,
			String positiveText, DialogInterface.OnClickListener positiveListener,
			String negativeText, DialogInterface.OnClickListener negativeListener)
	{
		return new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton(positiveText, positiveListener)
				.setNegativeButton(negativeText, negativeListener).create();
	}
}
