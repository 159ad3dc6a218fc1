// Stand-in for Minecraft 1.21.1: key codes.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    public static final int KEY_V = 86;

    private InputConstants() {
    }

    public enum Type {
        KEYSYM
    }
}
