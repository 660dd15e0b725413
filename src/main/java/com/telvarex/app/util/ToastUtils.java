/*
 * Shows toasts through a chain of overloads, and each overload fills in one default: the resource
 * string, then centered gravity, then short duration. The last overload builds and shows the
 * toast.
 */
package com.telvarex.app.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtils {
	public static void showResToast(Context context, int id) {
		showToast(context, context.getString(id));
	}

	public static void showToast(Context context, String str) {
		showToastWithGravity(context, str, Gravity.CENTER);
	}

	public static void showToastWithGravity(Context context, String str, int gravity) {
		showToastWithGravityAndDuration(context, str, gravity,
				Toast.LENGTH_SHORT);
	}

	public static void showToastWithGravityAndDuration(Context context,
			String str, int gravity, int duration) {
		Toast toast = Toast.makeText(context, str, duration);
		// Zero x and y offsets place the toast exactly at the given gravity.
		toast.setGravity(gravity, 0, 0);
		toast.show();
	}
}
