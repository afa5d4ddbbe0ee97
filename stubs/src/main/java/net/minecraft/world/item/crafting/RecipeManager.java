// Stand-in for Minecraft's net.minecraft.world.item.crafting.RecipeManager: plain host code written from the mod's callers.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.jar.JarEntry;
import java.util.stream.Stream;
import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.crafting.IShapedRecipe;

// Holds the recipes that data packs on the classpath carry under data/<namespace>/recipes/*.json
// (shaped, shapeless, smelting and smithing_transform in their plain JSON forms).
public class RecipeManager {
    private Map<ResourceLocation, Recipe<?>> recipes;

    /**
     * Scans the classpath once, on first use, for data folders in directories and jars, where
     * Minecraft fills its manager from data packs on each resource reload; a failure while listing
     * the roots ends the scan silently.
     */
    private synchronized Map<ResourceLocation, Recipe<?>> recipes() {
        if (recipes == null) {
            recipes = new LinkedHashMap<>();
            try {
                Enumeration<URL> roots = RecipeManager.class.getClassLoader().getResources("data");
                while (roots.hasMoreElements()) {
                    URL root = roots.nextElement();
                    if ("file".equals(root.getProtocol())) {
                        Path base = Paths.get(root.toURI());
                        try (Stream<Path> files = Files.walk(base)) {
                            for (Path p : (Iterable<Path>) files::iterator) read(base.relativize(p).toString().replace('\\', '/'), p.toUri().toURL());
                        }
                    } else if (root.openConnection() instanceof JarURLConnection jar) {
                        for (JarEntry e : java.util.Collections.list(jar.getJarFile().entries()))
                            if (e.getName().startsWith("data/")) read(e.getName().substring(5), RecipeManager.class.getClassLoader().getResource(e.getName()));
                    }
                }
            } catch (Exception ignored) {
            }
        }
        return recipes;
    }

