/*
 * A single-button confirmation dialog. The constructor inflates dialog_confirm, caches the title,
 * message and button views, then applies defaults: no title, an empty message and a 确认 button.
 * Setters return the dialog so calls can be chained. Pressing the button dismisses the dialog and
 * then calls the listener, if one is set.
 */
package cn.brabetix.packing.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.brabetix.packing.R;

public class ConfirmDialog extends Dialog{
	private TextView tvTitle;
	private TextView tvMsg;
	private TextView tvConfirm;
	private ConfirmListenner mListener;

	public ConfirmDialog(Context context) {
		this(context, R.style.myDialogTheme);
	}
	public ConfirmDialog(Context context, int theme) {
		super(context, theme);
		setContentView(R.layout.dialog_confirm);

		tvTitle = findViewById(R.id.tv_title);
		tvMsg = findViewById(R.id.tv_content);
		tvConfirm = findViewById(R.id.tv_confirm);

		// A null argument binds to the String overload below, not Dialog's CharSequence version,
		// so the title view is hidden.
		setTitle(null);
		setMessage("");
		setConfirm("确认");
		tvConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The dialog is dismissed before confirm runs, so the listener acts with the
				// dialog already closing.
				dismiss();
				if(mListener != null){
					mListener.confirm();
				}
			}
		});
	}

	public ConfirmDialog setTitle(String title){
		// Null and empty titles both use GONE, so the hidden title takes no space in the layout.
		if(TextUtils.isEmpty(title)){
			tvTitle.setVisibility(View.GONE);
		}else{
			tvTitle.setVisibility(View.VISIBLE);
			tvTitle.setText(title);
		}
		return this;
	}

	public ConfirmDialog setMessage(String message){
		tvMsg.setText(message);
		return this;
	}

	public ConfirmDialog setConfirm(String confirmText){
		tvConfirm.setText(confirmText);
		return this;
	}

	public ConfirmDialog setOnConfirmListener(ConfirmListenner listener){
		this.mListener = listener;
		return this;
	}

	public interface ConfirmListenner{
		void confirm();
	}
}
