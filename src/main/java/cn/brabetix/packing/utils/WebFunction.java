/*
 * Each method builds one implicit intent from a URI scheme plus the raw argument and starts it
 * from the given context. The chosen system app then does the sending or calling.
 */
package cn.brabetix.packing.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Hands a page's request on to the system's SMS, mail and phone apps.
 */
public class WebFunction {

	//跳转至短信
	public static void doSendSMSTo(Context context, String phoneNumber, String message) {
		// The number is appended without escaping, so "10086" gives "smsto:10086"; the text goes
		// in the sms_body extra.
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phoneNumber));
		intent.putExtra("sms_body", message);
		context.startActivity(intent);
	}

	//跳转邮箱
	public static void sendEmails(Context context, String email) {
		context.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email)));
	}

	//拨打电话，只打开拨号界面，不需要权限
	public static void callPhone(Context context, String phoneNumber) {
		context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber)));
	}
}
