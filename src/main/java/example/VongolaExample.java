package example;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;

import standin.Driver;

/**
 * The example: boots the mod through the stand-in, joins one operator, runs each line read from
 * standard input as typed by that player (a leading "/" is a command, anything else is chat), and
 * prints every chat and action-bar line the player receives.
 */
public class VongolaExample {
    public static void main(String[] args) throws IOException {
        ServerPlayer player = Driver.join("Tsuna", true);
        Driver.tick(5);
        int chatSeen = 0;
        int barSeen = 0;
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank()) continue;
            System.out.println("> " + line);
            Driver.type(player, line.strip());
            Driver.tick(5);
            List<String> chat = Driver.chat(player);
            List<String> bar = Driver.actionBar(player);
            for (; chatSeen < chat.size(); chatSeen++) System.out.println("[chat] " + chat.get(chatSeen));
            for (; barSeen < bar.size(); barSeen++) System.out.println("[action bar] " + bar.get(barSeen));
        }
    }
}
