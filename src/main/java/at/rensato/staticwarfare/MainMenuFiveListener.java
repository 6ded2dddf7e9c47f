package at.rensato.staticwarfare;

/**
 * Switches the menu to screen 5; the view picks up the change through screenChanged.
 */
class MainMenuFiveListener implements ActionButton.ClickListener
{
    final MainMenu mainMenu;

    MainMenuFiveListener(MainMenu menu) {
        mainMenu = menu;
    }

    @Override
    public void onClick(ActionButton button) {
        mainMenu.menuView.nextScreen = 5;
        mainMenu.menuView.screenChanged = true;
    }
}
