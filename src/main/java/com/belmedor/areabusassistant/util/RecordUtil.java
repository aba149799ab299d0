/*
 * Provides voice input for a text box. bindEditText stores the target box and makes a button open
 * showVoiceDialog, which starts a SpeechRecognizer in Chinese free-form mode behind a prompt
 * dialog with a cancel button. The top result replaces the box's text, and an error shows a toast
 * instead.
 */
package com.belmedor.areabusassistant.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import java.util.List;

/**
 * 语音输入
 */
public class RecordUtil {
	private Context context;
	private EditText editText;

	public RecordUtil(Context context) {
		this.context = context;
	}

	/**
	 * 绑定输入框，点击按钮开始语音输入
	 */
	public void bindEditText(EditText editText, ImageButton button) {
		// showVoiceDialog writes into this field, so binding must happen before any result
		// arrives.
		this.editText = editText;
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showVoiceDialog();
			}
		});
	}

	public void showVoiceDialog() {
		// A new recognizer is made for each dialog; cancel, result and error each destroy it, so
		// it is never reused.
		final SpeechRecognizer recognizer = SpeechRecognizer.createSpeechRecognizer(context);
		final AlertDialog dialog = new AlertDialog.Builder(context).setTitle("语音输入").setMessage("请说话...")
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						recognizer.destroy();
					}
				}).create();
		recognizer.setRecognitionListener(new RecognitionListener() {
			@Override
			public void onResults(Bundle results) {
				dialog.dismiss();
				recognizer.destroy();
				List<String> texts = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
				if (texts != null && texts.size() > 0) {
					// Takes the first candidate, the one the recognizer ranks highest, and places
					// the cursor after it.
					editText.setText(texts.get(0));
					editText.setSelection(editText.length());
				}
			}

			@Override
			public void onError(int error) {
				dialog.dismiss();
				recognizer.destroy();
				Toast.makeText(context, "语音识别失败，请重试", Toast.LENGTH_SHORT).show();
			}

			// The remaining callbacks are required by RecognitionListener and need no action here.
			public void onReadyForSpeech(Bundle params) {
			}

			public void onBeginningOfSpeech() {
			}

			public void onRmsChanged(float rmsdB) {
			}

			public void onBufferReceived(byte[] buffer) {
			}

			public void onEndOfSpeech() {
			}

			public void onPartialResults(Bundle partialResults) {
			}

			public void onEvent(int eventType, Bundle params) {
			}
		});
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "zh-CN");
		recognizer.startListening(intent);
		// Shown after listening starts; the dialog only prompts the user and offers cancel.
		dialog.show();
	}
}
