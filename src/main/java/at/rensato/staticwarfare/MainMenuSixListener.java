package at.rensato.staticwarfare;

class MainMenuSixListener implements ActionButton.ClickListener
{
    final MainMenu mainMenu;

    MainMenuSixListener(MainMenu menu) {
        mainMenu = menu;
    }

    @Override
    public void onClick(ActionButton button)
    {
        // nextScreen must be set before screenChanged so the view reads the new target once it
        // sees the flag.
        mainMenu.menuView.nextScreen = 6;
        mainMenu.menuView.screenChanged = true;
        System.out.println("mmp: "+mainMenu.menuView.toString());
        System.out.println("touch! "+mainMenu.menuView.nextScreen);
    }
}
