/*
 * A single shared callback instance that registers itself with, or removes itself from, the
 * autofill manager held by a given AutofillSession.
 */
package app.autofill;

import android.view.autofill.AutofillManager;

public final class AutofillListener extends AutofillManager.AutofillCallback {

	public static final AutofillListener INSTANCE = new AutofillListener();

	public void register(final AutofillSession session) {
		session.autofillManager.registerCallback(this);
	}

	public void unregister(final AutofillSession session) {
		session.autofillManager.unregisterCallback(this);
	}
}
