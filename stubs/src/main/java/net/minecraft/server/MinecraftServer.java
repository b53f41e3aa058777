// Stand-in for the game's server: its player list and its ticks.
package net.minecraft.server;

import java.util.ArrayDeque;
import java.util.Queue;

import net.minecraft.server.players.PlayerList;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class MinecraftServer {
    private final PlayerList playerList = new PlayerList();
    private final Queue<Runnable> pendingWork = new ArrayDeque<>();

    /** getPlayerList */
    public PlayerList m_6846_() {
        return playerList;
    }

    /** Runs the work at the start of the next tick, on the server thread. */
    public void execute(Runnable work) {
        // Work is always queued, even on the server thread, where the game runs it at once.
        pendingWork.add(work);
    }

    public void tick() {
        while (!pendingWork.isEmpty()) {
            pendingWork.poll().run();
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
    }
}
