// Stand-in for Minecraft 1.21.1: a block's outline, as one box in block coordinates.
package net.minecraft.world.phys.shapes;

public record VoxelShape(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
}
