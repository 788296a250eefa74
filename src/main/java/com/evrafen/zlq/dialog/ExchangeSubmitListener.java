/*
 * Checks the typed account and the user's balance against the dialog's type. When both pass, it
 * starts one ExchangeTask with an exchange-type code ("0" for call, "1" for zfb, "2" for qb) and
 * disables the submit button. Any failed check only shows a toast and leaves the dialog open for
 * another try.
 */
package com.evrafen.zlq.dialog;

import android.view.View;
import android.widget.Toast;

final class ExchangeSubmitListener implements View.OnClickListener {
	final ExchangeDialog dialog;

	ExchangeSubmitListener(ExchangeDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		// The balance is parsed from the login bean's channel string; a value that is not a number
		// throws NumberFormatException before any input check.
		float balance = Float.parseFloat(dialog.app.getLoginBean().getChannel());
		String account = dialog.accountInput.getText().toString();
		// getText().toString() does not return null, so in practice only the empty check decides
		// this branch.
		if (account != null && !account.equals("")) {
			if (dialog.type.equals("call")) {
				if (account.length() == 11) {
					// Example: price 2000 needs a balance of at least 2000.0 and sends score
					// "2000" with amount "20".
					if (balance >= Float.parseFloat("" + dialog.price)) {
						new ExchangeTask(dialog, "0", "" + dialog.price,
								dialog.amount, account).execute();
						// The button is never re-enabled, because ExchangeTask dismisses the
						// dialog on every outcome; this blocks a second request while one is
						// running.
						dialog.submitButton.setFocusable(false);
						dialog.submitButton.setClickable(false);
					} else {
						Toast.makeText(dialog.context, "余额不足，快去赚钱吧", Toast.LENGTH_SHORT)
								.show();
					}

				} else {
					Toast.makeText(dialog.context, "请输入正确的手机号！", Toast.LENGTH_SHORT)
							.show();
				}
			} else if (dialog.type.equals("zfb")) {
				// The zfb cost adds 50 to the price and, being a float, is sent with a decimal:
				// price 1000 gives 1050.0, sent as "1050.0".
				float score = 50 + dialog.price;
				if (account.length() != 11) {
					if (account.contains("@")) {
						if (balance >= score) {
							new ExchangeTask(dialog, "1", "" + score,
									dialog.amount, account).execute();
							dialog.submitButton.setFocusable(false);
							dialog.submitButton.setClickable(false);
						} else {
							Toast.makeText(dialog.context, "余额不足，快去赚钱吧",
									Toast.LENGTH_SHORT).show();
						}

					} else {
						Toast.makeText(dialog.context, "",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					if (balance >= score) {
						new ExchangeTask(dialog, "1", "" + score,
								dialog.amount, account).execute();
						dialog.submitButton.setFocusable(false);
						dialog.submitButton.setClickable(false);
					} else {
						Toast.makeText(dialog.context, "余额不足，快去赚钱吧",
								Toast.LENGTH_SHORT).show();
					}

				}
			} else if (dialog.type.equals("qb")) {
				// The qb account has no length rule; any nonempty text is sent.
				if (balance >= Float.parseFloat("" + dialog.price)) {
					new ExchangeTask(dialog, "2", "" + dialog.price,
							dialog.amount, account).execute();
					dialog.submitButton.setFocusable(false);
					dialog.submitButton.setClickable(false);
				} else {
					Toast.makeText(dialog.context, "余额不足，快去赚钱吧", Toast.LENGTH_SHORT)
							.show();
				}
			}
		} else {
			if (dialog.type.equals("call")) {
				Toast.makeText(dialog.context, "请输入正确的手机号", Toast.LENGTH_SHORT)
						.show();
			} else if (dialog.type.equals("zfb")) {
				Toast.makeText(dialog.context, "", Toast.LENGTH_SHORT)
						.show();
			} else if (dialog.type.equals("qb")) {
				Toast.makeText(dialog.context, "请输入正确的QQ号", Toast.LENGTH_SHORT)
						.show();
			}

		}
	}

}
