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
        // lastClickedIndex must be set before selectionPending so the view reads the new option
        // once it sees the flag.
        mainMenu.menuView.lastClickedIndex = 6;
        mainMenu.menuView.selectionPending = true;
        System.out.println("mmp: "+mainMenu.menuView.toString());
        System.out.println("touch! "+mainMenu.menuView.lastClickedIndex);
    }
}
