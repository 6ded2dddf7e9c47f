package at.rensato.staticwarfare;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

/**
 * Activity class for managing the army upgrade
 * interface and coordinating the Ad banner.
 */
public class ArmyUpgradeActivity extends Activity implements View.OnTouchListener {

    /** Buttons for all available army upgrades */
    public ArrayList<ActionButton> buttons = new ArrayList<ActionButton>();

    /** The AdView that contains the banner ad. */
    private AdView adView;

    /** Scale factor relative to a screen height of 720 pixels */
    public float scale;

    /**
     * Contains the army upgrade view that
     * shows the zoomed individual upgrade
     * screen.
     */
    private ArmyUpgradeView upgradeView;

    /** The accept button for army upgrades */
    public ActionButton acceptButton;

    /** Refuses the currently viewed army upgrade */
    public ActionButton refuseButton;

    /** Index of the currently selected upgrade */
    public int selectedIndex = -1;

    /** When true onPause will not save the game */
    public boolean suppressSave = false;

    /**
     * Initializes a new upgradeView and assigns this activity as
     * the OnTouch-listener.
     */
    private void createUpgradeView(){
        this.upgradeView = new ArmyUpgradeView(this);
        this.upgradeView.setOnTouchListener(this);
    }

    /** Rebuilds the available upgrade buttons */
    public void buildButtons(){
        try {
            // Also sets scale as a side effect; for example a 1080 pixel screen gives scale 1.5
            // and a button width of 285.
            float buttonWidth = (190 * (scale = LoadingActivity.getScreenHeight() / 720f));
            float buttonHeight = (LoadingActivity.getScreenHeight() * 0.034f);

            // build army upgrade buttons
            float yPos = 65 * scale;
            float xPos = 120 * scale;
            // Placeholder upgrades get no button, so button indexes need not match slots in the
            // upgrade lists.
            for (int i = 0; i< StaticWarfare.armyUpgrades.size(); i++) {
                if (!StaticWarfare.armyUpgrades.get(i).isPlaceHolder)
                    buttons.add(StaticWarfare.armyUpgrades.get(i).createButton(getResources(), buttonWidth, buttonHeight, xPos, yPos));
            }

            // build resource upgrade buttons
            xPos += (buttonWidth + 50 * scale);
            for (int i = 0; i< StaticWarfare.resourceUpgrades.size(); i++) {
                if (!StaticWarfare.resourceUpgrades.get(i).isPlaceHolder)
                    buttons.add(StaticWarfare.resourceUpgrades.get(i).createButton(getResources(), buttonWidth, buttonHeight, xPos, yPos));
            }

            // build soldier upgrade buttons
            xPos += (buttonWidth + 50 * scale);
            for (int i = 0; i< StaticWarfare.soldierUpgrades.size(); i++) {
                if (!StaticWarfare.soldierUpgrades.get(i).isPlaceHolder)
                    buttons.add(StaticWarfare.soldierUpgrades.get(i).createButton(getResources(), buttonWidth, buttonHeight, xPos, yPos));
            }

            // build progress upgrade buttons
            xPos += (buttonWidth + 50 * scale);
            for (int i = 0; i< StaticWarfare.progressUpgrades.size(); i++) {
                if (!StaticWarfare.progressUpgrades.get(i).isPlaceHolder)
                    buttons.add(StaticWarfare.progressUpgrades.get(i).createButton(getResources(), buttonWidth, buttonHeight, xPos, yPos));
            }

            // Accept and refuse are 1.3 times wider than the list buttons, with height kept at
            // about 0.43 of that width.
            buttonWidth *= 1.3f;
            buttonHeight = buttonWidth * 0.42918456f;

            // Both sit at 70 percent of screen height, on either side of the centre line with a
            // gap of 0.2 button widths.
            this.refuseButton = new ActionButton(LoadingActivity.getScreenWidth()/2f-buttonWidth*1.1f, LoadingActivity.getScreenHeight() * 0.70f, buttonWidth,
                    buttonHeight, BitmapFactory.decodeResource(getResources(), R.drawable.btn_refuse));
            this.acceptButton = new ActionButton(LoadingActivity.getScreenWidth()/2f+buttonWidth*0.1f, LoadingActivity.getScreenHeight() * 0.70f, buttonWidth,
                    buttonHeight, BitmapFactory.decodeResource(getResources(), R.drawable.btn_accept));

            // Both start disabled until an upgrade is selected.
            acceptButton.setHighlighted(false);
            this.acceptButton.setEnabled(false);
            this.refuseButton.setHighlighted(false);
            this.refuseButton.setEnabled(false);

            acceptButton.setTint(0xEE303D2F);
            acceptButton.setClickListener(new ShakeListener(this));

        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while building the buttons ends the game on the UI thread.
            runOnUiThread(new GameOverRunnable(this));
        }
    }

