/*
 * Models a purchasable upgrade with a price, a value and a level capped by maxLevel. Placeholders
 * built by the two-argument constructor keep only their slot and id, and they return no button,
 * ignore clicks and reads, refuse purchases and report neither affordable, maxed nor unlocked.
 * createButton places a square icon button by slot and routes its clicks to onClick, which
 * notifies the listener. serialize writes the fields as Upgrade{key=value,...}; and deserialize
 * reads that form back, while readFields parses a semicolon-separated list.
 */
package at.rensato.staticwarfare;

import android.content.res.Resources;
import android.graphics.BitmapFactory;

public class Upgrade implements ActionButton.ClickListener {
    public float price;
    public float value;
    public float valueIncrease;

    public int imgIndex;
    public int absoluteIndex;
    public int relativeIndex;
    public int level;
    public int maxLevel;
    public int textIndex;

    public boolean isPlaceHolder = false;

    public UpgradeListener listener;

    /**
     * level and valueIncrease start at 0, and the type supplies the slot and the id.
     */
    public Upgrade(StaticWarfare.UpgradeType type, float initPrice, float
            initDelta, int maxLvl, int iconSrc, int textSrc, UpgradeListener listener) {
        this.price = initPrice;
        this.value = initDelta;
        this.relativeIndex = type.slot;
        this.absoluteIndex = type.id;
        this.imgIndex = iconSrc;
        this.listener = listener;
        this.maxLevel = maxLvl;
        this.textIndex = textSrc;
    }

    public Upgrade(StaticWarfare.UpgradeType type, boolean dummy) {
        this.relativeIndex = type.slot;
        this.absoluteIndex = type.id;
        this.isPlaceHolder = true;
    }

    public ActionButton createButton(Resources resources, float width,
                                     float height,
                                     float x,
                                     float y) {
        if (isPlaceHolder) return null;

        System.out.println("Upgrade.getImgButton");
        serialize();
        // Slot n is shifted down by n·(width + height); for example, slot 2 with width 100 and
        // height 20 puts the button at y + 240. The button is width by width.
        ActionButton button = new ActionButton(
          x, y + relativeIndex * width + relativeIndex * height,
          width, width, BitmapFactory.decodeResource(resources, imgIndex));
        button.setClickListener(this);
        return button;
    }

    public String serialize() {
        StringBuilder builder = new StringBuilder();
        builder.append("Upgrade");
        builder.append("{");
        builder.append("price=");
        builder.append(price);
        builder.append(",");
        builder.append("value=");
        builder.append(value);
        builder.append(",");
        builder.append("valueIncrease=");
        builder.append(valueIncrease);
        builder.append(",");
        builder.append("imgIndex=");
        builder.append(imgIndex);
        builder.append(",");
        builder.append("absoluteIndex=");
        builder.append(absoluteIndex);
        builder.append(",");
        builder.append("relativeIndex=");
        builder.append(relativeIndex);
        builder.append(",");
        builder.append("level=");
        builder.append(level);
        builder.append(",");
        builder.append("maxLevel=");
        builder.append(maxLevel);
        builder.append(",");
        builder.append("textIndex=");
        builder.append(textIndex);
        builder.append(",");
        builder.append("isPlaceHolder=");
        builder.append(isPlaceHolder);
        builder.append("};");
        return builder.toString();
    }

    @Override
    public void onClick(ActionButton source) {
        if (isPlaceHolder) return;
        listener.onPurchased(this);
    }

    @Deprecated
    public void readFields(String serialization) {
        if (isPlaceHolder) return;

        // Expected order: price;value;relativeIndex;absoluteIndex;level;valueIncrease.
        String[] valueList = serialization.split(";");
        float price = Float.parseFloat(valueList[0]);
        // A price under 0.1 leaves every field unchanged.
        if (price < 0.1f) {
            // nothing to read for such a price
            return;
        }

        this.price = price;
        this.value = Float.parseFloat(valueList[1]);
        this.relativeIndex = Integer.parseInt(valueList[2]);
        this.absoluteIndex = Integer.parseInt(valueList[3]);
        this.level = Integer.parseInt(valueList[4]);
        this.valueIncrease = Float.parseFloat(valueList[5]);
    }

    public boolean canAfford(float resources) {
        return !(isPlaceHolder) && (resources >= price) && (level < maxLevel);
    }

    public boolean purchase(float resources, float valueBoost, float priceBoost) {
        if (isPlaceHolder) return false;
        if (canAfford(resources)) {
            // The price is charged before it rises, and the result is truncated to an int: 100
            // resources and a price of 12.5 leave 87.
            StaticWarfare.resources = (int) (StaticWarfare.resources - price);
            price += priceBoost;
            value += valueBoost;
            level++;
            // Holds only the most recent boost, not the running total.
            valueIncrease = valueBoost;
            return true;
        }
        return false;
    }

    public boolean isMaxed() { return !(isPlaceHolder) && (level >= maxLevel); }

    public boolean isUnlocked() { return !(isPlaceHolder) && (level > 0); }

    public boolean deserialize(String serialization) {
        if (serialization.startsWith("Upgrade{")) {
            // substring(8) drops the 8-character prefix Upgrade{. For example,
            // Upgrade{price=5.0,level=2}; yields price=5.0 and level=2. Unknown keys are ignored,
            // and keys that are absent keep their current values.
            String[] fields = serialization.trim().replace("};", "").substring(8).split(",");
            String[] kvPair;
            for (int i = 0; i < fields.length; i++) {
                kvPair = fields[i].split("=");
                switch (kvPair[0]) {
                    case "price":
                        price = Float.parseFloat(kvPair[1]);
                        break;
                    case "value":
                        value = Float.parseFloat(kvPair[1]);
                        break;
                    case "valueIncrease":
                        valueIncrease = Float.parseFloat(kvPair[1]);
                        break;
                    case "imgIndex":
                        imgIndex = Integer.parseInt(kvPair[1]);
                        break;
                    case "absoluteIndex":
                        absoluteIndex = Integer.parseInt(kvPair[1]);
                        break;
                    case "relativeIndex":
                        relativeIndex = Integer.parseInt(kvPair[1]);
                        break;
                    case "level":
                        level = Integer.parseInt(kvPair[1]);
                        break;
                    case "maxLevel":
                        maxLevel = Integer.parseInt(kvPair[1]);
                        break;
                    case "textIndex":
                        textIndex = Integer.parseInt(kvPair[1]);
                        break;
                    case "isPlaceHolder":
                        // Only a value that contains true and does not contain false marks a
                        // placeholder.
                        isPlaceHolder = kvPair[1].contains("true") && !(kvPair[1].contains
                          ("false"));
                        break;
                }
            }
            // Returning true means the prefix matched, not that any field was read; a malformed
            // number throws instead.
            return true;
        }
        return false;
    }

    public static interface UpgradeListener {
        public abstract void onPurchased(Upgrade parentSource);
    }
}
