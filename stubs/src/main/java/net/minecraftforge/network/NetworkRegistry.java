// Stand-in for the loader's class.
package net.minecraftforge.network;

import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

public final class NetworkRegistry {
    private NetworkRegistry() {
    }

    /** Client and server here run the same mod, so the version check is made once, at creation. */
    public static SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> version,
            Predicate<String> clientAcceptedVersions, Predicate<String> serverAcceptedVersions) {
        if (!clientAcceptedVersions.test(version.get()) || !serverAcceptedVersions.test(version.get())) {
            throw new IllegalStateException("Channel " + name + " refuses its own version " + version.get());
        }
        return new SimpleChannel();
    }
}
