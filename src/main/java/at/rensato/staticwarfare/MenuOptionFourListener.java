/*
 * Clicking this button records menu option 4 as last clicked and flags a pending selection on the
 * menu view.
 */
package at.rensato.staticwarfare;

class MenuOptionFourListener implements ActionButton.ClickListener {

    final MainMenu menu;

    MenuOptionFourListener(MainMenu menu){
        this.menu = menu;
    }

    @Override
    public void onClick(ActionButton sender) {
        menu.menuView.lastClickedIndex = 4;
        menu.menuView.selectionPending = true;
    }
}
