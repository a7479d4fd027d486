/*
 * Shows short text messages through one shared Toast with a custom view: a rounded,
 * semi-transparent dark box holding white 14sp text, centered on screen. Each showText overload
 * resolves a string resource if it is given one and uses LENGTH_SHORT unless a duration is passed,
 * then calls initView. initView cancels the previous toast before building and showing a new one,
 * so a quick second message replaces the first instead of queuing behind it. cancelToast hides
 * whichever toast is current. The static field is the only state shared between calls.
 */
package cn.brabetix.packing.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 
* @ClassName: ToastSet
* @Description: 吐司工具类
 */
public class ToastSet {

	/**
	 * The most recently shown toast, kept so the next initView or cancelToast can cancel it.
	 */
	private static Toast mToast;
	
	/**
	 * Android中的Toast不能够连续弹出两个，这样不利于用户的体验
	 * 为了解决这个问题这里提供了一个单利方法
	 * 使用Toast只需要调用该类中的showText()方法传递参数，而不需要重新new一个Toast对象
	 * 该方法就是让用户点击两次按钮后，Toast中的内容为最后一次点击弹出的值，就和平常用软件一样
	 * @param context 登陆该方法的soucer页面
	 * @param message Toast中显示的内容
	 */
	private static void initView(Context context, String message, int duration) {
		// 如果有Toast存在，取消显示
		if (mToast != null) {
			mToast.cancel();	
		}
		
		// Converts dp to px with rounding; at density 2.0, 30 dp gives 60.5, truncated to 60 px, 8
		// dp gives 16 px and 3 dp gives 6 px.
		float density = context.getResources().getDisplayMetrics().density;
		int hPadding = (int) (30 * density + 0.5f);
		int vPadding = (int) (8 * density + 0.5f);
		int cornerRadius = (int) (3 * density + 0.5f);
		GradientDrawable background = new GradientDrawable();
		background.setShape(GradientDrawable.RECTANGLE);
		background.setCornerRadius(cornerRadius);
		// ARGB black at alpha 0xb0 (176 of 255, about 69% opaque), so content behind the toast
		// shows faintly.
		background.setColor(Color.parseColor("#b0000000"));
		
		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		linearLayout.setGravity(Gravity.CENTER);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setPadding(hPadding, vPadding, hPadding, vPadding);
		// setBackground exists only from API 16, so older devices fall back to the deprecated
		// setBackgroundDrawable.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			linearLayout.setBackground(background);	
		}else{
			linearLayout.setBackgroundDrawable(background);
		}
		
		TextView textView = new TextView(context);
		textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// The single-argument setTextSize takes sp, so the text scales with the user's font
		// setting.
		textView.setTextSize(14);
		textView.setTextColor(Color.parseColor("#FFFFFF"));
		textView.setText(message);
		linearLayout.addView(textView);
		
		// 显示Toast内容
		mToast = new Toast(context);
		// A Toast built with new and setView replaces the standard layout; without a view, show
		// would have nothing to display.
		mToast.setView(linearLayout);
		// duration goes straight to setDuration, so pass Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
		mToast.setDuration(duration);
		// Overrides the default bottom position, so the toast sits in the middle of the screen.
		mToast.setGravity(Gravity.CENTER, 0, 0);
		mToast.show();
	}

	public static void showText(Context context, int resId) {
		// getString throws Resources.NotFoundException for an unknown id before any toast is
		// touched.
		initView(context, context.getString(resId), Toast.LENGTH_SHORT);
	}
	
	public static void showText(Context context, String message) {
		initView(context, message, Toast.LENGTH_SHORT);
	}
	
	/**
	 * 
	 * @param context 下Toast所在当前activity的上下文对象
	 * @param message Toast显示的内容
	 * @param duration Toast.LENGH_SHORT或者Toast.LENGTH_LONG
	 */
	public static void showText(Context context, String message, int duration) {
		initView(context, message, duration);
	}
	
	/**
	 * 
	 * @param context 下Toast所在当前activity的上下文对象
	 * @param resId 资源文件id
	 * @param duration Toast.LENGH_SHORT或者Toast.LENGTH_LONG
	 */
	public static void showText(Context context, int resId, int duration) {
		initView(context, context.getString(resId), duration);
	}
	
	/**
	 * 取消toast显示
	 */
	public static void cancelToast() {
		// mToast is kept after cancelling, so a later call simply cancels the same toast again.
		if (mToast != null) {
			mToast.cancel();	
		}
	}
}
