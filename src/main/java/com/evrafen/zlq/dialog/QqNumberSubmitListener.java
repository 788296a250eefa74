/*
 * Stores the typed text in the dialog and, if it is not empty and the stored boolean flag is set,
 * clears the flag and starts SubmitQqTask. The task's onPostExecute sets the flag again. Empty
 * input only shows a toast.
 */
package com.evrafen.zlq.dialog;

import android.view.View;
import android.widget.Toast;

import com.evrafen.zlq.util.PrefsUtil;

final class QqNumberSubmitListener implements View.OnClickListener {
	final QqNumberDialog dialog;

	QqNumberSubmitListener(QqNumberDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.qq = dialog.qqInput.getText().toString();
		if (dialog.qq != null && !dialog.qq.equals("")) {
			// the stored flag blocks a second submit until the running one is answered
			if (PrefsUtil.getBooleanPref(dialog.context, "",
					true)) {
				PrefsUtil.setBooleanPref(dialog.context, "",
						false);
				new SubmitQqTask(dialog).execute();
			}

		} else {
			Toast.makeText(dialog.context, "", Toast.LENGTH_SHORT)
					.show();
		}
	}

}
