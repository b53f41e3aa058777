/*
 * Sets up the single ralrelin:main channel and registers the enchant-all request on it under
 * discriminator 0. register has to run before any such message is sent or received.
 */
package com.ralrelin.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public final class NetworkHandler {
    /**
     * Both acceptance checks require the peer's version to equal this string exactly, so changing
     * it cuts off builds that still use the old value.
     */
    private static final String PROTOCOL = "2";
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
        new ResourceLocation("ralrelin", "main"),
        () -> PROTOCOL,
        protocol -> PROTOCOL.equals(protocol),
        protocol -> PROTOCOL.equals(protocol)
    );

    private NetworkHandler() {
    }

    public static void register() {
        // Id 0 tags this message type on the wire; any further message type needs its own distinct
        // id.
        CHANNEL.registerMessage(
            0,
            StartAllEnchantingPacket.class,
            StartAllEnchantingPacket::encode,
            StartAllEnchantingPacket::decode,
            StartAllEnchantingPacket::handle
        );
    }
}
