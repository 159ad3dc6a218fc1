/*
 * Intercepts right-clicks on blocks and, when overlays are enabled for the player and the held
 * stack is a tool the target's view accepts, turns the click into a connection-side or rotation
 * action. The connection overlay is tried first, and the rotation overlay only gets the click when
 * the connection path declines. Each path resolves a target for the clicked position and builds a
 * query from the player, hand, held stack and hit face. It then maps the hit point to a side with
 * ConnectionOverlayGrid and hands a use context to the target. consume decides whether the click
 * is claimed and cancels the event when it is.
 */
package com.dorririo.universal_connection_overlay.common;

import com.dorririo.universal_connection_overlay.api.ConnectionOverlayQuery;
import com.dorririo.universal_connection_overlay.api.ConnectionOverlayUseContext;
import com.dorririo.universal_connection_overlay.api.ConnectionOverlayUseResult;
import com.dorririo.universal_connection_overlay.api.ConnectionOverlayView;
import com.dorririo.universal_connection_overlay.api.IConnectionOverlayTarget;
import com.dorririo.universal_connection_overlay.api.IRotationOverlayTarget;
import com.dorririo.universal_connection_overlay.api.RotationOverlayQuery;
import com.dorririo.universal_connection_overlay.api.RotationOverlayUseContext;
import com.dorririo.universal_connection_overlay.api.RotationOverlayUseResult;
import com.dorririo.universal_connection_overlay.api.RotationOverlayView;

import net.minecraft.core.Direction;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

@EventBusSubscriber(modid = "universal_connection_overlay")
public final class ConnectionOverlayEvents {
    private ConnectionOverlayEvents() {
    }

    /**
     * HIGH priority runs this ahead of normal-priority listeners, so an overlay action can cancel
     * the click before they handle it. Clicks that are already cancelled, clicks by spectators and
     * clicks by players with overlays turned off are left untouched.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        if (event.isCanceled() || event.getEntity().isSpectator() || !ConnectionOverlayState.isEnabledFor(event.getEntity())) {
            return;
        }

        // A true result means the click was consumed, and returning here keeps one click from both
        // changing a connection and rotating the block.
        if (tryUseConnectionOverlay(event)) {
            return;
        }

        tryUseRotationOverlay(event);
    }

    private static boolean tryUseConnectionOverlay(PlayerInteractEvent.RightClickBlock event) {
        Level level = event.getLevel();
        BlockHitResult hitResult = event.getHitVec();
        IConnectionOverlayTarget target = ConnectionOverlayTargetResolver.find(level, hitResult.getBlockPos());
        // No target means the block offers no connection overlay, so the click falls through to
        // the rotation path.
        if (target == null) {
            return false;
        }

        ConnectionOverlayQuery query = new ConnectionOverlayQuery(
            event.getEntity(),
            level,
            hitResult.getBlockPos(),
            level.getBlockState(hitResult.getBlockPos()),
            event.getHand(),
            event.getEntity().getItemInHand(event.getHand()),
            hitResult.getDirection()
        );
        ConnectionOverlayView view = target.getConnectionOverlayView(query);
        // The held stack must be a tool the view accepts; otherwise the click is left to the
        // rotation path or to normal handling.
        if (view == null || !view.matchesTool(query.heldItem())) {
            return false;
        }

        Direction selectedSide = ConnectionOverlayGrid.getSelectedSide(hitResult);
        // Sides the view does not mark actionable are ignored rather than consumed, so the click
        // still reaches other handlers.
        if (!view.getSide(selectedSide).actionable()) {
            return false;
        }

        ConnectionOverlayUseResult result = target.useConnectionOverlay(
            new ConnectionOverlayUseContext(query, hitResult, selectedSide)
        );
        return consume(event, result.interactionResult());
    }

    private static boolean tryUseRotationOverlay(PlayerInteractEvent.RightClickBlock event) {
        Level level = event.getLevel();
        BlockHitResult hitResult = event.getHitVec();
        IRotationOverlayTarget target = RotationOverlayTargetResolver.find(level, hitResult.getBlockPos());
        if (target == null) {
            return false;
        }

        RotationOverlayQuery query = new RotationOverlayQuery(
            event.getEntity(),
            level,
            hitResult.getBlockPos(),
            level.getBlockState(hitResult.getBlockPos()),
            event.getHand(),
            event.getEntity().getItemInHand(event.getHand()),
            hitResult.getDirection()
        );
        RotationOverlayView view = target.getRotationOverlayView(query);
        // The same tool rule applies as for connections, checked against the rotation view this
        // time.
        if (view == null || !view.matchesTool(query.heldItem())) {
            return false;
        }

        Direction selectedSide = ConnectionOverlayGrid.getSelectedSide(hitResult);
        // Only sides in the view's rotation set are usable. With the vanilla handlers, the block's
        // current facing is never in that set, so clicking toward it falls through.
        if (!view.canRotateTo(selectedSide)) {
            return false;
        }

        RotationOverlayUseResult result = target.useRotationOverlay(
            new RotationOverlayUseContext(query, hitResult, selectedSide)
        );
        return consume(event, result.interactionResult());
    }

    private static boolean consume(PlayerInteractEvent.RightClickBlock event, InteractionResult result) {
        // PASS means the target declined, so the event is left as it was and later handlers still
        // run.
        if (result == InteractionResult.PASS) {
            return false;
        }

        // The sound plays only on the server side, and not for FAIL results, so a refused action
        // stays silent.
        if (!event.getLevel().isClientSide() && result != InteractionResult.FAIL) {
            ConnectionOverlaySounds.playWrench(event.getLevel(), event.getHitVec().getBlockPos());
        }

        // Cancelling stops the normal block and item use for this click, and the cancellation
        // result becomes what the interaction reports instead.
        event.setCanceled(true);
        event.setCancellationResult(result);
        return true;
    }
}
