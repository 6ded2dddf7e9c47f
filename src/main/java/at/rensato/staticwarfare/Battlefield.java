package at.rensato.staticwarfare;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;

/**
 * One battle as built by StaticWarfare.createBattle: its trenches from left to right, the
 * barricades between them, the map width and the levels the difficulty allows.
 */
public class Battlefield {
    public final LinkedList<SquadPanel> trenches;
    public final ArrayList<Barricade> barricades;
    /**
     * Scaled to the screen height; the view tiles it across the map width.
     */
    public final Bitmap background;
    public final float mapWidth;
    public final int unitButtonCount;
    /**
     * 1 allows mortar strikes, 2 gas strikes too; strike types are clamped to strikeLevel.
     */
    public final int artyButtonCount;
    public final int strikeLevel;
    /**
     * The highest enemy squad type, as the player's unit levels are capped by the same value.
     */
    public final int actionLimit;
    public final float battleScale;

    public Battlefield(Context context, int backgroundId, Rect bounds, SquadPanel[] trenches, ArrayList<Barricade> barricades, int calcMaxLevel, int frontDepth, float difficulty) {
        // The list is a copy, so later changes to the array do not reach it.
        this.trenches = new LinkedList<>(Arrays.asList(trenches));
        // The barricade list is kept as given, not copied.
        this.barricades = barricades;
        Bitmap image = BitmapFactory.decodeResource(context.getResources(), backgroundId);
        // Keeps the aspect ratio: a 1000x500 image on a 720-high screen becomes 1440x720.
        // Multiplying before the int division loses less width.
        background = Bitmap.createScaledBitmap(image, image.getWidth() * bounds.height() / image.getHeight(), bounds.height(), true);
        mapWidth = bounds.width();
        // Unit buttons and the action limit come from the same value, as do arty buttons and
        // strike level, so each pair stays equal.
        unitButtonCount = calcMaxLevel;
        artyButtonCount = frontDepth;
        strikeLevel = frontDepth;
        actionLimit = calcMaxLevel;
        battleScale = difficulty;
    }

    public void attach(SinglePlayerActivity activity) {
        for (SquadPanel trench : trenches) {
            trench.attach(activity);
        }
    }

    public void tick() {
        for (SquadPanel trench : trenches) {
            trench.tick();
        }
    }

    /**
     * Every trench is asked; the loop does not stop after the first one.
     */
    public void removeSquad(long seed) {
        for (SquadPanel trench : trenches) {
            trench.removeId(seed);
        }
    }

    /**
     * True when a barricade touches the span [x, x + width].
     */
    public boolean isPausedAt(float x, float width) {
        for (Barricade barricade : barricades) {
            if (barricade.isTouched(x, width)) return true;
        }
        return false;
    }

    /**
     * Offers the squad to the trenches in order; true when one of them took it.
     */
    public boolean isInTrench(Squad squad, boolean pinned, boolean stacked) {
        // The first trench that accepts wins, so trenches further right only get the squad when
        // the earlier ones refuse it.
        for (SquadPanel trench : trenches) {
            if (trench.tryAddUnit(squad, pinned, stacked)) return true;
        }
        return false;
    }

    public boolean isTrenchHeldBy(long seed) {
        for (SquadPanel trench : trenches) {
            if (trench.containsId(seed)) return true;
        }
        return false;
    }
}