    @Override
    public void onBackPressed() {
        // Back leaves the activity only when nothing is selected; otherwise it just clears the
        // selection.
        if (this.selectedIndex < 0)
            super.onBackPressed();
        this.upgradeView.clearSelection();
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reset here, before any other setup.
        StaticWarfare.turnEnded = false;

        // remove Window title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // keep screen on
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // fullscreen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION                // hide back and home
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);		 // keep disabled nav controls hidden if user touches it

        // create upgrade view
        this.createUpgradeView();

        // setup layout
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);

        // place the AdView as the top-most element of the layout
        if (this.adView != null)
            layout.addView(this.adView);

        // Replaces the view made by createUpgradeView, so the one added to the layout and used in
        // later calls is this second instance.
        this.upgradeView = new ArmyUpgradeView(this);
        this.upgradeView.setOnTouchListener(this);

        // add the game view to the layout
        layout.addView(this.upgradeView);

        this.setContentView(layout);

        // build the upgrade buttons
        this.buildButtons();
    }


    /* (non-Javadoc)
     * @see android.app.Activity#onPause()
     */
    @Override
    public void onPause() {
        super.onPause();
        // When set, the view is also not stopped; onResume clears the flag again.
        if (suppressSave)
            return;
        this.upgradeView.stop();
        // save game
        try {
            SaveManager.saveGame(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /* (non-Javadoc)
     * @see android.app.Activity#onResume()
     */
    @Override
    public void onResume(){
        super.onResume();
        this.upgradeView.start();
        suppressSave = false;
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onSaveInstanceState(android.os.Bundle)
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Obeys the same suppression flag as onPause.
        if (suppressSave)
            return;
        try {
            SaveManager.saveGame(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* (non-Javadoc)
     * @see android.view.View.OnTouchListener#onTouch(android.view.View, android.view.MotionEvent)
     */
    @Override
    public boolean onTouch(View v, MotionEvent e) {
        float x; float y;
        x = e.getX();
        y = e.getY();

        // Only presses are handled; every other action is still consumed by returning true.
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            if (this.acceptButton.isTouched(x, y)) {
                // check if selected upgrade can be purchased
                if (this.upgradeView.currentUpgrade != null) {

                    // upgrade is allowed to be purchased
                    this.upgradeView.currentUpgrade.listener.onPurchased(this.upgradeView.currentUpgrade);

                    // Accept stays enabled only while resources cover the price and the level is
                    // below its maximum.
                    if (StaticWarfare.resources < this.upgradeView.currentUpgrade.price || this.upgradeView.currentUpgrade.level >= this.upgradeView.currentUpgrade.maxLevel) {
                        this.acceptButton.setEnabled(false);
                        this.acceptButton.setBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.btn_accept_disabled));
                    } else {
                        this.acceptButton.setEnabled(true);
                        this.acceptButton.setBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.btn_accept));
                    }
                } else {
                    // Pressing accept without a current upgrade clears the selection.
                    this.selectedIndex = -1;
                }
            } else if (this.refuseButton.isTouched(x, y))
                this.selectedIndex = -1;

            // check which button has been clicked
            for (int i = 0; i< this.buttons.size(); i++) {
                if (this.buttons.get(i).isTouched(x, y, false)) {
                    // Uses the button position i as the index, so buttons must stay in the order
                    // in which buildButtons added them.
                    Upgrade upgrade = StaticWarfare.getAvailableUpgrade(i);
                    if (upgrade != null)
                        this.selectedIndex = upgrade.absoluteIndex;
                    else
                        this.selectedIndex = -1;

                    break;
                }
            }

            // List buttons stay enabled only while nothing is selected.
            for (int i = 0; i< this.buttons.size(); i++) {
                this.buttons.get(i).setEnabled(selectedIndex < 0);
            }

            return true;
        }
        return true;
    }
}
