/*
 * Binds a PlayerEngine to the system AutofillManager, which is looked up from that engine's own
 * context, and keeps both alongside an AutofillRegistry so listeners such as AutofillListener can
 * reach the manager.
 */
package app.autofill;

import android.content.Context;
import android.view.autofill.AutofillManager;

import app.pager.PagerConfig;
import app.view.PlayerEngine;

public final class AutofillSession implements AutofillSessionListener {

	public final PlayerEngine host;
	public final AutofillManager autofillManager;
	public final AutofillRegistry callback;

	public AutofillSession(final PlayerEngine host, final AutofillRegistry callback) {
		this.host = host;
		this.callback = callback;
		final Context context = host.getContext();
		final Object service = context.getSystemService(AutofillManager.class);
		// Construction fails fast with IllegalStateException when the service is absent, so
		// autofillManager is non-null on any session that was built.
		if (service == null) {
			throw new IllegalStateException("Autofill service could not be located.");
		} else {
			this.autofillManager = (AutofillManager) service;
			PagerConfig.configure(host);
		}
	}
}
