// Stand-in for Minecraft 1.21.1: a named render type with its state; nothing is drawn.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.ArrayList;
import java.util.List;

public class RenderType extends RenderStateShard {
    private static final RenderType LINES = new RenderType("lines", new CompositeState(List.of()));

    private final CompositeState state;

    private RenderType(String name, CompositeState state) {
        super(name);
        this.state = state;
    }

    public static RenderType create(
        String name,
        VertexFormat format,
        VertexFormat.Mode mode,
        int bufferSize,
        boolean affectsCrumbling,
        boolean sortOnUpload,
        CompositeState state
    ) {
        // Format, mode, buffer size, crumbling and sorting flags are ignored; Minecraft keeps them
        // on the render type it builds.
        return new RenderType(name, state);
    }

    public static RenderType lines() {
        return LINES;
    }

    public record CompositeState(List<RenderStateShard> shards) {
        public static Builder builder() {
            return new Builder();
        }

        public static final class Builder {
            private final List<RenderStateShard> shards = new ArrayList<>();

            private Builder add(RenderStateShard shard) {
                shards.add(shard);
                return this;
            }

            public Builder setShaderState(RenderStateShard shard) {
                return add(shard);
            }

            public Builder setLineState(RenderStateShard shard) {
                return add(shard);
            }

            public Builder setLayeringState(RenderStateShard shard) {
                return add(shard);
            }

            public Builder setTransparencyState(RenderStateShard shard) {
                return add(shard);
            }

            public Builder setDepthTestState(RenderStateShard shard) {
                return add(shard);
            }

            public Builder setWriteMaskState(RenderStateShard shard) {
                return add(shard);
            }

            public Builder setCullState(RenderStateShard shard) {
                return add(shard);
            }

            /**
             * The outline flag is ignored, unlike Minecraft, which keeps it as the state's outline
             * property.
             */
            public CompositeState createCompositeState(boolean outline) {
                return new CompositeState(List.copyOf(shards));
            }
        }
    }
}
