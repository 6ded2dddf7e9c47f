/*
 * Saves and restores game state as text files in the app's files directory. saveGame writes one
 * main file with one value per line, followed by blank padding lines, then four files holding the
 * serialized army, resource, soldier and progress upgrade lists. loadGame reads the four upgrade
 * files first and then the main file, falling back to a bundled asset copy when the main file is
 * absent, and maps each line index to one static field. The static saving and loading flags make a
 * second call return at once while one is running, and malformed numbers fall back to defaults
 * instead of aborting the load.
 */
package at.rensato.staticwarfare;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;

@SuppressLint("DefaultLocale")
public class SaveManager {

	/**
	 * Each flag is set at the start of its method and checked before it, so an overlapping call
	 * returns without touching the files.
	 */
	public static boolean saving, loading;
	

	private static int skipCounter = 0, errorCount = 0;
	private static boolean needsReload = true;

	/**
	 * Used for the float fields; on malformed or null input it prints the stack trace and returns
	 * 0.013 instead of throwing, so one bad line never stops the load.
	 */
	static private double parseDoubleOrDefault(String s) {
		try {
			return Double.parseDouble(s);
		} catch (Exception ex) {
			ex.printStackTrace();
			return 0.013;
		}
	}

	public static void requestReload() {
		needsReload = true;
	}

