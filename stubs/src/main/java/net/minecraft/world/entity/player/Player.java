// Stand-in for Minecraft 1.21.1: a player. Both sides of one player share its UUID, hands and shown messages,
// as the game keeps them in sync.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public abstract class Player extends Entity {
    public final List<Component> shownMessages;
    private final UUID uuid;
    private final Map<InteractionHand, ItemStack> hands;
    private boolean crouching;
    private boolean spectator;

    protected Player(Level level, @Nullable Player otherSide) {
        super(level);
        this.uuid = otherSide == null ? UUID.randomUUID() : otherSide.uuid;
        this.hands = otherSide == null ? new EnumMap<>(InteractionHand.class) : otherSide.hands;
        this.shownMessages = otherSide == null ? new ArrayList<>() : otherSide.shownMessages;
    }

    public UUID getUUID() {
        return uuid;
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return hands.getOrDefault(hand, ItemStack.EMPTY);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        hands.put(hand, stack);
    }

    public boolean isCrouching() {
        return crouching;
    }

    /**
     * Crouching is set at once; Minecraft's pose follows the shift key on a later tick.
     */
    public void setShiftKeyDown(boolean crouching) {
        this.crouching = crouching;
    }

    public boolean isSpectator() {
        return spectator;
    }

    public void setSpectator(boolean spectator) {
        this.spectator = spectator;
    }

    /**
     * actionBar is ignored; Minecraft puts the message on the action bar when it is true, else in
     * chat.
     */
    public void displayClientMessage(Component message, boolean actionBar) {
        shownMessages.add(message);
    }
}
