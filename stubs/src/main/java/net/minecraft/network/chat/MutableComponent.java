// Stand-in for Minecraft's net.minecraft.network.chat.MutableComponent: plain host code written from the mod's callers.
package net.minecraft.network.chat;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.minecraft.ChatFormatting;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.MultiPackResourceManager;
import net.minecraft.server.packs.resources.Resource;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.function.UnaryOperator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Translations come only from en_us.json files under lang in client resources, loaded once into a
 * static map, so Minecraft's language choice is ignored.
 */
public class MutableComponent implements Component {
    private static final Pattern ARG = Pattern.compile("%(?:(\\d+)\\$)?([sd%])");
    private static Map<String, String> lang;
    private final String text;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.f_131099_;

    MutableComponent(String text, Object[] args) {
        this.text = text;
        this.args = args;
    }

    public MutableComponent m_130940_(ChatFormatting f) { style = style.m_131157_(f); return this; }
    public MutableComponent m_130938_(UnaryOperator<Style> op) { style = op.apply(style); return this; }
    public MutableComponent m_130946_(String s) { siblings.add(Component.m_237113_(s)); return this; }

    public String getString() {
        StringBuilder sb = new StringBuilder(args == null ? text : format());
        for (Component c : siblings) sb.append(c.getString());
        return sb.toString();
    }

    private String format() {
        String pattern = translations().getOrDefault(text, text);
        Matcher m = ARG.matcher(pattern);
        StringBuilder sb = new StringBuilder();
        int next = 0;
        while (m.find()) {
            String rep = "%";
            if (!m.group(2).equals("%")) {
                int i = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
                // An index past the arguments yields empty text here; Minecraft instead shows the
                // untranslated pattern as literal text.
                Object a = i < args.length ? args[i] : "";
                rep = a instanceof Component c ? c.getString() : String.valueOf(a);
            }
            m.appendReplacement(sb, Matcher.quoteReplacement(rep));
        }
        return m.appendTail(sb).toString();
    }

    private static synchronized Map<String, String> translations() {
        if (lang == null) {
            lang = new HashMap<>();
            new MultiPackResourceManager(PackType.CLIENT_RESOURCES).m_214159_("lang", l -> l.m_135815_().endsWith("/en_us.json")).values().forEach(MutableComponent::load);
        }
        return lang;
    }

    private static void load(Resource r) {
        try (Reader in = new InputStreamReader(r.m_215507_(), StandardCharsets.UTF_8)) {
            JsonObject o = JsonParser.parseReader(in).getAsJsonObject();
            o.entrySet().forEach(e -> lang.put(e.getKey(), e.getValue().getAsString()));
        } catch (Exception ignored) {
        }
    }

    @Override public String toString() { return getString(); }
    @Override public boolean equals(Object o) {
        return o instanceof MutableComponent c && c.text.equals(text) && Arrays.equals(c.args, args) && c.siblings.equals(siblings) && c.style.equals(style);
    }
    @Override public int hashCode() { return Objects.hash(text, Arrays.hashCode(args), siblings, style); }
}
