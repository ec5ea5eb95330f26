/*
 * Builds a non-cancelable alert with up to three buttons for native code and shows it on the UI
 * thread. Each call bumps a shared counter and returns it as the dialog's id. When pressed, each
 * button's listener sends its label and that id back to native code through onButtonClick, then
 * dismisses the dialog.
 */
package com.dravador.cocosextension;

import android.app.AlertDialog;
import android.content.DialogInterface;

public class AndroidDefaultDialog {
	
	static int createAlertDialog(String message, String[] buttonName) {
		// Incremented before use, so the first dialog gets id 1 and each later one the next
		// integer.
		countDialog++;
		
		final AlertDialog.Builder builder = new AlertDialog.Builder(Cocos2dxExtendedActivity.instance);
		builder.setMessage(message)
			.setCancelable(false);
		
		// Slots follow array order, with index 0 as positive, 1 as negative and 2 as neutral; the
		// switch skips any further names.
		for (int i = 0; i < buttonName.length; i++) {
			switch (i) {
			case 0:
				// setParam copies the label and the current counter into the listener, since an
				// anonymous class has no constructor to take them.
				builder.setPositiveButton(buttonName[i],
						new DialogInterface.OnClickListener() {
							int index;
							String name;

							public void onClick(DialogInterface dialog,
									int id) {
								onButtonClick(name, index);
								dialog.cancel();
							}

							public DialogInterface.OnClickListener setParam(String aName, int aIndex) {
								name = aName;
								index = aIndex;
								return this;
							}
						}.setParam(buttonName[i], countDialog));
				break;
			case 1:
				builder.setNegativeButton(buttonName[i],
						new DialogInterface.OnClickListener() {
							int index;
							String name;

							public void onClick(DialogInterface dialog,
									int id) {
								onButtonClick(name, index);
								dialog.cancel();
							}

							public DialogInterface.OnClickListener setParam(String aName, int aIndex) {
								name = aName;
								index = aIndex;
								return this;
							}
						}.setParam(buttonName[i], countDialog));
				break;
			case 2:
				builder.setNeutralButton(buttonName[i],
						new DialogInterface.OnClickListener() {
							int index;
							String name;

							public void onClick(DialogInterface dialog,
									int id) {
								onButtonClick(name, index);
								dialog.cancel();
							}

							public DialogInterface.OnClickListener setParam(String aName, int aIndex) {
								name = aName;
								index = aIndex;
								return this;
							}
						}.setParam(buttonName[i], countDialog));
				break;
			}
		}
		
		// The builder is filled on the calling thread, but create and show run on the UI thread,
		// so the id may be returned before the dialog appears.
		Cocos2dxExtendedActivity.instance.runOnUiThread(new Runnable() {			
			@Override
			public void run() {
				AlertDialog alert = builder.create();
				alert.show();
			}
		});
		
		return countDialog;
	}

	static int countDialog = 0;

	private static native void onButtonClick(String name, int dialogIndex);
}
