package com.zalvavex.iptv.data;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvavex.iptv.R;

/**
 * A dialog with a title, a message, a password field (R.id.passwordInputView) and two buttons.
 * The buttons call their listener and leave the dialog open; the listener dismisses it.
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		private Context context;
		private int title;
		private int message;
		private int positiveButtonText;
		private int negativeButtonText;
		private DialogInterface.OnClickListener positiveButtonClickListener;
		private DialogInterface.OnClickListener negativeButtonClickListener;
		private CustomDialog dialog;
		private EditText passwordInput;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(int title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(int message) {
			this.message = message;
			return this;
		}

		public Builder setPositiveButton(int positiveButtonText, DialogInterface.OnClickListener listener) {
			this.positiveButtonText = positiveButtonText;
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(int negativeButtonText, DialogInterface.OnClickListener listener) {
			this.negativeButtonText = negativeButtonText;
			this.negativeButtonClickListener = listener;
			return this;
		}

		/**
		 * Builds the dialog on the first call and returns that same dialog on every later call, so
		 * a click listener can call create() again and getpwd() still reads the field shown.
		 */
		public CustomDialog create() {
			if (dialog != null) {
				return dialog;
			}
			dialog = new CustomDialog(context, R.style.update_dialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			View layout = LayoutInflater.from(context).inflate(R.layout.extra_custom_dialog, null);
			((TextView) layout.findViewById(R.id.extra_custom_dialog_title)).setText(title);
			((TextView) layout.findViewById(R.id.extra_custom_dialog_message)).setText(message);
			passwordInput = (EditText) layout.findViewById(R.id.passwordInputView);

			Button positiveButton = (Button) layout.findViewById(R.id.extra_custom_dialog_positive);
			positiveButton.setText(positiveButtonText);
			positiveButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (positiveButtonClickListener != null) {
						positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
					}
				}
			});
			Button negativeButton = (Button) layout.findViewById(R.id.extra_custom_dialog_negative);
			negativeButton.setText(negativeButtonText);
			negativeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (negativeButtonClickListener != null) {
						negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
					}
				}
			});
			dialog.setContentView(layout);
			return dialog;
		}

		/**
		 * The text typed in the password field, or "" before create().
		 */
		public String getpwd() {
			if (passwordInput == null) {
				return "";
			}
			return passwordInput.getText().toString();
		}
	}
}
