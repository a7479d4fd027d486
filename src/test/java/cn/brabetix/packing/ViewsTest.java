/*
 * Robolectric checks of the app's view helpers: the toast wrapper, the confirm dialog, the confirm
 * popup window and the dp conversion. Each test gets a freshly started WebActivity as its context,
 * and popups are anchored to that page's WebView. The tests fix these rules: only the latest toast
 * stays up, dialogs and popups close on a click and report which button was pressed, and titles
 * wrap to width and are coloured only within a valid range.
 */
package cn.brabetix.packing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.brabetix.packing.activity.WebActivity;
import cn.brabetix.packing.utils.ToastSet;
import cn.brabetix.packing.utils.Tools;
import cn.brabetix.packing.view.ConfirmDialog;
import cn.brabetix.packing.view.ConfirmPopupWindow;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {
	private WebActivity page;

	@Before
	public void startPage() {
		// The page starts with no url, so it shows the home page; only its context and WebView are
		// used here.
		page = WebActivityTest.start(null);
	}

	private static String toastText(Toast toast) {
		// This reads a toast's text on the assumption that its view is a group whose first child
		// is the TextView.
		return ((TextView) ((ViewGroup) toast.getView()).getChildAt(0)).getText().toString();
	}

	/**
	 * Builds a popup with buttons "L" and "R" whose listener appends "left" or "right" to calls.
	 * It then shows the popup over the page's WebView so that isShowing and click handling can be
	 * checked.
	 */
	private ConfirmPopupWindow popup(String title, String content, final List<String> calls) {
		ConfirmPopupWindow popup = new ConfirmPopupWindow(page, title, content, "L", "R");
		popup.setPopupWindowListener(new ConfirmPopupWindow.PopupWindowListener() {
			@Override
			public void left(ConfirmPopupWindow popupWindow) {
				calls.add("left");
			}

			@Override
			public void right(ConfirmPopupWindow popupWindow) {
				calls.add("right");
			}
		});
		popup.showAtLocation(WebActivityTest.webView(page), Gravity.NO_GRAVITY, 0, 0);
		return popup;
	}

	private static TextView view(ConfirmPopupWindow popup, int id) {
		return (TextView) popup.getContentView().findViewById(id);
	}

	@Test
	public void toastShowsOnlyTheLatestCentred() {
		ToastSet.showText(page, "a");
		Toast first = ShadowToast.getLatestToast();
		ToastSet.showText(page, "b", Toast.LENGTH_LONG);
		Toast second = ShadowToast.getLatestToast();
		// Showing a second toast must cancel the first, so at most one toast is live.
		assertTrue(shadowOf(first).isCancelled());
		assertEquals("b", toastText(second));
		assertEquals(Gravity.CENTER, second.getGravity());
		assertEquals(Toast.LENGTH_LONG, second.getDuration());

		// The resource-id overload resolves its text through the context.
		ToastSet.showText(page, R.string.app_name);
		Toast third = ShadowToast.getLatestToast();
		assertEquals(page.getString(R.string.app_name), toastText(third));
		ToastSet.cancelToast();
		assertTrue(shadowOf(third).isCancelled());
	}

	@Test
	public void dialogConfirmClosesAndTellsTheListener() {
		final int[] confirmed = {0};
		ConfirmDialog dialog = new ConfirmDialog(page).setTitle("t").setMessage("m").setConfirm("ok")
				.setOnConfirmListener(new ConfirmDialog.ConfirmListenner() {
					@Override
					public void confirm() {
						confirmed[0]++;
					}
				});
		dialog.show();
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_title).getVisibility());
		// One click on confirm both dismisses the dialog and calls the listener exactly once.
		dialog.findViewById(R.id.tv_confirm).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(1, confirmed[0]);

		// An empty title hides the title view instead of leaving blank space.
		dialog.setTitle("");
		assertEquals(View.GONE, dialog.findViewById(R.id.tv_title).getVisibility());
	}

	@Test
	public void popupClosesOnEveryClickAndTellsTheListener() {
		List<String> calls = new ArrayList<String>();
		ConfirmPopupWindow popup = popup("t", null, calls);
		// A null content string hides the content view.
		assertEquals(View.GONE, view(popup, R.id.tv_content).getVisibility());
		// A click on the content view itself also dismisses the popup without calling the
		// listener, as the final calls list shows.
		popup.getContentView().performClick();
		assertFalse(popup.isShowing());

		popup = popup("t", "sub", calls);
		assertEquals(View.VISIBLE, view(popup, R.id.tv_content).getVisibility());
		view(popup, R.id.left_bt).performClick();
		assertFalse(popup.isShowing());
		popup = popup("t", "", calls);
		view(popup, R.id.right_bt).performClick();
		assertFalse(popup.isShowing());
		// Only the two button clicks reached the listener, in the order they were made.
		assertEquals("[left, right]", calls.toString());
	}

	@Test
	public void popupTitleWrapsAt230dpAndColoursOnlyAValidRange() {
		StringBuilder longTitle = new StringBuilder();
		// 300 characters are far wider than 230 dp, so the title must break into several lines.
		for (int i = 0; i < 300; i++) longTitle.append('x');
		ConfirmPopupWindow popup = popup(longTitle.toString(), null, new ArrayList<String>());
		TextView title = view(popup, R.id.tv_title);
		String[] lines = title.getText().toString().split("\n");
		assertTrue(lines.length > 1);
		for (String line : lines) {
			// Each line, measured in pixels, must fit within 230 dp converted for the test
			// density.
			assertTrue(title.getPaint().measureText(line) <= Tools.dip2px(page, 230));
		}

		popup.setTitle("ab\r\ncd", null, "L", "R");
		// The \r\n line ending comes back as a single \n.
		assertEquals("ab\ncd", title.getText().toString());

		// The range 1 to 3 lies within the four-character text, so one span covers "bc".
		popup.setTitle("abcd", 1, 3, 0xFFFF0000, "L", "R");
		Spanned coloured = (Spanned) title.getText();
		ForegroundColorSpan[] spans = coloured.getSpans(0, 4, ForegroundColorSpan.class);
		assertEquals(1, spans.length);
		assertEquals(1, coloured.getSpanStart(spans[0]));
		assertEquals(3, coloured.getSpanEnd(spans[0]));
		// The end index 5 is past the length of 4, so no span is applied and the plain text is
		// kept.
		popup.setTitle("abcd", 2, 5, 0xFFFF0000, "L", "R");
		assertEquals("abcd", title.getText().toString());
		assertEquals(0, ((Spanned) title.getText()).getSpans(0, 4, ForegroundColorSpan.class).length);
	}

	@Test
	@Config(qualifiers = "hdpi")
	public void dip2pxRoundsForTheDensity() {
		assertEquals(2, Tools.dip2px(page, 1));
		assertEquals(345, Tools.dip2px(page, 230));
	}
}
