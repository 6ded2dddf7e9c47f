/*
 * Closes the given activity when run, so closing can be handed off as a Runnable.
 */
package at.rensato.staticwarfare;

class FinishActivityRunnable implements Runnable {

		final SinglePlayerActivity activity;
		FinishActivityRunnable(SinglePlayerActivity activity){
			this.activity = activity;
		}

		@Override
		public void run() {
			activity.finish();
		}

	}
