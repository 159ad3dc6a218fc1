// Stand-in for NeoForge 21.1: drawing the outline of what the player aims at.
package net.neoforged.neoforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class RenderHighlightEvent extends Event implements ICancellableEvent {
    private final BlockHitResult target;
    private final Camera camera;
    private final PoseStack poseStack;
    private final MultiBufferSource multiBufferSource;

    /**
     * Takes no level renderer or delta tracker, which NeoForge's event also carries; the target is
     * always a block hit here.
     */
    protected RenderHighlightEvent(BlockHitResult target, Camera camera, PoseStack poseStack, MultiBufferSource multiBufferSource) {
        this.target = target;
        this.camera = camera;
        this.poseStack = poseStack;
        this.multiBufferSource = multiBufferSource;
    }

    public BlockHitResult getTarget() {
        return target;
    }

    public Camera getCamera() {
        return camera;
    }

    public PoseStack getPoseStack() {
        return poseStack;
    }

    public MultiBufferSource getMultiBufferSource() {
        return multiBufferSource;
    }

    public static class Block extends RenderHighlightEvent {
        public Block(BlockHitResult target, Camera camera, PoseStack poseStack, MultiBufferSource multiBufferSource) {
            super(target, camera, poseStack, multiBufferSource);
        }
    }
}
