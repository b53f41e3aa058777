// Stand-in for the game's class.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final MinecraftServer server;

    /**
     * Built without a level, unlike the game's ServerPlayer, which needs one.
     */
    public ServerPlayer(MinecraftServer server, GameProfile profile) {
        super(profile);
        this.server = server;
    }
}
