package at.rensato.staticwarfare;

/**
 * The sender is ignored: any button given this listener selects option 1.
 */
class InfantryAction implements ActionButton.ClickListener {

    final MainMenu menu;

    /**
     * Stores the menu whose view receives the selection.
     */
    InfantryAction(MainMenu menu){
        this.menu = menu;
    }

    @Override
    public void onClick(ActionButton sender) {
        // Only records option 1 and marks it pending; the menu view acts on it later.
        menu.menuView.lastClickedIndex = 1;
        menu.menuView.selectionPending = true;
    }
}
