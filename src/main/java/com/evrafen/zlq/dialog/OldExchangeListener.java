package com.evrafen.zlq.dialog;

import android.view.View;

final class OldExchangeListener implements View.OnClickListener {
	final OldExchangeDialog dialog;

	OldExchangeListener(OldExchangeDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.callback.onUpdate();
		dialog.dismiss();
	}

}
