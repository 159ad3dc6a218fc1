// Stand-in for the game's side of each job (Minecraft's client and server): one world seen by a server level and a
// client level, one player on both sides, and the game's calls into the mods: key presses with a client tick,
// logging in, using an item on a block, drawing the block highlight. main() starts the mods and shows they work.
package net.neoforged.fml.loading;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Camera;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DirectionalBlock;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderHighlightEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.Tags;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.joml.Vector4f;

public final class StandInGame {
    public final Level level = new Level();
    public final ClientLevel clientLevel = new ClientLevel(level);
    public final ServerPlayer serverPlayer = new ServerPlayer(level);
    public final LocalPlayer player = new LocalPlayer(clientLevel, serverPlayer);

    /** Loads the mods on the client (once) and joins a new world with a new player. */
    public StandInGame() throws Exception {
        ModLoader.load(Dist.CLIENT);
        Minecraft minecraft = Minecraft.getInstance();
        minecraft.player = player;
        minecraft.level = clientLevel;
        minecraft.screen = null;
    }

    public void pressKey(int key) {
        KeyMapping.click(key);
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    public void logIn() {
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn());
    }

    /** Uses the item in a hand on a block: the event goes to the client, then to the server; the server's answer counts. */
    public InteractionResult useItemOn(InteractionHand hand, BlockHitResult hit) {
        NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, hand, hit));
        var event = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(serverPlayer, hand, hit));
        return event.isCanceled() ? event.getCancellationResult() : InteractionResult.PASS;
    }

    /** Draws the highlight of the aimed block, from a camera at the origin, and returns the vertices drawn. */
    public List<Vertex> drawHighlight(BlockHitResult hit) {
        List<Vertex> drawn = new ArrayList<>();
        NeoForge.EVENT_BUS.post(new RenderHighlightEvent.Block(
            hit, new Camera(new Vec3(0.0, 0.0, 0.0)), new PoseStack(), type -> new Recorder(type, drawn)));
        return drawn;
    }

    /** The last message shown to the player, as the client shows it. */
    public String shownMessage() {
        var messages = player.shownMessages;
        return messages.isEmpty() ? "" : messages.get(messages.size() - 1).getString();
    }

    public static void main(String[] arguments) throws Exception {
        StandInGame game = new StandInGame();
        System.out.println("Loaded: " + ModLoader.load(Dist.CLIENT).get(0).getModId());
        game.pressKey(InputConstants.KEY_V);
        System.out.println("Pressed V: " + game.shownMessage());
        game.pressKey(InputConstants.KEY_V);
        System.out.println("Pressed V: " + game.shownMessage());

        BlockPos pos = new BlockPos(0, 64, 0);
        game.level.setBlockAndUpdate(pos, Blocks.PISTON.defaultBlockState().setValue(DirectionalBlock.FACING, Direction.NORTH));
        game.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(new Item(Tags.Items.TOOLS_WRENCH)));
        BlockHitResult topCell = new BlockHitResult(new Vec3(0.5, 64.9, 0.0), Direction.NORTH, pos);
        System.out.println("Overlay drawn: " + game.drawHighlight(topCell).size() / 2 + " lines");
        InteractionResult result = game.useItemOn(InteractionHand.MAIN_HAND, topCell);
        System.out.println("Wrench on the piston's top cell: " + result + ", piston now faces "
            + game.level.getBlockState(pos).getValue(DirectionalBlock.FACING));
    }

    /** A vertex as drawn: render type, position relative to the camera, colour. */
    public record Vertex(RenderType type, Vector3f position, Vector4f color) {
    }

    private record Recorder(RenderType type, List<Vertex> drawn) implements VertexConsumer {
        @Override
        public VertexConsumer addVertex(Matrix4f pose, float x, float y, float z) {
            drawn.add(new Vertex(type, pose.transformPosition(x, y, z, new Vector3f()), new Vector4f()));
            return this;
        }

        @Override
        public VertexConsumer setColor(float red, float green, float blue, float alpha) {
            drawn.get(drawn.size() - 1).color().set(red, green, blue, alpha);
            return this;
        }

        @Override
        public VertexConsumer setNormal(PoseStack.Pose pose, float x, float y, float z) {
            return this;
        }
    }
}
