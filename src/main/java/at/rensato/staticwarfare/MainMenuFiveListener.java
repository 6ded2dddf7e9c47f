package at.rensato.staticwarfare;

/**
 * Selects option 5; the view draws its unit card from lastClickedIndex.
 */
class MainMenuFiveListener implements ActionButton.ClickListener
{
    final MainMenu mainMenu;

    MainMenuFiveListener(MainMenu menu) {
        mainMenu = menu;
    }

    @Override
    public void onClick(ActionButton button) {
        mainMenu.menuView.lastClickedIndex = 5;
        mainMenu.menuView.selectionPending = true;
    }
}
