/*
 * Keeps three unit slots and a toggle button for one panel. Each unit is stored only as a long id
 * in slotIds, where 0 means an empty slot, and ids are looked up through game.findUnit each time a
 * squad is needed. tryAddUnit, removeUnit, removeId and onTouch change the slots and keep the
 * button bitmaps in step. tryAddUnit, refreshSlotState and onTouch set the active, waiting and
 * flipped flags, which decide drawing, touch handling and who may join. The public constructor
 * only builds geometry and buttons, so attach must run before any method that uses game or the
 * icons. tick moves soldiers between under-strength squads of the same type.
 */
package at.rensato.staticwarfare;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;

public class SquadPanel {

    public ActionButton slot1;
    public ActionButton slot2;
    public ActionButton slot3;
    public ActionButton unlockButton;
    /**
     * On a 1280-wide screen with x 100, bounds runs from 100 to 155.04 and covers the full screen
     * height.
     */
    public RectF bounds;
    private float slot1X;
    private float slot2X;
    private float slot3X;
    private float unlockX;
    private float headerY;
    public boolean flipped = false;
    public boolean active = false;
    public boolean waiting = false;
    public boolean pinned;
    public boolean stacked;
    public long[] slotIds = new long[3];
    private Bitmap emptyIcon;
    private Bitmap activeIcon;
    private Bitmap lockedIcon;
    private Bitmap headerBitmap;
    /**
     * At 0.062 of the screen width, the icons are wider than the panel itself, e.g. 79.36 against
     * 55.04 pixels on a 1280-wide screen.
     */
    private static final float iconSize = LoadingActivity.getScreenWidth() * 0.062F;
    private boolean flashing = false;
    private boolean blink = true;
    private int tickCounter;
    private SinglePlayerActivity game;

