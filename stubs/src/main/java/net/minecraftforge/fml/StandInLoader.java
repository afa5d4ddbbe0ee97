// Stand-in for Forge's mod loading (FML): the stand-in's loader, plain host code written from the mod's callers.
package net.minecraftforge.fml;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.RepositorySource;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AddPackFindersEvent;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.EntityAttributeModificationEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.registries.RegisterEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

public class StandInLoader {
	public static final String MODID = "xfoxmod";
	private static final String MOD_CLASS = "net.pelrino.xfoxmod.XfoxmodMod";
	public static final List<RepositorySource> PACK_SOURCES = new ArrayList<>();
	private static final List<Class<?>> SUBSCRIBERS = new ArrayList<>();
	private static EntityRenderersEvent.RegisterLayerDefinitions layers;
	private static EntityRenderersEvent.RegisterRenderers renderers;
	private static MinecraftServer server;
	private static ServerPlayer clientPlayer;

	public static synchronized MinecraftServer load() {
		if (server != null)
			return server;
		EventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
		try {
			List<Class<?>> classes = modClasses();
			Class<?> modClass = classes.stream().filter(c -> c.getAnnotation(Mod.class) != null && MODID.equals(c.getAnnotation(Mod.class).value())).findFirst()
					.orElseThrow(() -> new IllegalStateException("No @Mod(\"" + MODID + "\") class"));
			modClass.getDeclaredConstructor().newInstance();
			for (Class<?> c : classes) {
				Mod.EventBusSubscriber s = c.getAnnotation(Mod.EventBusSubscriber.class);
				if (s != null && (s.modid().isEmpty() || s.modid().equals(MODID)) && Arrays.asList(s.value()).contains(Dist.CLIENT)) {
					(s.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(c);
					SUBSCRIBERS.add(c);
				}
			}
		} catch (ReflectiveOperationException | IOException | URISyntaxException e) {
			throw new IllegalStateException("Could not load mod " + MODID, e);
		}
		for (ResourceKey<?> key : registryOrder())
			modBus.post(new RegisterEvent(key));
		// FML dispatches these setup events to mods in parallel. Here each one is posted in turn
		// on the calling thread.
		modBus.post(new FMLCommonSetupEvent());
		modBus.post(new FMLClientSetupEvent());
		modBus.post(layers = new EntityRenderersEvent.RegisterLayerDefinitions());
		modBus.post(renderers = new EntityRenderersEvent.RegisterRenderers());
		modBus.post(new EntityAttributeCreationEvent());
		modBus.post(new EntityAttributeModificationEvent());
		// Forge fires this event when a tab's contents are built. Here it is posted once per tab
		// during load.
		for (CreativeModeTab tab : BuiltInRegistries.f_279662_)
			modBus.post(new BuildCreativeModeTabContentsEvent(tab));
		for (PackType type : PackType.values())
			modBus.post(new AddPackFindersEvent(type, PACK_SOURCES::add));
		for (ModConfig config : ModLoadingContext.get().configs) {
			try {
				config.getSpec().load(FMLPaths.CONFIGDIR.get().resolve(config.getFileName()));
			} catch (IOException e) {
				throw new IllegalStateException("Could not read config " + config.getFileName(), e);
			}
			modBus.post(new ModConfigEvent.Loading(config));
		}
		server = new MinecraftServer();
		ServerLifecycleHooks.handleServerAboutToStart(server);
		return server;
	}

	private static List<ResourceKey<?>> registryOrder() {
		List<ResourceKey<?>> order = new ArrayList<>(List.of(Registries.f_256840_, Registries.f_256808_, Registries.f_256929_, Registries.f_256747_,
				Registries.f_256762_, Registries.f_256939_, Registries.f_256913_, Registries.f_256890_, Registries.f_256922_, Registries.f_256798_,
				Registries.f_256954_, Registries.f_256764_, Registries.f_256728_, Registries.f_256749_, Registries.f_279569_));
		for (Registry<?> r : BuiltInRegistries.f_257047_)
			if (!order.contains(r.m_123023_()))
				order.add(r.m_123023_());
		return order;
	}

	private static List<Class<?>> modClasses() throws IOException, URISyntaxException, ClassNotFoundException {
		String base = MOD_CLASS.substring(0, MOD_CLASS.lastIndexOf('.')).replace('.', '/') + "/";
		URL url = StandInLoader.class.getClassLoader().getResource(MOD_CLASS.replace('.', '/') + ".class");
		if (url == null)
			throw new ClassNotFoundException(MOD_CLASS);
		List<String> names;
		if (url.getProtocol().equals("jar")) {
			JarURLConnection conn = (JarURLConnection) url.openConnection();
			conn.setUseCaches(false);
			try (var jar = conn.getJarFile()) {
				names = jar.stream().map(e -> e.getName()).filter(n -> n.startsWith(base)).toList();
			}
		} else {
			Path root = Paths.get(url.toURI()).getParent();
			for (int i = base.split("/").length; i > 0; i--)
				root = root.getParent();
			Path r = root;
			try (Stream<Path> files = Files.walk(root.resolve(base))) {
				names = files.map(p -> r.relativize(p).toString().replace(File.separatorChar, '/')).toList();
			}
		}
		List<Class<?>> classes = new ArrayList<>();
		for (String n : names.stream().filter(n -> n.endsWith(".class")).sorted().toList()) {
			try {
				classes.add(Class.forName(n.substring(0, n.length() - 6).replace('/', '.'), false, StandInLoader.class.getClassLoader()));
			} catch (LinkageError | ClassNotFoundException ignored) {
			}
		}
		return classes;
	}

	public static ServerPlayer clientPlayer() {
		return clientPlayer;
	}

	public static ServerPlayer player(String name) {
		MinecraftServer s = load();
		ServerLevel level = s.m_129783_();
		ServerPlayer p = new ServerPlayer(s, level, name);
		level.m_7967_(p);
		s.m_6846_().add(p);
		if (clientPlayer == null) {
			clientPlayer = p;
			Minecraft.standInJoin(p);
		}
		return p;
	}

	public static void tick(int n) {
		MinecraftServer s = load();
		for (int i = 0; i < n; i++)
			s.m_5705_(() -> true);
	}

	public static void main(String[] args) {
		load();
		print("blocks", BuiltInRegistries.f_256975_);
		print("items", BuiltInRegistries.f_257033_);
		print("block entities", BuiltInRegistries.f_257049_);
		print("menus", BuiltInRegistries.f_256818_);
		print("entities", BuiltInRegistries.f_256780_);
		print("mob effects", BuiltInRegistries.f_256974_);
		print("particle types", BuiltInRegistries.f_257034_);
		print("attributes", BuiltInRegistries.f_256951_);
		print("creative tabs", BuiltInRegistries.f_279662_);
		for (SimpleChannel ch : NetworkRegistry.CHANNELS) {
			System.out.println("network channel " + ch.getName() + " (" + ch.messageIds().size() + " messages):");
			ch.messageIds().forEach((c, id) -> System.out.println("  " + id + " " + c.getName()));
		}
		System.out.println("event subscriber classes (" + SUBSCRIBERS.size() + "):");
		SUBSCRIBERS.forEach(c -> System.out.println("  " + c.getName()));
		listeners("mod bus", FMLJavaModLoadingContext.get().getModEventBus());
		listeners("game bus", MinecraftForge.EVENT_BUS);
		System.out.println("renderers: " + renderers.count + ", layer definitions: " + layers.count + ", pack sources: " + PACK_SOURCES.size());
	}

	private static <T> void print(String kind, Registry<T> registry) {
		List<String> ids = registry.m_6566_().stream().filter(id -> id.m_135827_().equals(MODID)).map(Object::toString).sorted().toList();
		System.out.println(kind + " (" + ids.size() + "):");
		ids.forEach(id -> System.out.println("  " + id));
	}

	private static void listeners(String name, EventBus bus) {
		List<EventBus.Listener> ls = bus.listeners().stream().filter(l -> l.name().contains(".")).sorted(Comparator.comparing(EventBus.Listener::name)).toList();
		System.out.println(name + " listeners (" + ls.size() + "):");
		ls.forEach(l -> System.out.println("  " + l.type().getSimpleName() + " -> " + l.name()));
	}
}
