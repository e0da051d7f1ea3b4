/*
 * Runnable posted by the submit callback that closes the submit screen once its delay expires.
 */
package com.belvatra.fendarix.activity;

class FinishActivityTask implements Runnable {
	final FinishAfterDelayCallback outer;

	FinishActivityTask(FinishAfterDelayCallback callback) {
		outer = callback;
	}

	@Override
	public void run() {
		outer.activity.finish();
	}
}