	public SquadPanel(Context context, float x)
	{
        bounds = new RectF(x, 0, LoadingActivity.getScreenWidth() * 0.043F + x, LoadingActivity.getScreenHeight());
        // The buttons form a 2x2 grid. slot1 and slot3 sit one icon left of the panel edge, and
        // slot2 and the unlock button sit 0.2 icon right of it. The top row starts 2.2 icons above
        // the bottom and the bottom row 1 icon above it, which leaves a 0.2-icon gap between the
        // rows.
        slot1X = bounds.left - iconSize;
        slot2X = bounds.left + 0.2f * iconSize;
        slot3X = bounds.left - iconSize;
        unlockX = bounds.left + 0.2f * iconSize;

        slot1 = new ActionButton(slot1X, bounds.bottom - iconSize*2.2f, iconSize, iconSize, 
                                 BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_empty));
        slot2 = new ActionButton(slot2X, bounds.bottom - iconSize*2.2f, iconSize, iconSize, 
                                 BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_empty));
        slot3 = new ActionButton(slot3X, bounds.bottom - iconSize, iconSize, iconSize, 
                                 BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_empty));
        unlockButton = new ActionButton(unlockX, bounds.bottom - iconSize, iconSize, iconSize, 
                                        BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_unlocked));
        // This places the header at a fifth of the screen height, e.g. 216 on a 1080-high screen.
        headerY = (LoadingActivity.getScreenHeight() * (144f/720f));
        
        for (int i=0; i<slotIds.length; i++)
        {
            slotIds[i] = 0;
        }
	}
    
    private void refreshSlotState()
    {
        // The scan goes in slot order. The first squad with type above 0 sets active and stops the
        // scan. Each squad of type 0 or less found before that sets waiting. Slots whose lookup
        // returns null change nothing, so if no squad is found the flags keep their old values.
        // Example: slot 0 holds type 0 and slot 1 holds type 2, so the panel ends active.
        for (int i=0; i<slotIds.length; i++)
        {
            Squad squad = game.findUnit(slotIds[i]);

            if (squad!=null)
            {
                if (squad.type>0)
                {
                    active = true;
                    waiting = false;
                    break;
                }
                else
                {
                    active = false;
                    waiting = true;
                }
            }
        }
    }
    
    /**
     * Only copy uses this constructor. The copy shares game and the very same slotIds array, so
     * slot changes show in both panels. bounds, buttons and bitmaps stay null, so only id-based
     * methods such as containsId, countUnits and hasUnitOfType work on a copy.
     */
    private SquadPanel(SinglePlayerActivity game, long[] slotIds)
    {
        this.game = game;
        this.slotIds = slotIds;
    }

    public SquadPanel copy()
    {
        return new SquadPanel(game, slotIds);
    }

    public void draw(Canvas canvas, float scroll)
    {
        if (!active) return;

        // The stored x positions do not include scrolling; the current scroll is added to them on
        // every draw.
        slot1.setX(slot1X + scroll);
        slot2.setX(slot2X + scroll);
        slot3.setX(slot3X + scroll);
        unlockButton.setX(unlockX + scroll);

        slot1.draw(canvas);
        slot2.draw(canvas);
        slot3.draw(canvas);
        unlockButton.draw(canvas);

        // Red bars 5 pixels wide show each unit's fill ratio. A ratio of 0.5 draws a bar half an
        // icon wide. A ratio of exactly 1.0 draws no bar.
        Paint paint = new Paint();
        paint.setStrokeWidth(5f);
        paint.setColor(Color.RED);

        float unitRatio;

        if (slotIds[0] != 0) {
            Squad squad = game.findUnit(slotIds[0]);

            // When an id no longer resolves, only the id is cleared. The button keeps its bitmap
            // until another method sets a new one.
            if (squad != null) {
                unitRatio = squad.getFillRatio();

                // The top-row bar lies 3 pixels above the icons' lower edge, at bottom minus 1.2
                // icons. slot3's bar lies 3 pixels above the screen bottom.
                if (unitRatio != 1.0f)
                    canvas.drawLine(slot1X + scroll, bounds.bottom - 1.2f * iconSize - 3f, slot1X + iconSize * unitRatio + scroll, bounds.bottom - 1.2f * iconSize - 3f, paint);
            } else slotIds[0] = 0;
        }
        if (slotIds[1] != 0) {
            Squad squad = game.findUnit(slotIds[1]);

            if (squad != null) {
                unitRatio = squad.getFillRatio();

                if (unitRatio != 1.0f)
                    canvas.drawLine(slot2X + scroll, bounds.bottom - 1.2f * iconSize - 3f, slot2X + iconSize * unitRatio + scroll, bounds.bottom - 1.2f * iconSize - 3f, paint);
            } else slotIds[1] = 0;
        }
        if (slotIds[2] != 0) {
            Squad squad = game.findUnit(slotIds[2]);

            if (squad != null) {
                unitRatio = squad.getFillRatio();

                if (unitRatio != 1.0f)
                    canvas.drawLine(slot3X + scroll, bounds.bottom - 3f, slot3X + iconSize * unitRatio + scroll, bounds.bottom - 3f, paint);
            } else slotIds[2] = 0;
        }
    }

    public void attach(SinglePlayerActivity context)
    {
        this.game = context;
        // emptyIcon is decoded here, and the other three bitmaps come from LoadingActivity's
        // static fields. The flags are reset but slotIds is not, so ids already stored stay in
        // their slots.
        emptyIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_empty);
        activeIcon = LoadingActivity.lockedIcon;
        lockedIcon = LoadingActivity.unlockedIcon;
        headerBitmap = LoadingActivity.trench;
        slot1.setBitmap(emptyIcon);
        slot2.setBitmap(emptyIcon);
        slot3.setBitmap(emptyIcon);
        unlockButton.setBitmap(lockedIcon);

        flipped = false;
        active = false;
        waiting = false;
        flashing = false;
    }

    public void removeUnit(Squad squad)
    {
        // A null squad is ignored. Otherwise only the first slot holding its uniqueSeed is
        // cleared. clearTrench is called on the squad and the flags are recomputed before the
        // button goes back to emptyIcon.
        if (squad==null) return;

        for (int i=0; i<slotIds.length; i++)
        {
            if (slotIds[i] == squad.uniqueSeed)
            {
                slotIds[i] = 0;
                squad.clearTrench();
                refreshSlotState();

                switch (i)
                {
                    case 0:
                        slot1.setBitmap(emptyIcon);
                        break;
                    case 1:
                        slot2.setBitmap(emptyIcon);
                        break;
                    case 2:
                        slot3.setBitmap(emptyIcon);
                        break;
                    default:
                        return;
                }
                return;
            }
        }
    }

    /**
     * RectF.contains is half-open (left ≤ x < right). y 10 only tests the vertical span, which is
     * the whole screen. With bounds 100 to 155, posX 110 and width 40 pass, but width 50 fails
     * because 160 lies outside.
     */
    public boolean isTouchingRange(float range, float width)
    {
        // both ends of the span must lie inside the panel's horizontal bounds
        return bounds.contains(range, 10) && bounds.contains(range + width, 10);
    }

    /**
     * Empty ids and ids that no longer resolve are skipped. The method returns true on the first
     * squad with the given type.
     */
    public boolean hasUnitOfType(int type)
    {
        for (int i = 0; i < slotIds.length; i++)
        {
            if (slotIds[i] != 0)
            {
                Squad squad = game.findUnit(slotIds[i]);
                if (squad != null && squad.type == type)
                {
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * @param seed the id of the unit
     */
    public boolean containsId(long seed)
    {
        // Passing 0 returns true whenever any slot is empty, because 0 marks a free slot.
        for (int i = 0; i < slotIds.length; i++)
        {
            if (slotIds[i] == seed)
            {
                return true;
            }
        }
        return false;
    }

    /**
     * @return false if the squad is not over this panel, is already in it, no slot is free,
     *         or it is friendly while the panel is flipped or waiting with units in it
     */
    public boolean tryAddUnit(Squad squad, boolean newPin, boolean newStack)
    {
        // The first test keeps a friendly squad out of a waiting panel that still holds units. The
        // second test requires the squad to lie over the panel, and a friendly squad also needs
        // flipped to be false. An enemy squad is checked for position only.
        if (  (waiting && squad.isFriendly && hasAnyUnit())
           || !((squad.isFriendly && !flipped || !squad.isFriendly) && isTouchingRange(squad.posX, squad.width))
           )
            return false;

        // An id already in a slot is rejected, so one squad never takes two slots.
        for (int i = 0; i < slotIds.length; i++)
        {
            if (slotIds[i] == squad.uniqueSeed)
            {
                return false;
            }
        }

        // The lowest free index wins. With slots 0 and 2 free, the squad goes to slot 0 and its
        // icon goes on slot1.
        for (int i = 0; i < slotIds.length; i++)
        {
            if (slotIds[i] == 0)
            {
                slotIds[i] = squad.uniqueSeed;
                switch (i)
                {
                    case 0:
                        slot1.setBitmap(squad.icon);
                        break;
                    case 1:
                        slot2.setBitmap(squad.icon);
                        break;
                    case 2:
                        slot3.setBitmap(squad.icon);
                        break;
                }

                // pinned and stacked belong to the whole panel and take the values from the latest
                // squad added.
                pinned = newPin;
                stacked = newStack;

                // A friendly squad makes the panel active. An enemy squad makes it waiting and
                // clears flipped, so draw and onTouch do nothing until active is set again.
                if (squad.isFriendly)
                {
                    active = true;
                    waiting = false;
                }
                else
                {
                    flipped = false;
                    active = false;
                    waiting = true;
                    unlockButton.setBitmap(lockedIcon);
                }
                return true;
            }
        }
        return false;
    }

    public byte countUnits()
    {
        int amount = 0;
        for (int i = 0; i < slotIds.length; i++)
        {
            if (slotIds[i] != 0)
            {
                amount++;
            }
        }
        // For a panel from the public constructor the result is at most 3, which fits in a byte.
        return (byte) amount;
    }

    /**
     * isEmpty and hasAnyUnit always return opposite values.
     */
    public boolean isEmpty()
    {
        for (int i = 0; i < slotIds.length; i++)
        {
            if (slotIds[i] != 0) return false;
        }
        return true;
    }

    public boolean isFull()
    {
        for (int i = 0; i < slotIds.length; i++)
        {
            if (slotIds[i] == 0) return false;
        }
        return true;
    }

    public boolean hasAnyUnit()
    {
        for (int i = 0; i < slotIds.length; i++)
        {
            if (slotIds[i] != 0) return true;
        }
        return false;
    }

    public void reset()
    {
        // All flags, the tick counter and all ids are cleared. Button bitmaps stay as they are and
        // nothing is called on the squads.
        flipped = false;
        waiting = false;
        active = false;
        pinned = false;
        stacked = false;
        flashing = false;
        tickCounter = 0;
        for (int i=0; i<slotIds.length; i++)
            slotIds[i] = 0;
    }

    public int onTouch(float x, float y)
    {
        // Returns -1 when inactive or when no button is hit, 3 for the unlock button, and 0 to 2
        // for the slot touched. The unlock button is tested first, so it wins wherever the areas
        // overlap.
        if (!active) return -1;

        if (unlockButton.isTouched(x, y))
        {
            flipped = !flipped;
            // A flipped panel rejects friendly squads in tryAddUnit; the icon shows activeIcon
            // while flipped and lockedIcon otherwise.
            unlockButton.setBitmap((flipped) ? activeIcon : lockedIcon);
            return 3;
        } else if (slot1.isTouched(x, y))
        {
            Squad squad;
            // Only a squad with type above 0 is released. Touching an empty slot, or one holding
            // another type, still returns the slot index but changes nothing.
            if ((squad = game.findUnit(slotIds[0])) != null && squad.type > 0) {
                squad.clearTrench();
                this.slotIds[0] = 0;
                slot1.setBitmap(emptyIcon);
                refreshSlotState();
            }
            return 0;
        } else if (slot2.isTouched(x, y))
        {
            Squad squad;
            if ((squad = game.findUnit(slotIds[1])) != null && squad.type > 0) {
                squad.clearTrench();
                this.slotIds[1] = 0;
                slot2.setBitmap(emptyIcon);
                refreshSlotState();
            }
            return 1;
        } else if (slot3.isTouched(x, y))
        {
            Squad squad;
            if ((squad = game.findUnit(slotIds[2])) != null && squad.type > 0) {
                squad.clearTrench();
                this.slotIds[2] = 0;
                slot3.setBitmap(emptyIcon);
                refreshSlotState();
            }
            return 2;
        } else return -1;
    }

    public void drawHeader(Canvas canvas, float scroll)
    {
        // The header is drawn even while the panel is inactive. headerBitmap is set only by
        // attach.
        canvas.drawBitmap(headerBitmap, bounds.left + scroll, headerY, null);
    }

    /**
     * Works like removeUnit but calls nothing on the squad and leaves the flags unchanged.
     * removeId(0) returns true if any slot is empty and resets the first empty slot's button.
     */
    public boolean removeId(long id)
    {
        for (int i=0; i<slotIds.length; i++)
        {
            if (slotIds[i]==id)
            {
                slotIds[i] = 0L;
                switch (i)
                {
                    case 0:
                        slot1.setBitmap(emptyIcon);
                        break;
                    case 1:
                        slot2.setBitmap(emptyIcon);
                        break;
                    case 2:
                        slot3.setBitmap(emptyIcon);
                        break;
                    default:
                        return true;
                }
                return true;
            }
        }
        return false;
    }

    public void tick()
    {
        // blink flips on each call, so the merging below can run only on every second call.
        blink = !blink;
        tickCounter += 15;
        
        // At 15 per call, tickCounter first passes 5015 on call 335, at 5025.
        if (tickCounter > 5015)
        {
            flashing = false;
        }
        
        if (blink && active && countUnits()>1 && StaticWarfare.progressUpgrades.get(StaticWarfare.UpgradeType.ProgressBetterGenerals.slot).isUnlocked())
        {
            Squad[] possibleMates = new Squad[slotIds.length];

            int totalLight = 0;
            int totalMedium = 0;
            int totalHeavy = 0;
            int totalMachineGun = 0;
            
            int soldiersLight = 0;
            int soldiersMedium = 0;
            int soldiersHeavy = 0;
            int soldiersMG = 0;

            // Counts squads and soldiers for types 1 to 4. Any other type is left out of the
            // merging.
            for (int i=0; i<slotIds.length; i++)
            {
                if (slotIds[i] != 0)
                {
                    possibleMates[i] = game.findUnit(slotIds[i]);
                    if (possibleMates[i]!=null)
                    {
                        switch (possibleMates[i].type)
                        {
                            case 1:
                                totalLight++;
                                soldiersLight += possibleMates[i].soldierCount;
                                break;
                            case 2:
                                totalMedium++;
                                soldiersMedium += possibleMates[i].soldierCount;
                                break;
                            case 3:
                                totalHeavy++;
                                soldiersHeavy += possibleMates[i].soldierCount;
                                break;
                            case 4:
                                totalMachineGun++;
                                soldiersMG += possibleMates[i].soldierCount;
                                break;
                        }
                    }
                }
            }

            ArrayList<Gunner> entityPool = null;

            // A merge runs when the type's soldiers would fit into one squad fewer at 7 per squad.
            // Two type-1 squads with 4 and 3 soldiers qualify, since 7 ≤ 7. Squads with 4 and 4 do
            // not.
            if (totalLight>1 && soldiersLight <= 7 * (totalLight-1))
            {
                // The walk goes from the highest slot down. The first matching squad puts
                // everything takeSoldiers returns into the pool. Each later matching squad takes
                // soldiers from the front of the pool while its isFull returns true and the pool
                // has soldiers left. Its slot button flashes once per soldier.
                for (int i=possibleMates.length-1; i>=0; i--)
                    if (possibleMates[i]!=null)
                    {
                        if (entityPool==null && possibleMates[i].type==1)
                        {
                            entityPool = new ArrayList<Gunner>(possibleMates[i].takeSoldiers());
                        }
                        else if (entityPool!=null && possibleMates[i].type == 1)
                        {
                            while (possibleMates[i].isFull() && !entityPool.isEmpty())
                            {
                                possibleMates[i].addSoldier(entityPool.remove(0));
                                switch (i)
                                {
                                    case 0: 
                                        slot1.flash(-2131824914, 15);
                                        break;
                                    case 1: 
                                        slot2.flash(-2131824914, 15);
                                        break;
                                    case 2: 
                                        slot3.flash(-2131824914, 15);
                                        break;
                                }
                            }
                        }
                    }
            }

            // The pool is dropped before the next type, so soldiers never move between types.
            entityPool = null; //get rid of it

            // The same merge for type 2, counting 6 soldiers per squad.
            if (totalMedium>1 && soldiersMedium <= 6 * (totalMedium-1))
            {
                for (int i=possibleMates.length-1; i>=0; i--)
                    if (possibleMates[i]!=null)
                    {
                        if (entityPool==null && possibleMates[i].type==2)
                        {
                            entityPool = new ArrayList<Gunner>(possibleMates[i].takeSoldiers());
                        }
                        else if (entityPool!=null && possibleMates[i].type==2)
                        {
                            while (possibleMates[i].isFull() && !entityPool.isEmpty())
                            {
                                possibleMates[i].addSoldier(entityPool.remove(0));
                                switch (i)
                                {
                                    case 0: 
                                        slot1.flash(-2131824914, 15);
                                        break;
                                    case 1: 
                                        slot2.flash(-2131824914, 15);
                                        break;
                                    case 2: 
                                        slot3.flash(-2131824914, 15);
                                        break;
                                }
                            }

                        }
                    }
            }

            entityPool = null;

            // The same merge for type 3, counting 9 soldiers per squad.
            if (totalHeavy>1 && soldiersHeavy <= 9 * (totalHeavy-1))
            {
                for (int i=possibleMates.length-1; i>=0; i--)
                    if (possibleMates[i]!=null)
                    {
                        if (entityPool==null && possibleMates[i].type==3)
                        {
                            entityPool = new ArrayList<Gunner>(possibleMates[i].takeSoldiers());
                        }
                        else if (entityPool!=null && possibleMates[i].type==3)
                        {
                            while (possibleMates[i].isFull() && !entityPool.isEmpty())
                            {
                                possibleMates[i].addSoldier(entityPool.remove(0));
                                switch (i)
                                {
                                    case 0: 
                                        slot1.flash(-2131824914, 15);
                                        break;
                                    case 1: 
                                        slot2.flash(-2131824914, 15);
                                        break;
                                    case 2: 
                                        slot3.flash(-2131824914, 15);
                                        break;
                                }
                            }
                        }
                    }
            }
            entityPool = null;

            // The same merge for type 4, counting 3 soldiers per squad.
            if (totalMachineGun>1 && soldiersMG <= 3 * (totalMachineGun-1))
            {
                for (int i=possibleMates.length-1; i>=0; i--)
                    if (possibleMates[i]!=null)
                    {
                        if (entityPool==null && possibleMates[i].type==4)
                        {
                            entityPool = new ArrayList<Gunner>(possibleMates[i].takeSoldiers());
                        }
                        else if (entityPool!=null && possibleMates[i].type==4)
                        {
                            while (possibleMates[i].isFull() && !entityPool.isEmpty())
                            {
                                possibleMates[i].addSoldier(entityPool.remove(0));
                                switch (i)
                                {
                                    case 0: 
                                        slot1.flash(-2131824914, 15);
                                        break;
                                    case 1: 
                                        slot2.flash(-2131824914, 15);
                                        break;
                                    case 2: 
                                        slot3.flash(-2131824914, 15);
                                        break;
                                }
                            }
                        }
                    }
            }
        }
    }
}
