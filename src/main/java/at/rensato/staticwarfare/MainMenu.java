/*
 * Runs the level menu: it fills an array of StaticWarfare.maxLevel ActionButtons, the first six
 * with distinct icons and listeners, and hands them to a MainMenuView that receives touches. It
 * also manages an interstitial ad kept in a static field. onCreate sets up the window, builds the
 * buttons, prepares the ad and may post changelog or privacy dialogs. onStart shows a loaded ad
 * when StaticWarfare.turnEnded is set, requests the next one, rebuilds every button and calls
 * buildRoute. The musicEnabled and extraActive flags are cleared as their dialogs are posted, so
 * each shows once per setting.
 */
package at.rensato.staticwarfare;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MainMenu extends Activity implements View.OnTouchListener {

	public static boolean interstitialEnabled = true;
	/**
	 * Static, so it outlives any single MainMenu instance; each initInterstitial call replaces it
	 * with a new ad bound to the calling activity.
	 */
	static InterstitialAd interstitialAd;
	public ActionButton[] buttons = new ActionButton[StaticWarfare.maxLevel];
	MainMenuView menuView;
	private AdView adView;
	boolean ready = false;

	private void setupWindow() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		}
	}

	private void createButtons() {
		if (menuView == null) {
			menuView = new MainMenuView(this);
		}
		menuView.setOnTouchListener(this);
		Bitmap scaledAndRotated = null;
		ActionButton.ClickListener listener = null;
		// Layout scales from a 1280-pixel-wide reference: on a 1920-wide screen scaling is 1.5,
		// buttons are 165 square with 45 padding, and button 2 sits at x = 45 + 330 + 90 = 465.
		float scaling = LoadingActivity.getScreenWidth() / 1280f;
		float buttonSize = 110 * scaling;
		float padding = 30 * scaling;
		// Indices 0 to 5 get an icon and a listener; any index from 6 on gets a null bitmap and a
		// null click listener.
		for (int i = 0; i < buttons.length; i++) {
			switch (i) {
			case 0:
				scaledAndRotated = BitmapFactory.decodeResource(getResources(), R.drawable.german_infantry_icon);
				listener = new InfantryAction(this);
				break;
			case 1:
				scaledAndRotated = BitmapFactory.decodeResource(getResources(), R.drawable.german_assault_icon);
				listener = new MenuOptionTwoListener(this);
				break;
			case 2:
				scaledAndRotated = BitmapFactory.decodeResource(getResources(), R.drawable.german_melee_icon);
				listener = new MenuOptionThreeListener(this);
				break;
			case 3:
				scaledAndRotated = BitmapFactory.decodeResource(getResources(), R.drawable.german_mg_icon);
				listener = new MenuOptionFourListener(this);
				break;
			case 4:
				scaledAndRotated = BitmapFactory.decodeResource(getResources(), R.drawable.german_sniper_icon);
				listener = new MainMenuFiveListener(this);
				break;
			case 5:
				scaledAndRotated = BitmapFactory.decodeResource(getResources(), R.drawable.german_tank_icon);
				listener = new MainMenuSixListener(this);
				break;
			default:
				scaledAndRotated = null;
				listener = null;
				break;
			}
			// All buttons share one row at three quarters of screen height, each stepping right by
			// buttonSize plus padding.
			buttons[i] = new ActionButton(
					padding + i * buttonSize + i * padding,
					0.75f * LoadingActivity.getScreenHeight(),
					buttonSize,
					buttonSize,
					scaledAndRotated);
			buttons[i].setClickListener(listener);
		}
		if (menuView != null) {
			// Runs after the loop, so the view lays out the complete array.
			menuView.layoutMenuButtons();
		}
	}

	private void initInterstitial() {
		System.out.println("initInterstitial");
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getString(R.string.ad_id_game_finished));
		interstitialAd.setAdListener(new InterstitialAdListener(this));
	}

	final void requestNewInterstitial() {
		System.out.println("requestNewInterstitial() " + interstitialEnabled + " " + interstitialAd);
		// With ads disabled nothing is loaded, and a null ad stays uninitialised.
		if (!interstitialEnabled) {
			return;
		}
		AdRequest.Builder builder = null;
		if (interstitialAd != null) {
			builder = new AdRequest.Builder();
		} else {
			// Creates the ad on demand, so loadAd below always has a target.
			initInterstitial();
			builder = new AdRequest.Builder();
		}
		// Registers three test device ids, read from string resources, before the request is
		// built.
		builder.addTestDevice(getResources().getString(R.string.test_device_id_samsung));
		builder.addTestDevice(getResources().getString(R.string.test_device_id_sony));
		builder.addTestDevice(getString(R.string.test_device_id_pixel));
		interstitialAd.loadAd(builder.build());
	}

	public void showPrivacyDialog() {
		new PrivacyThread(this).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setupWindow requests the no-title feature, which must happen before setContentView
		// further down.
		setupWindow();

		// When handleMissingData returns true, endGame runs and onCreate still goes on with the
		// rest of its setup.
		if (StaticWarfare.handleMissingData(this)) {
			StaticWarfare.endGame(this);
		}

		// A failure while building buttons is printed, and a restart toast is posted in place of
		// the exception escaping onCreate.
		try {
			createButtons();
		} catch (Exception ex) {
			ex.printStackTrace();
			runOnUiThread(new RestartToastRunnable(this));
		}

		// prepare for ads
		interstitialEnabled = true;

		// Ads are re-enabled on each creation; then a fresh ad is created and its first load is
		// requested.
		initInterstitial();
		requestNewInterstitial();

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		if (adView != null) {
			layout.addView(adView);
		}
		layout.addView(menuView);
		setContentView(layout);

		// The changelog appears only when StaticWarfare.finished is true and started is false;
		// runOnUiThread runs it at once, since onCreate is already on the UI thread.
		if (StaticWarfare.finished && !StaticWarfare.started) {
			System.out.println("show changelog!");
			runOnUiThread(new ChangelogRunnable(this));
		} else {
			System.out.println("no new version");
		}
		// musicEnabled is cleared before the privacy dialog starts, so the dialog is shown once
		// until the flag is set again.
		if (StaticWarfare.musicEnabled) {
			StaticWarfare.musicEnabled = false;
			System.out.println("show privacy!");
			showPrivacyDialog();
		} else {
			System.out.println("no privacy");
		}
	}

	@Override
	public void onDestroy() {
		System.out.println("MainMenu.onDestroy");
		// The shutdown thread is started before super.onDestroy is called.
		Thread thread = new ShutdownThread(this);
		thread.start();
		super.onDestroy();
	}

	@Override
	public void onPause() {
		System.out.println("MainMenu.onPause");
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// This only ever sets spinning to true; nothing in this method turns it off.
		if (StaticWarfare.hasAffordableUpgrade()) {
			menuView.spinning = true;
		}
		System.out.println("MainMenu.onResume");
	}

	@Override
	public void onStart() {
		super.onStart();
		System.out.println("StaticWarfare.mayShowInterstitial = " + StaticWarfare.turnEnded);
		// An ad is shown only when turnEnded is set, ads are enabled and one has finished loading;
		// both branches then request the next ad.
		if (StaticWarfare.turnEnded && interstitialEnabled && interstitialAd != null && interstitialAd.isLoaded()) {
			System.out.println("mInterstitialAd.show()");
			interstitialAd.show();
			requestNewInterstitial();
		} else {
			System.out.println("MainMenu.onStart else");
			requestNewInterstitial();
		}

		System.out.println("before imgbtn");
		// A new array discards the buttons made in onCreate, and createButtons refills it while
		// reusing the existing menuView.
		this.buttons = new ActionButton[StaticWarfare.maxLevel];
		System.out.println("after imgbtn");
		createButtons();
		System.out.println("inited content");

		// extraActive is cleared as the promo runnable is posted, so it runs once per setting.
		if (StaticWarfare.extraActive) {
			StaticWarfare.extraActive = false;
			System.out.println("show us!");
			runOnUiThread(new UsPromoRunnable(this));
		} else {
			System.out.println("no us");
		}
		// Called only after the buttons have been rebuilt above.
		menuView.buildRoute();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only ACTION_DOWN is forwarded; returning true for every event consumes the gesture,
		// which keeps its later events coming to this listener.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			menuView.handleTouch(event.getX(), event.getY());
		}
		return true;
	}
}
