/*
 * Adds the connection overlay to Mekanism transmitters. The view turns each side's raw connection
 * type into a visual through toVisual. The use path, on the server and after the security check,
 * moves the selected side to its next type, notifies the transmitter and tile, shows the new type
 * to the player and sends an update packet. There is no pass branch: every server use that clears
 * the security check is consumed.
 */
package com.dorririo.universal_connection_overlay.mixin.compat.mekanism;

import com.dorririo.universal_connection_overlay.api.ConnectionOverlayQuery;
import com.dorririo.universal_connection_overlay.api.ConnectionOverlaySide;
import com.dorririo.universal_connection_overlay.api.ConnectionOverlayUseContext;
import com.dorririo.universal_connection_overlay.api.ConnectionOverlayUseResult;
import com.dorririo.universal_connection_overlay.api.ConnectionOverlayView;
import com.dorririo.universal_connection_overlay.api.ConnectionOverlayVisual;
import com.dorririo.universal_connection_overlay.api.IConnectionOverlayTarget;

import java.util.EnumMap;

import mekanism.api.security.IBlockSecurityUtils;
import mekanism.api.text.EnumColor;
import mekanism.common.MekanismLang;
import mekanism.common.lib.transmitter.ConnectionType;
import mekanism.common.tile.transmitter.TileEntityTransmitter;

import net.minecraft.core.Direction;
import net.minecraft.world.InteractionResult;
import net.neoforged.neoforge.common.Tags;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;

@Pseudo
@Mixin(TileEntityTransmitter.class)
abstract class TileEntityTransmitterMixin implements IConnectionOverlayTarget {
    @Override
    @Nullable
    public ConnectionOverlayView getConnectionOverlayView(ConnectionOverlayQuery query) {
        TileEntityTransmitter tile = (TileEntityTransmitter) (Object) this;
        var transmitter = tile.getTransmitter();
        var sides = new EnumMap<Direction, ConnectionOverlaySide>(Direction.class);
        for (Direction side : Direction.values()) {
            // Every side is marked true, so no side is shown as unavailable.
            sides.put(side, new ConnectionOverlaySide(toVisual(transmitter.getConnectionTypeRaw(side)), true));
        }
        return new ConnectionOverlayView(stack -> stack.is(Tags.Items.TOOLS_WRENCH), sides);
    }

    @Override
    public ConnectionOverlayUseResult useConnectionOverlay(ConnectionOverlayUseContext context) {
        var query = context.query();
        if (query.level().isClientSide()) {
            return ConnectionOverlayUseResult.consume(InteractionResult.SUCCESS);
        }

        TileEntityTransmitter tile = (TileEntityTransmitter) (Object) this;
        // A refused player consumes the use with FAIL and leaves the transmitter unchanged.
        if (!IBlockSecurityUtils.INSTANCE.canAccessOrDisplayError(query.player(), query.level(), query.pos(), tile)) {
            return ConnectionOverlayUseResult.consume(InteractionResult.FAIL);
        }

        var transmitter = tile.getTransmitter();
        Direction side = context.selectedSide();
        // Each use moves exactly one step along the type's own getNext order.
        transmitter.setConnectionTypeRaw(side, transmitter.getConnectionTypeRaw(side).getNext());
        // The mode change hook runs for that side first, then connections are refreshed, then the
        // tile change is signalled.
        transmitter.onModeChange(side);
        transmitter.refreshConnections();
        transmitter.notifyTileChange();
        // The type is read again after the write, so the message shows the new value; passing true
        // shows it as an action bar message, not in chat.
        query.player().displayClientMessage(MekanismLang.CONNECTION_TYPE.translateColored(EnumColor.GRAY, transmitter.getConnectionTypeRaw(side)), true);
        // Sends the changed state to clients so the overlay and the block reflect the new type.
        tile.sendUpdatePacket();
        return ConnectionOverlayUseResult.consume(InteractionResult.CONSUME);
    }

    /**
     * Covers all four ConnectionType constants with no default branch; NONE is shown as
     * DISCONNECTED.
     */
    private static ConnectionOverlayVisual toVisual(ConnectionType type) {
        return switch (type) {
            case NORMAL -> ConnectionOverlayVisual.CONNECTED;
            case PUSH -> ConnectionOverlayVisual.PUSHING;
            case PULL -> ConnectionOverlayVisual.PULLING;
            case NONE -> ConnectionOverlayVisual.DISCONNECTED;
        };
    }
}
