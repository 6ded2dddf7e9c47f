package at.rensato.staticwarfare;

/**
 * Tells what changed in this version.
 */
class ChangelogRunnable extends NoticeDialogRunnable {

    /**
     * The menu is the activity the dialog is built against.
     */
    ChangelogRunnable(MainMenu menu) {
        super(menu, R.string.changelog_title, R.string.changelog_message);
    }
}
