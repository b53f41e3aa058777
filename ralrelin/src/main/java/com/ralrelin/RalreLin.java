package com.ralrelin;

import com.ralrelin.network.NetworkHandler;
import com.ralrelin.server.EnchantmentQueue;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;

/**
 * Top-level mod entry point for RalreLin.
 *
 * The @Mod annotation tells Forge this file is the mod's entry point.
 */
@Mod(RalreLin.MOD_ID)
public class RalreLin {
    public static final String MOD_ID = "ralrelin";

    /**
     * Registers the network channel and the server-side queue's static event handlers once, when
     * Forge constructs the mod.
     */
    public RalreLin() {
        NetworkHandler.register();
        MinecraftForge.EVENT_BUS.register(EnchantmentQueue.class);
    }
}
