/*
 * Base for every page. onCreate and onDestroy keep ActivityCollector's list in step with the
 * page's lifetime. pushActivity starts a new page, and popActivity finishes this one.
 */
package cn.brabetix.packing.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.brabetix.packing.utils.ActivityCollector;

/**
 * A page of the app. It stands in ActivityCollector.activities from its creation to its
 * destruction.
 */
public class BaseWebActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityCollector.addActivity(this);
	}

	@Override
	protected void onDestroy() {
		// The page is dropped from the list before super.onDestroy runs, while it is still alive.
		ActivityCollector.removeActivity(this);
		super.onDestroy();
	}

	//打开新页面
	public void pushActivity(Intent intent) {
		startActivity(intent);
	}

	//关闭当前页
	public void popActivity() {
		finish();
	}
}