    private void read(String rel, URL url) {
        String[] parts = rel.split("/", 3);
        if (parts.length < 3 || !parts[1].equals("recipes") || !parts[2].endsWith(".json") || url == null) return;
        ResourceLocation id = new ResourceLocation(parts[0], parts[2].substring(0, parts[2].length() - 5));
        // A recipe that fails to parse is dropped without any log, where Minecraft logs an error.
        try (InputStream in = url.openStream()) {
            Recipe<?> r = parse(id, JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
            if (r != null) recipes.put(id, r);
        } catch (Exception ignored) {
        }
    }

    private static ItemStack result(JsonElement e) {
        if (e.isJsonPrimitive()) return new ItemStack(Ingredient.item(e.getAsString()));
        JsonObject o = e.getAsJsonObject();
        return new ItemStack(Ingredient.item(o.get("item").getAsString()), o.has("count") ? o.get("count").getAsInt() : 1);
    }

    private static Recipe<?> parse(ResourceLocation id, JsonObject json) {
        String type = json.get("type").getAsString().replace("minecraft:", "");
        switch (type) {
            case "crafting_shaped": {
                JsonArray pattern = json.getAsJsonArray("pattern");
                // The pattern is not trimmed of blank rows and columns as Minecraft does, so
                // spaces at its edges must match empty slots and pin where the shape may sit.
                int h = pattern.size(), w = pattern.get(0).getAsString().length();
                NonNullList<Ingredient> ings = NonNullList.m_122780_(w * h, Ingredient.m_151265_());
                JsonObject key = json.getAsJsonObject("key");
                for (int y = 0; y < h; y++)
                    for (int x = 0; x < w; x++) {
                        String c = String.valueOf(pattern.get(y).getAsString().charAt(x));
                        if (!c.equals(" ")) ings.set(y * w + x, Ingredient.fromJson(key.get(c)));
                    }
                return new Shaped(id, w, h, ings, result(json.get("result")));
            }
            case "crafting_shapeless": {
                NonNullList<Ingredient> ings = NonNullList.m_122779_();
                for (JsonElement e : json.getAsJsonArray("ingredients")) ings.add(Ingredient.fromJson(e));
                return new Shapeless(id, ings, result(json.get("result")));
            }
            case "smelting":
                return new SmeltingRecipe(id, Ingredient.fromJson(json.get("ingredient")), result(json.get("result")));
            case "smithing_transform":
                return new Smithing(id, List.of(Ingredient.fromJson(json.get("template")), Ingredient.fromJson(json.get("base")), Ingredient.fromJson(json.get("addition"))), result(json.get("result")));
            // Other recipe types, such as blasting, stonecutting or special crafting recipes, are
            // skipped here, though Minecraft loads them.
            default:
                return null;
        }
    }

    public Collection<Recipe<?>> m_44051_() { return recipes().values(); }

    @SuppressWarnings("unchecked")
    public <C extends Container, T extends Recipe<C>> List<T> m_44013_(RecipeType<T> type) {
        List<T> out = new ArrayList<>();
        for (Recipe<?> r : recipes().values()) if (r.m_6671_() == type) out.add((T) r);
        return out;
    }

    public <C extends Container, T extends Recipe<C>> Optional<T> m_44015_(RecipeType<T> type, C container, Level level) {
        for (T r : m_44013_(type)) if (r.m_5818_(container, level)) return Optional.of(r);
        return Optional.empty();
    }

    private record Shaped(ResourceLocation m_6423_, int w, int h, NonNullList<Ingredient> m_7527_, ItemStack result) implements CraftingRecipe, IShapedRecipe<CraftingContainer> {
        public ItemStack m_8043_(RegistryAccess access) { return result; }

        public int getRecipeWidth() { return w; }

        public boolean m_5818_(CraftingContainer c, Level level) {
            for (int dx = 0; dx <= c.m_39347_() - w; dx++)
                for (int dy = 0; dy <= c.m_39346_() - h; dy++)
                    if (fits(c, dx, dy, false) || fits(c, dx, dy, true)) return true;
            return false;
        }

        private boolean fits(CraftingContainer c, int dx, int dy, boolean mirror) {
            for (int x = 0; x < c.m_39347_(); x++)
                for (int y = 0; y < c.m_39346_(); y++) {
                    int px = x - dx, py = y - dy;
                    Ingredient ing = px >= 0 && py >= 0 && px < w && py < h ? m_7527_.get(py * w + (mirror ? w - 1 - px : px)) : Ingredient.m_151265_();
                    if (!ing.test(c.m_8020_(y * c.m_39347_() + x))) return false;
                }
            return true;
        }
    }

    private record Shapeless(ResourceLocation m_6423_, NonNullList<Ingredient> m_7527_, ItemStack result) implements CraftingRecipe {
        public ItemStack m_8043_(RegistryAccess access) { return result; }

        public boolean m_5818_(CraftingContainer c, Level level) {
            List<Ingredient> left = new ArrayList<>(m_7527_);
            for (int i = 0; i < c.m_6643_(); i++) {
                ItemStack s = c.m_8020_(i);
                if (s.m_41619_()) continue;
                // Greedy: each stack takes the first unused ingredient it fits, so overlapping
                // ingredients can fail where Minecraft's full matching succeeds.
                if (!left.removeIf(new java.util.function.Predicate<Ingredient>() {
                    boolean done;
                    public boolean test(Ingredient g) { return !done && (done = g.test(s)); }
                })) return false;
            }
            return left.isEmpty();
        }
    }

    /**
     * Unlike Minecraft's transform recipe, the assembled result does not take over the base item's
     * tag.
     */
    private record Smithing(ResourceLocation m_6423_, List<Ingredient> parts, ItemStack result) implements SmithingRecipe {
        public ItemStack m_8043_(RegistryAccess access) { return result; }

        public boolean m_5818_(Container c, Level level) {
            for (int i = 0; i < 3; i++) if (!parts.get(i).test(c.m_8020_(i))) return false;
            return true;
        }
    }
}
