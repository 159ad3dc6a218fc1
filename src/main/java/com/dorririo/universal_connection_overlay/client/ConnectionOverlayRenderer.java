/*
 * Draws a 3x3 grid and per-side markers on the face of the block the player is looking at, as part
 * of the block-highlight pass. render checks the overlay flag, then asks the block for a
 * connection view and, failing that, a rotation view, accepting one only when it matches an item
 * in either hand. createGrid computes the grid in world space once, and drawGrid and drawMarkers
 * both read that shared GridGeometry. Each marker cell is mapped to a Direction and drawn with the
 * shape, colour and alpha the matched view gives that side.
 */
package com.dorririo.universal_connection_overlay.client;

import com.dorririo.universal_connection_overlay.api.ConnectionOverlayQuery;
import com.dorririo.universal_connection_overlay.api.ConnectionOverlaySide;
import com.dorririo.universal_connection_overlay.api.ConnectionOverlayView;
import com.dorririo.universal_connection_overlay.api.ConnectionOverlayVisual;
import com.dorririo.universal_connection_overlay.api.IConnectionOverlayTarget;
import com.dorririo.universal_connection_overlay.api.IRotationOverlayTarget;
import com.dorririo.universal_connection_overlay.api.RotationOverlayQuery;
import com.dorririo.universal_connection_overlay.api.RotationOverlayView;
import com.dorririo.universal_connection_overlay.common.ConnectionOverlayGrid;
import com.dorririo.universal_connection_overlay.common.ConnectionOverlayState;
import com.dorririo.universal_connection_overlay.common.ConnectionOverlayTargetResolver;
import com.dorririo.universal_connection_overlay.common.RotationOverlayTargetResolver;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.OptionalDouble;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.RenderHighlightEvent;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public final class ConnectionOverlayRenderer {
    /**
     * Distances out along the face normal: the grid sits 0.01 off the block face and the markers
     * 0.02, so markers stay in front of the grid lines and neither lies exactly on the block
     * surface.
     */
    private static final float GRID_SURFACE_OFFSET = 0.01F;
    private static final float MARKER_SURFACE_OFFSET = 0.02F;
    /**
     * Dividers sit 0.25 in from each edge, giving cells 0.25, 0.5 and 0.25 wide; 0.375 is the
     * distance from the face centre to an outer cell's centre (0.5 - 0.25 / 2), and each marker
     * spans 2 x 0.065 = 0.13 along an axis.
     */
    private static final float GRID_DIVIDER_OFFSET = 0.25F;
    private static final float MARKER_OFFSET = 0.375F;
    private static final float MARKER_HALF_SIZE = 0.065F;
    /**
     * Line type for markers only: depth testing is off and only colour is written, so markers stay
     * visible even with block geometry in front of them, and translucent blending lets the 0.5 and
     * 0.18 alphas dim sides. The grid uses the standard lines type instead.
     */
    private static final RenderType MARKER_LINES = RenderType.create(
        "uco_overlay_marker_lines",
        DefaultVertexFormat.POSITION_COLOR_NORMAL,
        VertexFormat.Mode.LINES,
        256,
        false,
        false,
        RenderType.CompositeState.builder()
            .setShaderState(RenderStateShard.RENDERTYPE_LINES_SHADER)
            .setLineState(new RenderStateShard.LineStateShard(OptionalDouble.empty()))
            .setLayeringState(RenderStateShard.VIEW_OFFSET_Z_LAYERING)
            .setTransparencyState(RenderStateShard.TRANSLUCENT_TRANSPARENCY)
            .setDepthTestState(RenderStateShard.NO_DEPTH_TEST)
            .setWriteMaskState(RenderStateShard.COLOR_WRITE)
            .setCullState(RenderStateShard.NO_CULL)
            .createCompositeState(false)
    );

    private ConnectionOverlayRenderer() {
    }

    /**
     * Called for each block highlight; returns without drawing when the overlay is toggled off,
     * when there is no player or level, or when no held item matches either kind of view.
     */
    public static void render(RenderHighlightEvent.Block event) {
        if (!ConnectionOverlayState.isEnabled()) {
            return;
        }

        Minecraft minecraft = Minecraft.getInstance();
        LocalPlayer player = minecraft.player;
        ClientLevel level = minecraft.level;
        if (player == null || level == null) {
            return;
        }

        BlockHitResult blockHit = event.getTarget();
        // Connection views take precedence; the rotation resolver is only consulted when no
        // connection view matches a held tool, so a block offering both shows only its connection
        // markers.
        OverlayMatch match = findHeldConnectionTool(
            ConnectionOverlayTargetResolver.find(level, blockHit.getBlockPos()),
            player,
            level,
            blockHit.getBlockPos(),
            blockHit.getDirection()
        );
        if (match == null) {
            match = findHeldRotationTool(
                RotationOverlayTargetResolver.find(level, blockHit.getBlockPos()),
                player,
                level,
                blockHit.getBlockPos(),
                blockHit.getDirection()
            );
        }
        if (match == null) {
            return;
        }

        Direction front = blockHit.getDirection();
        // The grid and the selected side both come from the face that was hit, so the overlay is
        // drawn on the face under the crosshair.
        GridGeometry gridGeometry = createGrid(blockHit.getBlockPos(), front);
        PoseStack poseStack = event.getPoseStack();
        Vec3 cameraPos = event.getCamera().getPosition();

        poseStack.pushPose();
        // Geometry is built in absolute world coordinates, so the pose is shifted by the negative
        // camera position; the push/pop pair keeps this translation from leaking into later
        // highlight rendering.
        poseStack.translate(-cameraPos.x, -cameraPos.y, -cameraPos.z);
        drawGrid(
            poseStack.last(),
            event.getMultiBufferSource().getBuffer(RenderType.lines()),
            gridGeometry
        );
        drawMarkers(
            poseStack.last(),
            event.getMultiBufferSource().getBuffer(MARKER_LINES),
            gridGeometry,
            front,
            ConnectionOverlayGrid.getSelectedSide(blockHit),
            match
        );
        poseStack.popPose();
    }

    /**
     * Builds a query per hand carrying that hand's stack and the hit face, and returns the first
     * view the block supplies that also accepts that stack; a null target yields no match.
     */
    private static OverlayMatch findHeldConnectionTool(
        IConnectionOverlayTarget target,
        Player player,
        Level level,
        BlockPos pos,
        Direction selectedFace
    ) {
        if (target == null) {
            return null;
        }

        // InteractionHand.values() yields MAIN_HAND before OFF_HAND, so the main hand wins when
        // both hold a matching tool; a view returned for one hand is discarded if matchesTool
        // rejects that hand's stack, and the loop moves on.
        for (InteractionHand hand : InteractionHand.values()) {
            ItemStack stack = player.getItemInHand(hand);
            ConnectionOverlayQuery query = new ConnectionOverlayQuery(
                player,
                level,
                pos,
                level.getBlockState(pos),
                hand,
                stack,
                selectedFace
            );
            ConnectionOverlayView view = target.getConnectionOverlayView(query);
            if (view != null && view.matchesTool(stack)) {
                return OverlayMatch.connection(view);
            }
        }

        return null;
    }

    /**
     * Same hand-by-hand search as findHeldConnectionTool but against rotation views; the result is
     * drawn through OverlayMatch.getSide, which maps rotation targets onto connection-style
     * markers.
     */
    private static OverlayMatch findHeldRotationTool(
        IRotationOverlayTarget target,
        Player player,
        Level level,
        BlockPos pos,
        Direction selectedFace
    ) {
        if (target == null) {
            return null;
        }

        for (InteractionHand hand : InteractionHand.values()) {
            ItemStack stack = player.getItemInHand(hand);
            RotationOverlayQuery query = new RotationOverlayQuery(
                player,
                level,
                pos,
                level.getBlockState(pos),
                hand,
                stack,
                selectedFace
            );
            RotationOverlayView view = target.getRotationOverlayView(query);
            if (view != null && view.matchesTool(stack)) {
                return OverlayMatch.rotation(view);
            }
        }

        return null;
    }

    /**
     * Returns every vector the drawing steps need, all in world space: the four face corners, the
     * two divider shifts, the in-face unit axes and the point the marker grid is centred on.
     */
    private static GridGeometry createGrid(BlockPos pos, Direction front) {
        // The grid is laid out on the south (+Z) face and then rotated onto the hit face.
        float minX = pos.getX();
        float maxX = pos.getX() + 1.0F;
        float minY = pos.getY();
        float maxY = pos.getY() + 1.0F;
        // Before rotation the face plane lies at the block's +Z edge plus 0.01, which is 0.51 from
        // the block centre.
        float z = pos.getZ() + 1.0F + GRID_SURFACE_OFFSET;

        Vector3f topRight = new Vector3f(maxX, maxY, z);
        Vector3f bottomRight = new Vector3f(maxX, minY, z);
        Vector3f bottomLeft = new Vector3f(minX, minY, z);
        Vector3f topLeft = new Vector3f(minX, maxY, z);
        Vector3f center = pos.getCenter().toVector3f();
        // Rotation taking +Z onto the hit face's normal, so the grid's local X and Y become the
        // face's in-plane axes. For EAST this is 90 degrees about +Y: the plane at centre + 0.51
        // on Z moves to centre + 0.51 on X, axisX becomes (0, 0, -1) and axisY stays (0, 1, 0).
        Quaternionf orientation = new Vector3f(0.0F, 0.0F, 1.0F)
            .rotationTo(new Vector3f(front.getStepX(), front.getStepY(), front.getStepZ()), new Quaternionf());

        topRight = rotateAroundCenter(topRight, center, orientation);
        bottomRight = rotateAroundCenter(bottomRight, center, orientation);
        bottomLeft = rotateAroundCenter(bottomLeft, center, orientation);
        topLeft = rotateAroundCenter(topLeft, center, orientation);

        // Shifts and axes are rotated as directions only, not around the centre, because they are
        // added to points already in place.
        Vector3f shiftX = new Vector3f(GRID_DIVIDER_OFFSET, 0.0F, 0.0F).rotate(orientation);
        Vector3f shiftY = new Vector3f(0.0F, GRID_DIVIDER_OFFSET, 0.0F).rotate(orientation);
        Vector3f axisX = new Vector3f(1.0F, 0.0F, 0.0F).rotate(orientation);
        Vector3f axisY = new Vector3f(0.0F, 1.0F, 0.0F).rotate(orientation);
        // Markers sit 0.52 out from the block centre along the face normal, 0.01 beyond the grid
        // plane; for EAST on a block at x = 10 that is x = 10.5 + 0.52 = 11.02.
        Vector3f markerCenter = new Vector3f(center)
            .add(
                front.getStepX() * (0.5F + MARKER_SURFACE_OFFSET),
                front.getStepY() * (0.5F + MARKER_SURFACE_OFFSET),
                front.getStepZ() * (0.5F + MARKER_SURFACE_OFFSET)
            );

        return new GridGeometry(pos, topRight, bottomRight, bottomLeft, topLeft, shiftX, shiftY, axisX, axisY, markerCenter);
    }

    /**
     * Makes the point relative to the centre, rotates it and moves it back; sub writes into a
     * fresh vector, so the caller's point is not modified.
     */
    private static Vector3f rotateAroundCenter(Vector3f point, Vector3f center, Quaternionf orientation) {
        return point.sub(center, new Vector3f()).rotate(orientation).add(center);
    }

    /**
     * Draws the four divider lines of the 3x3 grid, each a full edge moved 0.25 inward: the right
     * and left edges along the face's X axis, the top and bottom edges along its Y axis. No outer
     * border is drawn.
     */
    private static void drawGrid(PoseStack.Pose pose, VertexConsumer consumer, GridGeometry gridGeometry) {
        drawLine(
            pose,
            consumer,
            subtract(gridGeometry.topRight(), gridGeometry.shiftX()),
            subtract(gridGeometry.bottomRight(), gridGeometry.shiftX()),
            0.25F,
            0.65F,
            1.0F,
            1.0F
        );
        drawLine(
            pose,
            consumer,
            add(gridGeometry.bottomLeft(), gridGeometry.shiftX()),
            add(gridGeometry.topLeft(), gridGeometry.shiftX()),
            0.25F,
            0.65F,
            1.0F,
            1.0F
        );
        drawLine(
            pose,
            consumer,
            subtract(gridGeometry.topLeft(), gridGeometry.shiftY()),
            subtract(gridGeometry.topRight(), gridGeometry.shiftY()),
            0.25F,
            0.65F,
            1.0F,
            1.0F
        );
        drawLine(
            pose,
            consumer,
            add(gridGeometry.bottomLeft(), gridGeometry.shiftY()),
            add(gridGeometry.bottomRight(), gridGeometry.shiftY()),
            0.25F,
            0.65F,
            1.0F,
            1.0F
        );
    }

    /**
     * Draws one marker in each of the nine cells, the four edge cells and the centre first, then
     * the corners; every marker gets the same geometry, selected side and match, and only its
     * position differs.
     */
    private static void drawMarkers(
        PoseStack.Pose pose,
        VertexConsumer consumer,
        GridGeometry gridGeometry,
        Direction front,
        Direction selectedSide,
        OverlayMatch match
    ) {
        drawMarkerAt(pose, consumer, markerCenter(gridGeometry, -MARKER_OFFSET, 0.0F), gridGeometry, front, selectedSide, match);
        drawMarkerAt(pose, consumer, markerCenter(gridGeometry, 0.0F, MARKER_OFFSET), gridGeometry, front, selectedSide, match);
        drawMarkerAt(pose, consumer, markerCenter(gridGeometry, MARKER_OFFSET, 0.0F), gridGeometry, front, selectedSide, match);
        drawMarkerAt(pose, consumer, markerCenter(gridGeometry, 0.0F, -MARKER_OFFSET), gridGeometry, front, selectedSide, match);
        drawMarkerAt(pose, consumer, markerCenter(gridGeometry, 0.0F, 0.0F), gridGeometry, front, selectedSide, match);

        // Corner cells
        for (float x : new float[]{-MARKER_OFFSET, MARKER_OFFSET}) {
            for (float y : new float[]{-MARKER_OFFSET, MARKER_OFFSET}) {
                drawMarkerAt(pose, consumer, markerCenter(gridGeometry, x, y), gridGeometry, front, selectedSide, match);
            }
        }
    }

    /**
     * Turns the marker's world position back into block-relative coordinates, asks
     * ConnectionOverlayGrid which side that cell stands for, and draws the view's state for that
     * side, highlighted when it equals the side computed from the actual hit. Cells that map to
     * the same side draw identical markers.
     */
    private static void drawMarkerAt(
        PoseStack.Pose pose,
        VertexConsumer consumer,
        Vector3f markerCenter,
        GridGeometry gridGeometry,
        Direction front,
        Direction selectedSide,
        OverlayMatch match
    ) {
        Direction side = ConnectionOverlayGrid.getSelectedSide(
            front,
            markerCenter.x() - gridGeometry.pos().getX(),
            markerCenter.y() - gridGeometry.pos().getY(),
            markerCenter.z() - gridGeometry.pos().getZ()
        );
        drawMarker(pose, consumer, markerCenter, gridGeometry, match.getSide(side), selectedSide == side);
    }

    /**
     * Cell centre for offsets along the face's X and Y axes from the shared marker centre; (0.375,
     * 0) is the +X edge cell and (0, 0) the centre cell.
     */
    private static Vector3f markerCenter(GridGeometry gridGeometry, float xOffset, float yOffset) {
        return new Vector3f(gridGeometry.markerCenter())
            .fma(xOffset, gridGeometry.axisX())
            .fma(yOffset, gridGeometry.axisY());
    }

    /**
     * Chooses the shape from the side's visual and the colour from colorFor; HIDDEN, and any
     * visual not listed, draws nothing.
     */
    private static void drawMarker(
        PoseStack.Pose pose,
        VertexConsumer consumer,
        Vector3f markerCenter,
        GridGeometry gridGeometry,
        ConnectionOverlaySide sideView,
        boolean selected
    ) {
        // Actionable sides are fully opaque when selected and at half alpha otherwise;
        // non-actionable sides are faded to 0.18 whether selected or not.
        float alpha = sideView.actionable() ? (selected ? 1.0F : 0.5F) : 0.18F;
        Color color = colorFor(sideView.visual());

        switch (sideView.visual()) {
            case CONNECTED:
                drawLine(
                    pose,
                    consumer,
                    markerOffset(markerCenter, gridGeometry.axisX(), -MARKER_HALF_SIZE),
                    markerOffset(markerCenter, gridGeometry.axisX(), MARKER_HALF_SIZE),
                    color.red(),
                    color.green(),
                    color.blue(),
                    alpha
                );
                drawLine(
                    pose,
                    consumer,
                    markerOffset(markerCenter, gridGeometry.axisY(), -MARKER_HALF_SIZE),
                    markerOffset(markerCenter, gridGeometry.axisY(), MARKER_HALF_SIZE),
                    color.red(),
                    color.green(),
                    color.blue(),
                    alpha
                );
                break;
            case PUSHING:
                drawArrow(pose, consumer, markerCenter, gridGeometry, color, alpha, true);
                break;
            case PULLING:
                drawArrow(pose, consumer, markerCenter, gridGeometry, color, alpha, false);
                break;
            case DISCONNECTED:
                // A diagonal cross, built by offsetting along both axes at once, unlike the
                // axis-aligned plus drawn for CONNECTED.
                drawLine(
                    pose,
                    consumer,
                    markerCenter(gridGeometry, markerCenter, -MARKER_HALF_SIZE, -MARKER_HALF_SIZE),
                    markerCenter(gridGeometry, markerCenter, MARKER_HALF_SIZE, MARKER_HALF_SIZE),
                    color.red(),
                    color.green(),
                    color.blue(),
                    alpha
                );
                drawLine(
                    pose,
                    consumer,
                    markerCenter(gridGeometry, markerCenter, -MARKER_HALF_SIZE, MARKER_HALF_SIZE),
                    markerCenter(gridGeometry, markerCenter, MARKER_HALF_SIZE, -MARKER_HALF_SIZE),
                    color.red(),
                    color.green(),
                    color.blue(),
                    alpha
                );
                break;
            case BLOCKED:
                drawDiamond(pose, consumer, markerCenter, gridGeometry, color, alpha);
                break;
            // A single dash along the face's X axis.
            case UNAVAILABLE:
                drawLine(
                    pose,
                    consumer,
                    markerOffset(markerCenter, gridGeometry.axisX(), -MARKER_HALF_SIZE),
                    markerOffset(markerCenter, gridGeometry.axisX(), MARKER_HALF_SIZE),
                    color.red(),
                    color.green(),
                    color.blue(),
                    alpha
                );
                break;
            case HIDDEN:
            default:
                break;
        }
    }

    /**
     * Draws a shaft along the face's Y axis with two barbs at its head; push points toward +Y,
     * pull toward -Y, and the barbs angle back toward the tail in both cases.
     */
    private static void drawArrow(
        PoseStack.Pose pose,
        VertexConsumer consumer,
        Vector3f markerCenter,
        GridGeometry gridGeometry,
        Color color,
        float alpha,
        boolean push
    ) {
        float direction = push ? 1.0F : -1.0F;
        Vector3f tail = markerOffset(markerCenter, gridGeometry.axisY(), -direction * MARKER_HALF_SIZE);
        Vector3f head = markerOffset(markerCenter, gridGeometry.axisY(), direction * MARKER_HALF_SIZE);
        // Barbs start at the head and step one half-size sideways and one half-size back; for push
        // the left barb ends at head - 0.065 X - 0.065 Y.
        Vector3f left = markerCenter(gridGeometry, head, -MARKER_HALF_SIZE, -direction * MARKER_HALF_SIZE);
        Vector3f right = markerCenter(gridGeometry, head, MARKER_HALF_SIZE, -direction * MARKER_HALF_SIZE);

        drawLine(pose, consumer, tail, head, color.red(), color.green(), color.blue(), alpha);
        drawLine(pose, consumer, left, head, color.red(), color.green(), color.blue(), alpha);
        drawLine(pose, consumer, head, right, color.red(), color.green(), color.blue(), alpha);
    }

    /**
     * Four lines joining the points one half-size out along +Y, +X, -Y and -X, giving a diamond
     * 0.13 across.
     */
    private static void drawDiamond(
        PoseStack.Pose pose,
        VertexConsumer consumer,
        Vector3f markerCenter,
        GridGeometry gridGeometry,
        Color color,
        float alpha
    ) {
        Vector3f top = markerOffset(markerCenter, gridGeometry.axisY(), MARKER_HALF_SIZE);
        Vector3f right = markerOffset(markerCenter, gridGeometry.axisX(), MARKER_HALF_SIZE);
        Vector3f bottom = markerOffset(markerCenter, gridGeometry.axisY(), -MARKER_HALF_SIZE);
        Vector3f left = markerOffset(markerCenter, gridGeometry.axisX(), -MARKER_HALF_SIZE);

        drawLine(pose, consumer, top, right, color.red(), color.green(), color.blue(), alpha);
        drawLine(pose, consumer, right, bottom, color.red(), color.green(), color.blue(), alpha);
        drawLine(pose, consumer, bottom, left, color.red(), color.green(), color.blue(), alpha);
        drawLine(pose, consumer, left, top, color.red(), color.green(), color.blue(), alpha);
    }

    /**
     * Overload that offsets from an arbitrary point instead of the grid's marker centre, used for
     * cross corners and arrow barbs; the input vector is copied, not modified.
     */
    private static Vector3f markerCenter(GridGeometry gridGeometry, Vector3f markerCenter, float xOffset, float yOffset) {
        return new Vector3f(markerCenter)
            .fma(xOffset, gridGeometry.axisX())
            .fma(yOffset, gridGeometry.axisY());
    }

    /**
     * Copy of the point moved by amount along one axis; the axes are unit length, so amount is the
     * distance moved.
     */
    private static Vector3f markerOffset(Vector3f markerCenter, Vector3f axis, float amount) {
        return new Vector3f(markerCenter).fma(amount, axis);
    }

    /**
     * Emits one segment as two vertices, which LINES mode pairs up; both carry the segment
     * direction as their normal, which the lines shader uses to build the line on screen, and both
     * use the camera-shifted pose.
     */
    private static void drawLine(
        PoseStack.Pose pose,
        VertexConsumer consumer,
        Vector3f start,
        Vector3f end,
        float red,
        float green,
        float blue,
        float alpha
    ) {
        Vector3f normal = new Vector3f(end).sub(start).normalize();
        consumer.addVertex(pose.pose(), start.x(), start.y(), start.z())
            .setColor(red, green, blue, alpha)
            .setNormal(pose, normal.x(), normal.y(), normal.z());
        consumer.addVertex(pose.pose(), end.x(), end.y(), end.z())
            .setColor(red, green, blue, alpha)
            .setNormal(pose, normal.x(), normal.y(), normal.z());
    }

    /**
     * Both helpers copy the first vector before changing it, so the shared GridGeometry vectors
     * stay intact for later lines and markers.
     */
    private static Vector3f add(Vector3f vector, Vector3f value) {
        return new Vector3f(vector).add(value);
    }

    private static Vector3f subtract(Vector3f vector, Vector3f value) {
        return new Vector3f(vector).sub(value);
    }

    /**
     * The switch expression has no default, so a new ConnectionOverlayVisual constant must be
     * added here before the code compiles; CONNECTED and PUSHING share a colour, and HIDDEN's
     * colour is never drawn.
     */
    private static Color colorFor(ConnectionOverlayVisual visual) {
        return switch (visual) {
            case CONNECTED -> new Color(0.25F, 1.0F, 0.35F);
            case PUSHING -> new Color(0.25F, 1.0F, 0.35F);
            case PULLING -> new Color(1.0F, 0.85F, 0.20F);
            case DISCONNECTED -> new Color(1.0F, 0.30F, 0.30F);
            case BLOCKED -> new Color(1.0F, 0.70F, 0.15F);
            case UNAVAILABLE -> new Color(0.60F, 0.60F, 0.60F);
            case HIDDEN -> new Color(0.0F, 0.0F, 0.0F);
        };
    }

    /**
     * World-space result of createGrid, read by every drawing step of one highlight; its vectors
     * are mutable, so helpers copy them before changing them.
     */
    private record GridGeometry(
        BlockPos pos,
        Vector3f topRight,
        Vector3f bottomRight,
        Vector3f bottomLeft,
        Vector3f topLeft,
        Vector3f shiftX,
        Vector3f shiftY,
        Vector3f axisX,
        Vector3f axisY,
        Vector3f markerCenter
    ) {
    }

    /**
     * RGB components from 0 to 1; alpha is chosen per marker in drawMarker.
     */
    private record Color(float red, float green, float blue) {
    }

    /**
     * Holds whichever kind of view matched; the two factories each set exactly one field, and
     * getSide relies on that by reading rotationView whenever connectionView is null.
     */
    private record OverlayMatch(ConnectionOverlayView connectionView, RotationOverlayView rotationView) {
        private static OverlayMatch connection(ConnectionOverlayView connectionView) {
            return new OverlayMatch(connectionView, null);
        }

        private static OverlayMatch rotation(RotationOverlayView rotationView) {
            return new OverlayMatch(null, rotationView);
        }

        private ConnectionOverlaySide getSide(Direction side) {
            if (connectionView != null) {
                return connectionView.getSide(side);
            }

            // A rotation view only says whether each side can be rotated to: such sides are drawn
            // as an actionable CONNECTED plus, the rest as HIDDEN, so they vanish.
            if (rotationView.canRotateTo(side)) {
                return new ConnectionOverlaySide(ConnectionOverlayVisual.CONNECTED, true);
            }

            return new ConnectionOverlaySide(ConnectionOverlayVisual.HIDDEN, false);
        }
    }
}
