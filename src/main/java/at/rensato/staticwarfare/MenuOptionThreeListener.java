/*
 * Clicking this button records menu option 3 as last clicked and flags a pending selection on the
 * menu view.
 */
package at.rensato.staticwarfare;

class MenuOptionThreeListener implements ActionButton.ClickListener {

    final MainMenu menu;

    MenuOptionThreeListener(MainMenu menu){
        this.menu = menu;
    }

    @Override
    public void onClick(ActionButton sender) {
        menu.menuView.lastClickedIndex = 3;
        menu.menuView.selectionPending = true;
    }
}
