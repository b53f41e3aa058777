/*
 * Carries a client request to enchant a batch of books, naming the menu by container id, an option
 * and a count. The values travel as three integers in a fixed order, and handle checks them on the
 * main server thread before passing them to EnchantmentQueue.start.
 */
package com.ralrelin.network;

import com.ralrelin.server.EnchantmentQueue;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public record StartAllEnchantingPacket(int containerId, int option, int amountToProcess) {
    public static void encode(StartAllEnchantingPacket packet, FriendlyByteBuf buffer) {
        buffer.m_130130_(packet.containerId);
        buffer.m_130130_(packet.option);
        buffer.m_130130_(packet.amountToProcess);
    }

    /**
     * Reads the three values in the same order encode wrote them; changing either order would swap
     * fields.
     */
    public static StartAllEnchantingPacket decode(FriendlyByteBuf buffer) {
        return new StartAllEnchantingPacket(
            buffer.m_130242_(),
            buffer.m_130242_(),
            buffer.m_130242_()
        );
    }

    public static void handle(StartAllEnchantingPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            // Out-of-range requests are dropped silently: only options 0 to 2 and counts 1 to
            // MAX_BOOKS_PER_REQUEST pass, so option 3 or amount 0 does nothing.
            if (packet.option < 0 || packet.option >= 3 || packet.amountToProcess <= 0 || packet.amountToProcess > EnchantmentQueue.MAX_BOOKS_PER_REQUEST) {
                return;
            }

            ServerPlayer player = context.getSender();
            // A null sender means no player connection is behind the packet, so nothing starts.
            if (player != null) {
                EnchantmentQueue.start(player, packet.containerId, packet.option, packet.amountToProcess);
            }
        });
        // Marked handled at once, while the queued work runs later.
        context.setPacketHandled(true);
    }
}
