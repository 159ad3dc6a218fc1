// Stand-in for Minecraft 1.21.1: a world holding block states and block entities by position.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public class Level implements BlockGetter {
    public final List<SoundEvent> playedSounds = new ArrayList<>();
    private final boolean clientSide;
    private final Map<BlockPos, BlockState> blockStates;
    private final Map<BlockPos, BlockEntity> blockEntities;

    public Level() {
        this(false, new HashMap<>(), new HashMap<>());
    }

    protected Level(Level world) {
        this(true, world.blockStates, world.blockEntities);
    }

    private Level(boolean clientSide, Map<BlockPos, BlockState> blockStates, Map<BlockPos, BlockEntity> blockEntities) {
        this.clientSide = clientSide;
        this.blockStates = blockStates;
        this.blockEntities = blockEntities;
    }

    public boolean isClientSide() {
        return clientSide;
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        // Any unset position is air here; Minecraft gives void air outside the build height.
        return blockStates.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    @Override
    @Nullable
    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        blockStates.put(pos, state);
        // Always true; Minecraft returns false for an unchanged state or a position outside the
        // world, and updates neighbours.
        return true;
    }

    public void setBlockEntity(BlockEntity blockEntity) {
        blockEntity.setLevel(this);
        blockEntities.put(blockEntity.getBlockPos(), blockEntity);
    }

    public void playSound(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playedSounds.add(sound);
    }
}
