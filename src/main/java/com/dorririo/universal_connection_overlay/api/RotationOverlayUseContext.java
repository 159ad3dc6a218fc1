/*
 * Inputs for a rotation click: the original query, the block hit, and the chosen face.
 */
package com.dorririo.universal_connection_overlay.api;

import net.minecraft.core.Direction;
import net.minecraft.world.phys.BlockHitResult;

public record RotationOverlayUseContext(
        RotationOverlayQuery query,
        BlockHitResult hitResult,
        Direction selectedSide) {
}
