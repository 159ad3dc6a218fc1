// Stand-in for Minecraft 1.21.1: a vertex layout and how vertices join.
package com.mojang.blaze3d.vertex;

public class VertexFormat {
    public enum Mode {
        LINES
    }
}
