/*
 * Exposes methods that a page's script can call through a WebView JavaScript bridge, each marked
 * @JavascriptInterface, and turns them into actions on the hosting activity. SMS and mail requests
 * go straight to WebFunction helpers. A phone call first shows a confirmation popup and dials only
 * when its left button is pressed. Page navigation goes through the activity's pushActivity and
 * popActivity. The only state kept between calls is the current confirmation popup.
 */
package cn.brabetix.packing.activity.web;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import cn.brabetix.packing.activity.WebActivity;
import cn.brabetix.packing.base.BaseWebActivity;
import cn.brabetix.packing.utils.ActivityCollector;
import cn.brabetix.packing.utils.WebFunction;
import cn.brabetix.packing.view.ConfirmPopupWindow;

public class WebAppInterface {
	private BaseWebActivity mActivity;
	private WebView mWebView;
	/**
	 * Holds the most recent call popup, so a repeated CallPhone can dismiss one still on screen
	 * before opening another.
	 */
	private ConfirmPopupWindow mConfirmPopupWindow;
	/**
	 * Instantiate the interface with the hosting activity and its WebView
	 */
	public WebAppInterface(BaseWebActivity activity, WebView webView) {
		this.mActivity = activity;
		this.mWebView = webView;
	}
	//跳转至短信
	@JavascriptInterface
	public void SendMessage(String phoneNumber) {
		WebFunction.doSendSMSTo(mActivity, phoneNumber, "");
	}
	//跳转邮箱
	@JavascriptInterface
	public void SendMail(String Email){
		WebFunction.sendEmails(mActivity,Email);
	}
	//拨打电话
	@JavascriptInterface
	public void CallPhone(final String phoneNumber) {
		// Script calls arrive on the WebView's bridge thread, so the popup is built and shown on
		// the UI thread.
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mConfirmPopupWindow != null && mConfirmPopupWindow.isShowing()) {
					mConfirmPopupWindow.dismiss();
				}
				// A null or empty number shows the prompt with nothing after the colon; the left
				// button reads call and the right reads cancel.
				mConfirmPopupWindow = new ConfirmPopupWindow(mActivity, "确认拨打电话?",
						"呼叫:" + (TextUtils.isEmpty(phoneNumber) ? "" : phoneNumber), "呼叫", "取消");
				mConfirmPopupWindow.setPopupWindowListener(new ConfirmPopupWindow.PopupWindowListener() {
					@Override
					public void left(ConfirmPopupWindow popupWindow) {
						// The popup's own onClick dismisses it after this callback returns, so
						// dialing needs no dismiss here.
						WebFunction.callPhone(mActivity, phoneNumber);
					}

					@Override
					public void right(ConfirmPopupWindow popupWindow) {
						popupWindow.dismiss();
					}
				});
				// Anchored to the activity's content root; the popup fills the parent, so only the
				// y offset of 17 px shifts it.
				mConfirmPopupWindow.showAtLocation((View) mActivity.findViewById(android.R.id.content), Gravity.NO_GRAVITY, 0, 17);
			}
		});
	}
	//关闭当前页
	@JavascriptInterface
	public void Close_CurrentPage(){
		// Pops only while ActivityCollector tracks more than one activity, so a page that is alone
		// is not closed from script.
		if (ActivityCollector.activities.size() > 1) {
			mActivity.popActivity();
		}
	}
	//根据url打开新页面
	@JavascriptInterface
	public void New_OpenPageWithURL(String newUrl) {
		Intent intent = new Intent(mActivity,WebActivity.class);
		// The target URL travels in the "Skip_Url" extra, so WebActivity must read that same key.
		intent.putExtra("Skip_Url",newUrl);
		mActivity.pushActivity(intent);
	}
}
