/*
 * When run, asks the given StartActivity to request StartActivity.opcode, which is read at run
 * time rather than when the runnable is posted.
 */
package com.selsafen.ui2;

final class DelayedOpcodeRequest implements Runnable {
	final StartActivity activity;

	DelayedOpcodeRequest(StartActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.requestOpcode(StartActivity.opcode);
	}
}
