// Stand-in for net.minecraft.network.chat.MutableComponent, so the mod runs outside the game.
package net.minecraft.network.chat;

import com.google.gson.Gson;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.*;
import net.minecraft.ChatFormatting;

public class MutableComponent implements net.minecraft.network.chat.Component {
    private static final Map<String, Map<String, String>> LANG = new HashMap<>();
    public final String text, key;
    public final Object[] args;
    public final List<Component> siblings = new ArrayList<>();
    public final List<ChatFormatting> styles = new ArrayList<>();

    MutableComponent(String text, String key, Object[] args) { this.text = text; this.key = key; this.args = args; }

    public MutableComponent m_130940_(ChatFormatting f) { styles.add(f); return this; }
    public MutableComponent m_130944_(ChatFormatting... fs) { styles.addAll(List.of(fs)); return this; }
    public MutableComponent m_7220_(Component c) { siblings.add(c); return this; }
    public MutableComponent m_130946_(String s) { return m_7220_(Component.m_237113_(s)); }

    @Override public List<Component> m_7360_() { return siblings; }
    @Override public MutableComponent m_6881_() {
        MutableComponent c = new MutableComponent(text, key, args);
        c.siblings.addAll(siblings); c.styles.addAll(styles);
        return c;
    }
    @Override public String getString() {
        StringBuilder sb = new StringBuilder(text != null ? text : translate());
        for (Component s : siblings) sb.append(s.getString());
        return sb.toString();
    }

    /** Translations come from assets/<ns>/lang/en_us.json on the classpath; an unknown key reads as itself. */
    private String translate() {
        String f = null;
        for (String ns : key.split("\\.")) if (f == null) f = lang(ns).get(key);
        if (f == null) return key;
        StringBuilder out = new StringBuilder();
        int next = 0;
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("%(?:(\\d+)\\$)?([s%])").matcher(f);
        while (m.find()) {
            String rep = "%";
            if (m.group(2).equals("s")) {
                int i = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
                Object a = i < args.length ? args[i] : "";
                rep = a instanceof Component c ? c.getString() : String.valueOf(a);
            }
            m.appendReplacement(out, java.util.regex.Matcher.quoteReplacement(rep));
        }
        return m.appendTail(out).toString();
    }
    @SuppressWarnings("unchecked")
    private static synchronized Map<String, String> lang(String ns) {
        return LANG.computeIfAbsent(ns, n -> {
            var in = MutableComponent.class.getClassLoader().getResourceAsStream("assets/" + n + "/lang/en_us.json");
            if (in == null) return Map.of();
            try (var r = new InputStreamReader(in, StandardCharsets.UTF_8)) { return new Gson().fromJson(r, Map.class); }
            catch (Exception e) { return Map.of(); }
        });
    }

    @Override public boolean equals(Object o) { return o instanceof MutableComponent c && c.getString().equals(getString()) && c.styles.equals(styles); }
    @Override public int hashCode() { return getString().hashCode(); }
    @Override public String toString() { return getString(); }
}
