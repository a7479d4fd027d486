/*
 * A full-screen confirmation popup with a title, an optional second line and two buttons.
 * Construction inflates confirm_popupwindow, sets the window to fill its parent, take focus and
 * dim what lies behind it, then fills in the texts. setTitle wraps long lines by hand to a 230 dp
 * width. Clicks on either button or the backdrop all reach onClick, which forwards button clicks
 * to the PopupWindowListener and then dismisses the popup in every case. A second setTitle
 * overload colors one range of the title instead of wrapping it.
 */
package cn.brabetix.packing.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.brabetix.packing.R;
import cn.brabetix.packing.utils.Tools;

public class ConfirmPopupWindow extends PopupWindow implements View.OnClickListener {
	
	/**
	 * Root of the inflated layout; it also gets the click listener, so a tap no child consumes
	 * falls to onClick's default branch and closes the popup.
	 */
	private View   conentView;  
	private TextView tvTitle;
	private TextView tvContent;
	private TextView tvLeft;
	private TextView tvRight;

	/**
	 * Set in init and used by setTitle as the wrap width, so init must have run first.
	 */
	private int mTextW; //可显示文字的宽度

	private PopupWindowListener mListener;
	
	public ConfirmPopupWindow(Context context, String title, String leftStr, String rightStr) {
		// A null content keeps the second line hidden.
		this(context, title, null, leftStr, rightStr);
	}

	/**
	 *
	 * @param context
	 * @param title 主标题
	 * @param content 副标题
	 * @param leftStr 左边按钮文字
	 * @param rightStr 右边按钮文字
	 */
	public ConfirmPopupWindow(Context context, String title, String content, String leftStr, String rightStr){
		super(context);
		// setTitle reads the views and mTextW that init sets, so the calls must stay in this
		// order.
		init(context);
		setTitle(title, content, leftStr, rightStr);
	}

	private void init (Context context) {
		mTextW = Tools.dip2px(context, 230);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		conentView = inflater.inflate(R.layout.confirm_popupwindow, null);
		tvTitle = conentView.findViewById(R.id.tv_title);
		tvContent = conentView.findViewById(R.id.tv_content);
		// Hidden by default; setTitle shows this line only for non-empty content.
		tvContent.setVisibility(View.GONE);
		// 设置PopupWindow的View
		setContentView(conentView);
		// 设置PopupWindow弹出窗体的宽
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置PopupWindow弹出窗体的高
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置PopupWindow弹出窗体可点击
		setFocusable(true);
		setOutsideTouchable(true);
		// 设置弹出窗体背景及动画效果
		setBackgroundDrawable(new ColorDrawable(0x70000000)); 
		setAnimationStyle(R.style.AnimationPopupwindowAlpha);
		// With clipping off, the window may extend past the screen bounds instead of being
		// squeezed inside them.
		setClippingEnabled(false);
		
		tvLeft = conentView.findViewById(R.id.left_bt);
		tvRight = conentView.findViewById(R.id.right_bt);
		conentView.setOnClickListener(this);
		tvLeft.setOnClickListener(this);
		tvRight.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.left_bt:
			if(mListener != null) mListener.left(this);
			break;
		case R.id.right_bt:
			if(mListener != null) mListener.right(this);
			break;
		default:
			break;
		}
		// Runs after every branch, so listeners need not dismiss the popup themselves.
		dismiss();
	}

	public void setTitle(String title, String content, String leftStr, String rightStr){
		if(tvTitle != null) {
			autoSplitText(tvTitle, mTextW, title);
		}
		if (tvContent != null) {
			if (!TextUtils.isEmpty(content)) {
				tvContent.setVisibility(View.VISIBLE);
			} else {
				tvContent.setVisibility(View.GONE);
			}
			// A null content reaches autoSplitText, which sets the text to empty.
			autoSplitText(tvContent, mTextW, content);
		}
		if(tvLeft != null) tvLeft.setText(leftStr);
		if(tvRight != null) tvRight.setText(rightStr);
	}

	/**
	 * 根据view宽度自动换行
	 * @param tv
	 * @param rawText
	 */
	private void autoSplitText(final TextView tv, final int tvWidth, final String rawText) {
		if (rawText != null) {
			final Paint tvPaint = tv.getPaint();
			// Drops carriage returns and splits on newlines; split discards trailing empty pieces,
			// so "a\n" yields just ["a"].
			final String[] rawTextLines = rawText.replaceAll("\r", "").split("\n");
			int lineNum = rawTextLines.length;
			final StringBuilder sbNewText = new StringBuilder();
			for (final String rawTextLine : rawTextLines) {
				if (tvPaint.measureText(rawTextLine) <= tvWidth) {
					// 如果整行宽度在控件可用宽度之内，就不处理了
					sbNewText.append(rawTextLine);
				} else {
					// 如果整行宽度超过控件可用宽度，则按字符测量，在超过可用宽度的前一个字符处手动换行
					float lineWidth = 0;
					// Sums per-character widths; when one more character would pass tvWidth, a
					// newline is added, the sum resets and --cnt retries that character on the new
					// line. With width 100 and 30-px characters, three fit (90), the fourth (120)
					// starts the next line.
					for (int cnt = 0; cnt != rawTextLine.length(); ++cnt) {
						char ch = rawTextLine.charAt(cnt);
						lineWidth += tvPaint.measureText(String.valueOf(ch));
						if (lineWidth <= tvWidth) {
							sbNewText.append(ch);
						} else {
							sbNewText.append("\n");
							lineWidth = 0;
							--cnt;
							++lineNum;
						}
					}
				}
				// A newline follows every source line, the last one included; the check below
				// trims it.
				sbNewText.append("\n");
			}

			// 把结尾多余的\n去掉，不去掉会多出一行空行
			if (!rawText.endsWith("\n")) {
				// For "" the split gives [""], producing "\n", which is trimmed to ""; for "a\n"
				// the result "a\n" is kept so it still ends with a newline like the input.
				sbNewText.deleteCharAt(sbNewText.length() - 1);
			} else {
				++lineNum;
			}
			tv.setText(sbNewText.toString());
		} else {
			tv.setText("");
		}
	}
	
	/**
	 * set title with color
	 */
	public void setTitle (String allText, int start, int end, int color, String leftStr, String rightStr) {
		if(allText != null) {
			// The color is applied only when 0 <= start < end <= length; for "Call 123" with start
			// 5 and end 8, only "123" is colored. Other ranges fall back to plain text, and a null
			// allText leaves the title unchanged.
			if(start < end && start >= 0 && end <= allText.length()) {
				Spannable styledText = new SpannableString(allText);
				styledText.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				tvTitle.setText(styledText, TextView.BufferType.SPANNABLE);
			} else {
				tvTitle.setText(allText);
			}
		}
		if(tvLeft != null) tvLeft.setText(leftStr);
		if(tvRight != null) tvRight.setText(rightStr);
	}
	
	public void setPopupWindowListener(PopupWindowListener listener) {
		this.mListener = listener;
	}

	/**
	 * Both callbacks run from onClick before the popup dismisses itself.
	 */
	public interface PopupWindowListener {
		void left(ConfirmPopupWindow popupWindow);
		void right(ConfirmPopupWindow popupWindow); 
	}
}
