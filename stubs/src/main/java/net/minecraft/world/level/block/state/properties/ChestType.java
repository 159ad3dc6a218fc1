// Stand-in for Minecraft 1.21.1: a chest on its own, or the left or right half of a double chest.
package net.minecraft.world.level.block.state.properties;

public enum ChestType {
    SINGLE,
    LEFT,
    RIGHT
}
