// Stand-in for Minecraft 1.21.1: the key of a registry, typed by what it holds.
package net.minecraft.resources;

public record ResourceKey<T>(ResourceLocation location) {
}
