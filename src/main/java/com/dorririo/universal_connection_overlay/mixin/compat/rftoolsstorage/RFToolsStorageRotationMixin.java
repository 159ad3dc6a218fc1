/*
 * Mixes IRotationOverlayTarget into the RFTools Storage modular storage and storage scanner block
 * classes, so both blocks answer rotation overlay queries and uses. Each method passes its
 * argument straight to RFToolsStorageRotationOverlay and returns its result unchanged, so both
 * blocks get the same view and use handling. @Pseudo lets the mixin config load when these target
 * classes are absent at runtime.
 */
package com.dorririo.universal_connection_overlay.mixin.compat.rftoolsstorage;

import com.dorririo.universal_connection_overlay.api.IRotationOverlayTarget;
import com.dorririo.universal_connection_overlay.api.RotationOverlayQuery;
import com.dorririo.universal_connection_overlay.api.RotationOverlayUseContext;
import com.dorririo.universal_connection_overlay.api.RotationOverlayUseResult;
import com.dorririo.universal_connection_overlay.api.RotationOverlayView;
import com.dorririo.universal_connection_overlay.common.compat.rftoolsstorage.RFToolsStorageRotationOverlay;

import mcjty.rftoolsstorage.modules.modularstorage.blocks.ModularStorageBlock;
import mcjty.rftoolsstorage.modules.scanner.blocks.StorageScannerBlock;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;

/**
 * RFTools Storage 模块化存储与存储扫描器的旋转覆盖层兼容。
 */
@Pseudo
@Mixin({ModularStorageBlock.class, StorageScannerBlock.class})
abstract class RFToolsStorageRotationMixin implements IRotationOverlayTarget {

    // May return null, which lets this target report no overlay whenever the shared helper gives
    // none.
    @Override
    @Nullable
    public RotationOverlayView getRotationOverlayView(RotationOverlayQuery query) {
        return RFToolsStorageRotationOverlay.getView(query);
    }

    @Override
    public RotationOverlayUseResult useRotationOverlay(RotationOverlayUseContext context) {
        return RFToolsStorageRotationOverlay.use(context);
    }
}
