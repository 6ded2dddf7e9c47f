/*
 * Clicking records menu option 2 as last clicked and flags a pending selection on the menu view.
 */
package at.rensato.staticwarfare;

class MenuOptionTwoListener implements ActionButton.ClickListener {

    final MainMenu menu;

    MenuOptionTwoListener(MainMenu menu){
        this.menu = menu;
    }

    @Override
    public void onClick(ActionButton sender) {
        menu.menuView.lastClickedIndex = 2;
        menu.menuView.selectionPending = true;
    }
}
