package at.rensato.staticwarfare;

/**
 * Hands the privacy notice over to the UI thread, so it can be started from any thread.
 */
class PrivacyThread extends Thread {
    final MainMenu menu;

    PrivacyThread(MainMenu menu) {
        this.menu = menu;
    }

    @Override
    public void run() {
        // The thread only posts; the dialog is built and shown on the UI thread.
        menu.runOnUiThread(new NoticeDialogRunnable(menu, R.string.privacy_title, R.string.privacy_message));
    }
}