	/**
	 * The four upgrade files are read first: each line is split on ';' and each piece goes to
	 * deserialize of the upgrade at the same index in its list. Whether any of them existed
	 * decides how the padding of the main file is treated further down.
	 */
	public static void loadGame(Context context) throws PackageManager.NameNotFoundException, IOException {
		if(loading) return;
 		loading = true;
		// One reader variable serves every file, so the finally block closes whichever reader was
		// opened last.
		BufferedReader bf = null;
		if(context == null) return;
		// Cleared as soon as any of the four upgrade files exists.
		boolean noSavefileFound = true;
		try {
			String path = context.getFilesDir().toString() + "/savefile_art.stw";
			System.out.println("context.getFilesDir().toString() + path = " + path);
			File f = new File(path);
			if (f.exists()) {
				FileInputStream fIn = new FileInputStream(f);
				noSavefileFound = false;
				bf = new BufferedReader(new InputStreamReader(fIn));
				String line;
				while ((line = bf.readLine()) != null) {
					String[] split = line.split(";");
					// The bound is the smaller count, so extra pieces or extra upgrades are
					// ignored; for example, "a;b;c" with 2 army upgrades feeds a and b to upgrades
					// 0 and 1 and drops c.
					for(int i = 0; i < Math.min(split.length, StaticWarfare.armyUpgrades.size()); i++){
						StaticWarfare.armyUpgrades.get(i).deserialize(split[i]);
					}
				}
				bf.close();
				fIn.close();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// Each upgrade file has its own try, so an exception in one list only skips that list and
		// the others still load.
		try {
			String path = context.getFilesDir().toString() + "/savefile_res.stw";
			File f = new File(path);
			if (f.exists()) {
				noSavefileFound = false;
				FileInputStream fIn = new FileInputStream(f);
				bf = new BufferedReader(new InputStreamReader(fIn));
				String line;
				while ((line = bf.readLine()) != null) {
					String[] split = line.split(";");
					for(int i = 0; i < Math.min(split.length, StaticWarfare.resourceUpgrades.size()); i++){
						StaticWarfare.resourceUpgrades.get(i).deserialize(split[i]);
					}
				}
				bf.close();
				fIn.close();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		try {
			String path = context.getFilesDir().toString() + "/savefile_sol.stw";
			File f = new File(path);
			if (f.exists()) {
				noSavefileFound = false;
				FileInputStream fIn = new FileInputStream(f);
				bf = new BufferedReader(new InputStreamReader(fIn));
				String line;
				while ((line = bf.readLine()) != null) {
					String[] split = line.split(";");
					for(int i = 0; i < Math.min(split.length, StaticWarfare.soldierUpgrades.size()); i++){
						StaticWarfare.soldierUpgrades.get(i).deserialize(split[i]);
					}
				}
				bf.close();
				fIn.close();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		try {
			String path = context.getFilesDir().toString() + "/savefile_pro.stw";
			File f = new File(path);
			if (f.exists()) {
				noSavefileFound = false;
				FileInputStream fIn = new FileInputStream(f);
				bf = new BufferedReader(new InputStreamReader(fIn));
				String line;
				while ((line = bf.readLine()) != null) {
					String[] split = line.split(";");
					for(int i = 0; i < Math.min(split.length, StaticWarfare.progressUpgrades.size()); i++){
						StaticWarfare.progressUpgrades.get(i).deserialize(split[i]);
					}
				}
				bf.close();
				fIn.close();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// When the app has no saved main file yet, the asset named savefile.stw is read through
		// the same line mapping.
		File f = new File(context.getFilesDir().toString() + "/savefile.stw");
		try {
			if (f.exists())
				bf = new BufferedReader(new FileReader(f));
			else
				bf = new BufferedReader(new InputStreamReader(context.getAssets()
						.open("savefile.stw")));

			// count is the index of the current line and picks the field; i_upgrades counts only
			// the lines applied after the padding.
			int count = 0;
			String line;
			int i_upgrades = 0;
			System.out.println("loading...");
			while ((line = bf.readLine()) != null) {
				System.out.println("line = "+line);
				switch (count) {

				case 0:
					StaticWarfare.moralBonus = (float) parseDoubleOrDefault(line);
					break;
				case 1:
					StaticWarfare.bombBonus = (float) parseDoubleOrDefault(line);
					break;
				case 2:
					StaticWarfare.extraUnlocked = parseBoolean(line);
					break;
				case 3:
					Bombardment.longStrikeDelay = parseIntOrZero(line);
					break;
				case 4:
					Bombardment.shortStrikeDelay = parseIntOrZero(line);
					break;
				case 5:
					StaticWarfare.progress = (float) parseDoubleOrDefault(line);
					break;
				case 6:
					StaticWarfare.progressDelta = (float) parseDoubleOrDefault(line);
					break;
				case 7:
					Squad.speedScale = (float) parseDoubleOrDefault(line);
					break;
				case 8:
					Squad.bulletSpeed = (float) parseDoubleOrDefault(line);
					break;
				case 9:
					Gunner.trainingSpeed = (float) parseDoubleOrDefault(line);
					break;
				case 10:
					Gunner.scaleY = (float) parseDoubleOrDefault(line);
					break;
				case 11:
					// The saved versionCode is compared with the installed one, and finished
					// becomes true when they differ; for example, saved 12 against installed 13
					// gives true, and an unparsable line gives 0.
					int vc = parseIntOrZero(line);
					PackageManager pm = context.getPackageManager();
					PackageInfo packInfo = pm.getPackageInfo(context.getPackageName(), 0);
					StaticWarfare.finished = packInfo.versionCode != vc;
					break;
				case 12:
					// Never lowers the points already held in memory.
					StaticWarfare.resources = Math.max(StaticWarfare.resources, parseIntOrZero(line));
					break;
				case 13:
					// Floored at 2, so a saved 0 or an unparsable line both give 2.
					StaticWarfare.maxLevel = Math.max(2, parseIntOrZero(line));
					break;
				case 14:
					// Unlike parseBoolean, this check is case-sensitive, so "True" reads as false.
					StaticWarfare.firstTurn = line.contains("true");
					break;
				case 15:
					StaticWarfare.musicEnabled = line.contains("true");
					break;
				case 16:
					StaticWarfare.extraActive = line.contains("true");
					break;
				default:
					// lines 17 to 70 are the padding written by saveGame
					if (count <= 70) {
						// The upgrade files already supplied the upgrades, so the load ends at the
						// first padding line, index 17; the finally block still closes the reader
						// and clears loading.
						if (!noSavefileFound) {
							System.out.println("loaded!");
							return;
						}
						// With no upgrade files present, all padding lines are passed over, and
						// readFields is only applied to lines beyond index 70.
						System.out
								.println("ah ah ah ah, skipped a line, skipped a line");
					} else {
						// The running index walks the army, resource, soldier and progress lists back to back;
						// for example, with 5 army and 4 resource upgrades, index 7 is resource upgrade 2.
						if (i_upgrades < StaticWarfare.armyUpgrades.size())
							StaticWarfare.armyUpgrades.get(i_upgrades).readFields(line);
						else if (i_upgrades < 0 + StaticWarfare.armyUpgrades.size() + StaticWarfare.resourceUpgrades.size())
							StaticWarfare.resourceUpgrades.get(i_upgrades - (0 + StaticWarfare.armyUpgrades.size())).readFields(line);
						else if (i_upgrades < 0 + StaticWarfare.armyUpgrades.size() + StaticWarfare.resourceUpgrades.size()
								+ StaticWarfare.soldierUpgrades.size())
							StaticWarfare.soldierUpgrades.get(i_upgrades - (0 + StaticWarfare.armyUpgrades.size()
									+ StaticWarfare.resourceUpgrades.size()))
									.readFields(line);
						else if (i_upgrades < 0 + StaticWarfare.armyUpgrades.size() + StaticWarfare.resourceUpgrades.size()
								+ StaticWarfare.soldierUpgrades.size() + StaticWarfare.progressUpgrades.size())
							StaticWarfare.progressUpgrades.get(i_upgrades
									- (0 + StaticWarfare.armyUpgrades.size() + StaticWarfare.resourceUpgrades.size()
											+ StaticWarfare.soldierUpgrades.size()))
									.readFields(line);
						else
							break;

						// Only reached when a line was applied; past the last progress upgrade the
						// break above skips this step, so any later lines are ignored.
						i_upgrades++;
					}
					break;
				}

				// Incremented for every line, including padding and ignored lines, so it stays
				// aligned with the write order.
				count++;
			}
		} finally {
			// The reader is closed and the flag cleared also when opening or reading fails.
			if (bf != null) bf.close();
			loading = false;
		}
		// Reached only when the loop runs to the end of the file; the padding branch prints its
		// own message before returning early.
		System.out.println("loaded!");
	}

	/**
	 * Returns 0 on malformed input. Resources then keep their in-memory value through the max, and
	 * maxLevel is raised to 2 by its floor.
	 */
	static private int parseIntOrZero(String line) {
		try {
			return Integer.parseInt(line);
		} catch (Exception ex) {
			ex.printStackTrace();
			return 0;
		}
	}

	/**
	 * Does nothing once gameEnded is set. Otherwise it writes the main file in the order
	 * loadGame's cases expect, then one file per upgrade list.
	 */
	public static void saveGame(Context context) {

		if(StaticWarfare.gameEnded) {
			System.out.println("SavesManager.saveInFile");
			System.out.println("Error at game exec. NOT saving current state");
			return;
		}
		if (saving)
			return;
		saving = true;
		String path = context.getFilesDir().toString() + "/savefile.stw";
		File f = new File(path);
		// Each output file is deleted and recreated before its writer opens, and the same steps
		// repeat below for the four upgrade files.
		f.delete();
		try {
			f.createNewFile();
			BufferedWriter bw = new BufferedWriter(new FileWriter(f));

			System.out.println("saving!");
			// This order must match loadGame cases 0 to 16; moving or inserting a line shifts
			// every later field by one.
			bw.write(StaticWarfare.moralBonus + "\n");
			bw.write(StaticWarfare.bombBonus + "\n");
			bw.write(StaticWarfare.extraUnlocked + "\n"); //moral bonus, bomb bonus, extra unlocked
			bw.write(Bombardment.longStrikeDelay + "\n");
			bw.write(Bombardment.shortStrikeDelay + "\n");
			bw.write(StaticWarfare.progress + "\n");
			bw.write(StaticWarfare.progressDelta + "\n");
			bw.write(Squad.speedScale + "\n");

			bw.write(Squad.bulletSpeed + "\n");

			bw.write(Gunner.trainingSpeed + "\n");

			bw.write(Gunner.scaleY + "\n");
			PackageManager pm = context.getPackageManager();
			PackageInfo packInfo = pm.getPackageInfo(context.getPackageName(), 0);
			// Stored at index 11 so loadGame can mark a save written by a different versionCode.
			bw.write(packInfo.versionCode + "\n");			
			bw.write(StaticWarfare.resources + "\n");
			bw.write(StaticWarfare.maxLevel + "\n");
			bw.write(StaticWarfare.firstTurn + "\n");
			bw.write(StaticWarfare.musicEnabled + "\n");
			bw.write(StaticWarfare.extraActive + "\n");
			
			bw.flush();
			// The 54 blank lines fill indices 17 to 70, which is exactly the padding range
			// loadGame skips; changing the count moves where loadGame starts reading upgrade
			// lines.
			for (int i = 0; i < 54; i++) {
				bw.write("\n");
			}
			bw.flush();
			bw.close();

			path = context.getFilesDir().toString() + "/savefile_art.stw";
			f = new File(path);
			f.delete();
			f.createNewFile();
			bw = new BufferedWriter(new FileWriter(f));
			
			// The serialized pieces are written back to back with nothing added between them,
			// while loadGame splits each line it reads on ';'.
			for(Upgrade u : StaticWarfare.armyUpgrades) {
				bw.write(u.serialize());
			}
			bw.flush();
			bw.close();

			path = context.getFilesDir().toString() + "/savefile_res.stw";
			f = new File(path);
			f.delete();
			f.createNewFile();
			bw = new BufferedWriter(new FileWriter(f));
			
			for(Upgrade u : StaticWarfare.resourceUpgrades) {
				bw.write(u.serialize());
			}
			bw.flush();
			bw.close();

			path = context.getFilesDir().toString() + "/savefile_sol.stw";
			f = new File(path);
			f.delete();
			f.createNewFile();
			bw = new BufferedWriter(new FileWriter(f));
			
			for(Upgrade u : StaticWarfare.soldierUpgrades) {
				bw.write(u.serialize());
			}
			bw.flush();
			bw.close();

			path = context.getFilesDir().toString() + "/savefile_pro.stw";
			f = new File(path);
			f.delete();
			f.createNewFile();
			bw = new BufferedWriter(new FileWriter(f));
			
			for(Upgrade u : StaticWarfare.progressUpgrades) {
				bw.write(u.serialize());
			}
			bw.flush();
			bw.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		saving = false;
	}

	/**
	 * Lowercases the text before the check, so "TRUE" and "untrue" both return true.
	 */
	private static boolean parseBoolean(String str) {
		if (str.toLowerCase().contains("true"))
			return true;
		return false;
	}
}
