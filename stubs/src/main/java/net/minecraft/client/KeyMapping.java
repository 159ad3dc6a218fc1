// Stand-in for Minecraft 1.21.1: a key binding, counting the clicks of its key until they are consumed.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

public class KeyMapping {
    private final String name;
    private final int key;
    private int clickCount;

    public KeyMapping(String name, InputConstants.Type type, int key, String category) {
        this.name = name;
        this.key = key;
    }

    /** Presses a key: every registered mapping bound to it counts a click. */
    public static void click(int key) {
        for (KeyMapping mapping : Minecraft.getInstance().keyMappings) {
            if (mapping.key == key) {
                mapping.clickCount++;
            }
        }
    }

    public String getName() {
        return name;
    }

    public boolean consumeClick() {
        if (clickCount == 0) {
            return false;
        }
        clickCount--;
        return true;
    }
}
