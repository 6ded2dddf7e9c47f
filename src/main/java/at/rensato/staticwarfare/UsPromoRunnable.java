package at.rensato.staticwarfare;

/**
 * Tells that US troops now join the enemy.
 */
class UsPromoRunnable extends NoticeDialogRunnable {

    /**
     * The menu is the activity the dialog is built against.
     */
    UsPromoRunnable(MainMenu menu) {
        super(menu, R.string.us_title, R.string.us_message);
    }
}
