// Stand-in for the game itself: one server, one player and the client's table screens on a console.
package net.minecraft.server;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.vertex.PoseStack;

import host.HostLoader;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.EnchantmentScreen;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.EnchantmentMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerContainerEvent;
import net.minecraftforge.network.simple.SimpleChannel;

import shadows.apotheosis.ench.table.ApothEnchantScreen;
import shadows.apotheosis.ench.table.ApothEnchantmentMenu;

/** Constructs the mods once, then plays the server and the client's screens on one thread. */
public class Game {
    public static final String USAGE = "commands: open vanilla|apotheosis, put SLOT ITEM COUNT (slot 0 or 1; item "
        + "book, enchanted_book, lapis or pickaxe), levels N, creative on|off, click X Y BUTTON, press LABEL, render, "
        + "tick N, close, logout, die, show, quit";
    private static final Map<String, Item> ITEMS = Map.of("book", Items.f_42517_, "enchanted_book", Items.f_42690_,
        "lapis", Items.LAPIS_LAZULI, "pickaxe", Items.PICKAXE);
    private static boolean modsConstructed;
    public final MinecraftServer server = new MinecraftServer();
    public final ServerPlayer player = new ServerPlayer(server, new GameProfile(UUID.randomUUID(), "Player"));
    public EnchantmentScreen screen;
    private final PrintStream out;
    private int nextContainerId = 1;

    public Game(PrintStream out) throws ReflectiveOperationException {
        this.out = out;
        constructMods(out);
        server.m_6846_().add(player);
        SimpleChannel.connection = player;
    }

    /** As the loader does, once: constructs each class annotated @Mod. */
    private static synchronized void constructMods(PrintStream out) throws ReflectiveOperationException {
        if (!modsConstructed) {
            modsConstructed = true;
            HostLoader loader = (HostLoader) Game.class.getClassLoader();
            for (String mod : loader.modClasses()) {
                Class.forName(mod, true, loader).getConstructor().newInstance();
                out.println("constructed mod " + mod);
            }
        }
    }

    public static void main(String[] args) throws Exception {
        Game game = new Game(System.out);
        System.out.println(USAGE);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.trim().equals("quit"); line = in.readLine()) {
            if (!line.isBlank()) {
                game.run(line);
            }
        }
    }

    /** Runs one console command; a malformed one prints the usage line. */
    public void run(String line) {
        String[] words = line.trim().split("\\s+");
        try {
            switch (words[0]) {
                case "open" -> open(words[1]);
                case "put" -> put(Integer.parseInt(words[1]), words[2], Integer.parseInt(words[3]));
                case "levels" -> player.f_36078_ = Integer.parseInt(words[1]);
                case "creative" -> player.m_150110_().f_35937_ = onOff(words[1]);
                case "click" -> out.println(table().mouseClicked(Double.parseDouble(words[1]), Double.parseDouble(words[2]),
                    Integer.parseInt(words[3])) ? "click handled" : "click not handled");
                case "press" -> press(line.trim().substring(5).trim());
                case "render" -> {
                    PoseStack poseStack = new PoseStack();
                    table().render(poseStack, 0, 0, 0);
                    poseStack.drawn.forEach(out::println);
                }
                case "tick" -> {
                    for (int i = Integer.parseInt(words[1]); i > 0; i--) {
                        server.tick();
                    }
                }
                case "close" -> close();
                case "logout" -> {
                    // The same ServerPlayer object is put back with no login event, where the game
                    // builds a new player on login and posts PlayerLoggedInEvent.
                    server.m_6846_().remove(player);
                    server.m_6846_().add(player);
                    out.println("logged out and in again");
                }
                case "die" -> {
                    // Only the death event is posted: the inventory stays and the same
                    // ServerPlayer lives on, where the game can drop the items and makes a new
                    // player on respawn.
                    MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(player));
                    out.println("died and respawned");
                }
                case "show" -> show();
                default -> throw new IllegalArgumentException(words[0]);
            }
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
            out.println(USAGE);
        } catch (IllegalStateException e) {
            out.println(e.getMessage());
        }
    }

    private void open(String kind) {
        if (screen != null) {
            close();
        }
        EnchantmentMenu menu = switch (kind) {
            // Ids here count up without end; the game's server player wraps its container ids from
            // 100 back to 1.
            case "vanilla" -> new EnchantmentMenu(nextContainerId++, player.m_150109_());
            case "apotheosis" -> new ApothEnchantmentMenu(nextContainerId++, player.m_150109_());
            default -> throw new IllegalArgumentException(kind);
        };
        // No PlayerContainerEvent.Open is posted, unlike the game when a server player opens a
        // menu.
        player.f_36096_ = menu;
        screen = menu instanceof ApothEnchantmentMenu apoth ? new ApothEnchantScreen(apoth, player) : new EnchantmentScreen(menu, player);
        screen.init(427, 240);
        out.printf("opened the %s table, container %d: left %d, top %d%n", kind, menu.f_38840_, screen.getGuiLeft(), screen.getGuiTop());
        for (Button button : screen.f_169369_) {
            out.printf("button \"%s\" at %d,%d size %dx%d%n", button.getMessage().getString(), button.x, button.y, button.width, button.height);
        }
    }

    /** Puts as many as the slot holds; a count of 0 empties it. */
    private void put(int index, String item, int count) {
        if (index < 0 || index > 1 || !ITEMS.containsKey(item)) {
            throw new IllegalArgumentException(item);
        }
        Slot slot = table().getMenu().m_38853_(index);
        int placed = Math.min(count, Math.min(slot.getMaxStackSize(), ITEMS.get(item).maxStackSize));
        slot.m_5852_(placed > 0 ? new ItemStack(ITEMS.get(item), placed) : ItemStack.f_41583_);
        show();
    }

    private void press(String label) {
        Button button = table().f_169369_.stream().filter(b -> b.getMessage().getString().equals(label)).findFirst()
            .orElseThrow(() -> new IllegalStateException("no button \"" + label + "\""));
        button.onPress();
        out.println("pressed " + label);
    }

    /** Closes the table; what lies in it goes back to the inventory. */
    private void close() {
        EnchantmentMenu menu = table().getMenu();
        MinecraftForge.EVENT_BUS.post(new PlayerContainerEvent.Close(player));
        player.f_36096_ = player.f_36095_;
        screen = null;
        // The result of the add is ignored, so items that don't fit the inventory are lost; the
        // game drops them at the player.
        for (int i = 0; i < 2; i++) {
            player.m_150109_().m_36054_(menu.m_38853_(i).m_7993_());
        }
        out.println("closed the table");
    }

    private void show() {
        if (screen != null) {
            EnchantmentMenu menu = screen.getMenu();
            out.printf("table: item %s, lapis %s, costs %d %d %d%n", menu.m_38853_(0).m_7993_(), menu.m_38853_(1).m_7993_(),
                menu.f_39446_[0], menu.f_39446_[1], menu.f_39446_[2]);
        }
        out.printf("levels %d%s%n", player.f_36078_, player.m_150110_().f_35937_ ? ", creative" : "");
        out.println("inventory: " + player.m_150109_().items.stream().filter(stack -> !stack.m_41619_()).toList());
        out.println("dropped: " + player.dropped.stream().map(entity -> entity.item).toList());
    }

    private EnchantmentScreen table() {
        if (screen == null) {
            throw new IllegalStateException("no table is open: open vanilla|apotheosis");
        }
        return screen;
    }

    private static boolean onOff(String word) {
        if (!word.equals("on") && !word.equals("off")) {
            throw new IllegalArgumentException(word);
        }
        return word.equals("on");
    }
}
