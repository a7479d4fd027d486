/*
 * Starts WebActivity under Robolectric and calls its "android" bridge directly, as a page script
 * would. It then checks the intents, popups and page finishing that follow. The static helpers
 * start a page and pull out its WebView and bridge, and ViewsTest uses them too.
 * ActivityCollector's list is static and survives between tests, so it is cleared first; otherwise
 * pages from earlier tests would change how closing behaves.
 */
package cn.brabetix.packing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.brabetix.packing.activity.WebActivity;
import cn.brabetix.packing.activity.web.WebAppInterface;
import cn.brabetix.packing.utils.ActivityCollector;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

	@Before
	public void clearPages() {
		ActivityCollector.activities.clear();
	}

	static WebActivity start(String url) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class);
		if (url != null) intent.putExtra("Skip_Url", url);
		// setup() drives create, start and resume, so onCreate has built the WebView and loaded a
		// URL before the page is returned.
		return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
	}

	static WebView webView(Activity activity) {
		// The WebView is the only view set, so it is the first child of the content frame.
		return (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	static WebAppInterface bridge(Activity activity) {
		return (WebAppInterface) shadowOf(webView(activity)).getJavascriptInterface("android");
	}

	private static PopupWindow latestPopup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	private static String text(PopupWindow popup, int id) {
		return ((TextView) popup.getContentView().findViewById(id)).getText().toString();
	}

	@Test
	public void startLoadsTheHomePageOrSkipUrlWithTheBridge() {
		WebActivity home = start(null);
		// With no extra, the page loads home_url, which the test resources resolve to this
		// address.
		assertEquals("http://localhost/", shadowOf(webView(home)).getLastLoadedUrl());
		assertTrue(webView(home).getSettings().getJavaScriptEnabled());
		assertTrue(bridge(home) instanceof WebAppInterface);

		assertEquals("http://localhost/a", shadowOf(webView(start("http://localhost/a"))).getLastLoadedUrl());
	}

	@Test
	public void sendMessageOpensSms() {
		WebActivity page = start(null);
		bridge(page).SendMessage("10086");
		Intent sms = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:10086", sms.getDataString());
	}

	@Test
	public void sendMailOpensMail() {
		WebActivity page = start(null);
		bridge(page).SendMail("a@b.cn");
		Intent mail = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:a@b.cn", mail.getDataString());
	}

	@Test
	public void callPhoneConfirmsThenDials() throws InterruptedException {
		final WebActivity page = start(null);
		// Pages call the bridge from the WebView's own thread, not the UI thread.
		final Throwable[] thrown = new Throwable[1];
		Thread bridgeThread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					bridge(page).CallPhone("10086");
				} catch (Throwable t) {
					thrown[0] = t;
				}
			}
		});
		bridgeThread.start();
		bridgeThread.join();
		if (thrown[0] != null) throw new AssertionError(thrown[0]);
		// This drains the main looper so that any work the bridge posted, such as showing the
		// popup, runs before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		PopupWindow popup = latestPopup();
		assertTrue(popup.isShowing());
		assertEquals("确认拨打电话?", text(popup, R.id.tv_title));
		assertEquals("呼叫:10086", text(popup, R.id.tv_content));

		// The left button confirms: it closes the popup and starts the dial intent with the
		// number.
		popup.getContentView().findViewById(R.id.left_bt).performClick();
		assertFalse(popup.isShowing());
		Intent dial = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:10086", dial.getDataString());
	}

	@Test
	public void callPhoneCancelsAndReplacesAShowingPopup() {
		WebActivity page = start(null);
		// An empty number is still accepted, and the content line shows the prefix alone.
		bridge(page).CallPhone("");
		PopupWindow first = latestPopup();
		assertEquals("呼叫:", text(first, R.id.tv_content));

		// A second call made while a popup is showing must dismiss it and show a new one.
		bridge(page).CallPhone("10086");
		PopupWindow second = latestPopup();
		assertFalse(first.isShowing());
		assertTrue(second.isShowing());

		// The right button cancels: the popup closes and no activity is started.
		second.getContentView().findViewById(R.id.right_bt).performClick();
		assertFalse(second.isShowing());
		assertNull(shadowOf(page).getNextStartedActivity());
	}

	@Test
	public void closePageKeepsTheLastPage() {
		WebActivity first = start(null);
		// With only one page in ActivityCollector, closing is refused, so the app always keeps a
		// page.
		bridge(first).Close_CurrentPage();
		assertFalse(first.isFinishing());

		WebActivity second = start("http://localhost/b");
		// With two pages, the newest finishes and the first stays open.
		bridge(second).Close_CurrentPage();
		assertTrue(second.isFinishing());
		assertFalse(first.isFinishing());
	}

	@Test
	public void openPageStartsAWebActivityOnTheUrl() {
		WebActivity page = start(null);
		// Opening a URL starts another WebActivity that carries the URL in the "Skip_Url" extra.
		bridge(page).New_OpenPageWithURL("http://localhost/c");
		Intent next = shadowOf(page).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("http://localhost/c", next.getStringExtra("Skip_Url"));
	}
}
