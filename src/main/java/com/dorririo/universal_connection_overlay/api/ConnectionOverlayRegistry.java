/*
 * Static tables mapping a block entity type or a block to a ConnectionOverlayHandler. Registering
 * stores the handler under the exact key object and refuses a second handler for that key. Lookup
 * fetches the handler and wraps it with the concrete block entity or block into an
 * IConnectionOverlayTarget, so callers use one interface whichever way the handler was registered.
 * Both maps are read and written only while holding the map's own lock.
 */
package com.dorririo.universal_connection_overlay.api;

import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Objects;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

import org.jetbrains.annotations.Nullable;

public final class ConnectionOverlayRegistry {
    /**
     * IdentityHashMap compares keys with ==, so only the very type object used at registration
     * will match.
     */
    private static final Map<BlockEntityType<?>, Registration<?>> BLOCK_ENTITY_HANDLERS = new IdentityHashMap<>();
    /**
     * Also identity-keyed: each Block instance is its own key.
     */
    private static final Map<Block, Registration<?>> BLOCK_HANDLERS = new IdentityHashMap<>();

    private ConnectionOverlayRegistry() {
    }

    /**
     * The handler must accept T or a supertype, which is what later lets bind hand it the live
     * block entity.
     */
    public static <T extends BlockEntity> void registerBlockEntity(
            BlockEntityType<T> type,
            ConnectionOverlayHandler<? super T> handler) {
        register(BLOCK_ENTITY_HANDLERS, type, handler, "block entity type");
    }

    /**
     * The handler is given the Block itself; position and state reach it only through the query.
     */
    public static void registerBlock(
            Block block,
            ConnectionOverlayHandler<? super Block> handler) {
        register(BLOCK_HANDLERS, block, handler, "block");
    }

    /**
     * Keyed by blockEntity.getType(). Returns null when nothing is registered, otherwise a new
     * wrapper on each call.
     */
    @Nullable
    public static IConnectionOverlayTarget findBlockEntityHandler(BlockEntity blockEntity) {
        Registration<Object> registration = find(BLOCK_ENTITY_HANDLERS, blockEntity.getType());
        return registration == null ? null : registration.bind(blockEntity);
    }

    @Nullable
    public static IConnectionOverlayTarget findBlockHandler(Block block) {
        Registration<Object> registration = find(BLOCK_HANDLERS, block);
        return registration == null ? null : registration.bind(block);
    }

    /**
     * Shared by both public register methods. A null key throws NullPointerException carrying
     * targetName, for example "block"; a repeated key throws IllegalStateException, so an existing
     * registration is never replaced.
     */
    private static <K, T> void register(
            Map<K, Registration<?>> registrations,
            K key,
            ConnectionOverlayHandler<? super T> handler,
            String targetName) {
        Objects.requireNonNull(key, targetName);
        Objects.requireNonNull(handler, "handler");

        // The containsKey check and the put happen under one lock, so two threads cannot both pass
        // the check for the same key.
        synchronized (registrations) {
            if (registrations.containsKey(key)) {
                throw new IllegalStateException(
                        "A connection overlay handler is already registered for " + targetName);
            }
            registrations.put(key, new Registration<>(handler));
        }
    }

    @Nullable
    private static <K, T> Registration<T> find(Map<K, Registration<?>> registrations, K key) {
        synchronized (registrations) {
            // The cast drops the handler's type argument; it holds because a block entity found by
            // its own type is an instance of that type's T.
            return (Registration<T>) registrations.get(key);
        }
    }

    /**
     * bind closes over one target, so the returned object forwards both calls with that target
     * filled in.
     */
    private record Registration<T>(ConnectionOverlayHandler<? super T> handler) {
        private IConnectionOverlayTarget bind(T target) {
            return new IConnectionOverlayTarget() {
                @Override
                public ConnectionOverlayView getConnectionOverlayView(ConnectionOverlayQuery query) {
                    return handler.getConnectionOverlayView(target, query);
                }

                @Override
                public ConnectionOverlayUseResult useConnectionOverlay(ConnectionOverlayUseContext context) {
                    return handler.useConnectionOverlay(target, context);
                }
            };
        }
    }
}
