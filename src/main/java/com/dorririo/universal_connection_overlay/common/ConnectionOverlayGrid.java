/*
 * Maps the point where a player hit a block face to one of the six directions by cutting the face
 * into quarters along both of its axes. The central square selects the face itself, and each edge
 * strip selects the neighbouring side it borders. The four corner squares select the side opposite
 * the face.
 */
package com.dorririo.universal_connection_overlay.common;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public final class ConnectionOverlayGrid {
    private ConnectionOverlayGrid() {
    }

    public static Direction getSelectedSide(BlockHitResult hitResult) {
        BlockPos pos = hitResult.getBlockPos();
        Vec3 location = hitResult.getLocation();
        // Subtracting the block position turns the world hit location into coordinates from 0 to 1
        // inside the block. For example, a hit at x 10.1 on a block at x 10 gives 0.1.
        return getSelectedSide(
            hitResult.getDirection(),
            (float) (location.x - pos.getX()),
            (float) (location.y - pos.getY()),
            (float) (location.z - pos.getZ())
        );
    }

    public static Direction getSelectedSide(Direction face, float x, float y, float z) {
        Direction opposite = face.getOpposite();
        return switch (face) {
            // Each face passes on the two coordinates that vary across it. The third coordinate is
            // fixed at 0 or 1 on that face and carries no information.
            case DOWN, UP -> selectUpDownFace(face, opposite, x, z);
            case NORTH, SOUTH -> selectNorthSouthFace(face, opposite, x, y);
            case WEST, EAST -> selectEastWestFace(face, opposite, z, y);
        };
    }

    private static Direction selectUpDownFace(Direction face, Direction opposite, float horizontal, float vertical) {
        // On the UP face, x 0.1 with z 0.5 selects WEST, and x 0.1 with z 0.1 is a corner and
        // selects DOWN. x 0.5 with z 0.5 selects UP. Values of exactly 0.25 or 0.75 fall in the
        // middle band.
        if (horizontal < 0.25F) {
            return isCorner(vertical) ? opposite : Direction.WEST;
        } else if (horizontal > 0.75F) {
            return isCorner(vertical) ? opposite : Direction.EAST;
        } else if (vertical < 0.25F) {
            return Direction.NORTH;
        } else if (vertical > 0.75F) {
            return Direction.SOUTH;
        }
        return face;
    }

    private static Direction selectNorthSouthFace(Direction face, Direction opposite, float horizontal, float vertical) {
        if (horizontal < 0.25F) {
            return isCorner(vertical) ? opposite : Direction.WEST;
        } else if (horizontal > 0.75F) {
            return isCorner(vertical) ? opposite : Direction.EAST;
        } else if (vertical < 0.25F) {
            return Direction.DOWN;
        } else if (vertical > 0.75F) {
            return Direction.UP;
        }
        return face;
    }

    private static Direction selectEastWestFace(Direction face, Direction opposite, float horizontal, float vertical) {
        if (horizontal < 0.25F) {
            return isCorner(vertical) ? opposite : Direction.NORTH;
        } else if (horizontal > 0.75F) {
            return isCorner(vertical) ? opposite : Direction.SOUTH;
        } else if (vertical < 0.25F) {
            return Direction.DOWN;
        } else if (vertical > 0.75F) {
            return Direction.UP;
        }
        return face;
    }

    /**
     * This corner test on the second coordinate is reached only once the first coordinate already
     * lies in an outer quarter.
     */
    private static boolean isCorner(float coordinate) {
        return coordinate < 0.25F || coordinate > 0.75F;
    }
}
