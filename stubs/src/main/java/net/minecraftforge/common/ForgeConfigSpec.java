// Stand-in for Forge's net.minecraftforge.common.ForgeConfigSpec: plain host code written from the mod's callers.
package net.minecraftforge.common;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import org.apache.commons.lang3.tuple.Pair;

public class ForgeConfigSpec {
	private final List<ConfigValue<?>> values;

	ForgeConfigSpec(List<ConfigValue<?>> values) {
		this.values = values;
	}

	public void load(Path file) throws IOException {
		Map<List<String>, Object> read = Files.exists(file) ? new Toml(Files.readString(file)).parse() : Map.of();
		for (ConfigValue<?> v : values)
			v.load(read.get(v.path));
	}

	public static class Builder {
		private final List<String> path = new ArrayList<>();
		private final List<ConfigValue<?>> values = new ArrayList<>();

		public Builder push(String name) {
			path.addAll(Arrays.asList(name.split("\\.")));
			return this;
		}

		public Builder pop() {
			path.remove(path.size() - 1);
			return this;
		}

		/**
		 * Comment text is dropped here; Forge stores it and writes it above the entry in the
		 * config file.
		 */
		public Builder comment(String... comment) {
			return this;
		}

		public <T> ConfigValue<T> define(String name, T defaultValue) {
			return add(new ConfigValue<>(key(name), defaultValue, v -> defaultValue.getClass().isInstance(v)));
		}

		public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
			return add(new DoubleValue(key(name), defaultValue, v -> v instanceof Double d && d >= min && d <= max));
		}

		public <T> ConfigValue<List<? extends T>> defineList(String name, List<? extends T> defaultValue, Predicate<Object> elementValidator) {
			return add(new ConfigValue<>(key(name), defaultValue, v -> v instanceof List<?> l && l.stream().allMatch(elementValidator)));
		}

		public <T> Pair<T, ForgeConfigSpec> configure(Function<Builder, T> consumer) {
			T o = consumer.apply(this);
			return Pair.of(o, new ForgeConfigSpec(List.copyOf(values)));
		}

		private List<String> key(String name) {
			List<String> k = new ArrayList<>(path);
			k.addAll(Arrays.asList(name.split("\\.")));
			return k;
		}

		private <V extends ConfigValue<?>> V add(V value) {
			values.add(value);
			return value;
		}
	}

	public static class ConfigValue<T> implements Supplier<T> {
		private final List<String> path;
		private final T defaultValue;
		private final Predicate<Object> validator;
		private T value;

		ConfigValue(List<String> path, T defaultValue, Predicate<Object> validator) {
			this.path = path;
			this.defaultValue = defaultValue;
			this.validator = validator;
			this.value = defaultValue;
		}

		@Override
		public T get() {
			return value;
		}

		public void set(T value) {
			this.value = value;
		}

		@SuppressWarnings("unchecked")
		void load(Object raw) {
			if (raw instanceof Number n && defaultValue instanceof Number)
				raw = defaultValue instanceof Double ? (Object) n.doubleValue() : defaultValue instanceof Integer ? (Object) n.intValue() : (Object) n.longValue();
			value = raw != null && validator.test(raw) ? (T) raw : defaultValue;
		}
	}

	public static class DoubleValue extends ConfigValue<Double> {
		DoubleValue(List<String> path, double defaultValue, Predicate<Object> validator) {
			super(path, defaultValue, validator);
		}
	}

	/**
	 * A small TOML reader for bare and quoted dotted keys, [table] headers, strings, booleans,
	 * numbers and arrays; Forge reads the file through NightConfig's TOML parser instead.
	 */
	private static final class Toml {
		private final String s;
		private int i;

		Toml(String s) {
			this.s = s;
		}

		Map<List<String>, Object> parse() {
			Map<List<String>, Object> out = new HashMap<>();
			List<String> table = List.of();
			while (skip(true) < s.length()) {
				if (s.charAt(i) == '[') {
					i++;
					table = key(']');
					i++;
				} else {
					List<String> k = new ArrayList<>(table);
					k.addAll(key('='));
					if (i < s.length() && s.charAt(i) == '=') {
						i++;
						skip(false);
						out.put(k, value());
					}
				}
				while (i < s.length() && s.charAt(i) != '\n')
					i++;
			}
			return out;
		}

		private int skip(boolean newlines) {
			while (i < s.length()) {
				char c = s.charAt(i);
				if (c == '#')
					while (i < s.length() && s.charAt(i) != '\n')
						i++;
				else if (c == ' ' || c == '\t' || c == '\r' || (newlines && c == '\n'))
					i++;
				else
					break;
			}
			return i;
		}

		private List<String> key(char end) {
			List<String> k = new ArrayList<>();
			while (skip(false) < s.length() && s.charAt(i) != end && s.charAt(i) != '\n') {
				char c = s.charAt(i);
				if (c == '.')
					i++;
				else if (c == '"' || c == '\'')
					k.add(string());
				else {
					int b = i;
					while (i < s.length() && ".=]\n \t".indexOf(s.charAt(i)) < 0)
						i++;
					k.add(s.substring(b, i));
				}
			}
			return k;
		}

		private Object value() {
			if (i >= s.length())
				return null;
			char c = s.charAt(i);
			if (c == '"' || c == '\'')
				return string();
			if (c == '[') {
				i++;
				List<Object> list = new ArrayList<>();
				while (skip(true) < s.length() && s.charAt(i) != ']') {
					list.add(value());
					if (skip(true) < s.length() && s.charAt(i) == ',')
						i++;
				}
				i++;
				return list;
			}
			int b = i;
			while (i < s.length() && ",]#\n".indexOf(s.charAt(i)) < 0)
				i++;
			String t = s.substring(b, i).trim().replace("_", "");
			if (t.equals("true") || t.equals("false"))
				return Boolean.parseBoolean(t);
			try {
				return t.matches("[+-]?\\d+") ? (Object) Long.parseLong(t) : (Object) Double.parseDouble(t);
			} catch (NumberFormatException e) {
				return t;
			}
		}

		private String string() {
			char q = s.charAt(i++);
			StringBuilder b = new StringBuilder();
			while (i < s.length() && s.charAt(i) != q) {
				char c = s.charAt(i++);
				// Only the \n and \t escapes decode; any other escaped character is kept as
				// itself, so \b gives the letter b where TOML gives a backspace.
				if (c == '\\' && q == '"' && i < s.length()) {
					char e = s.charAt(i++);
					b.append(switch (e) {
						case 'n' -> '\n';
						case 't' -> '\t';
						default -> e;
					});
				} else
					b.append(c);
			}
			i++;
			return b.toString();
		}
	}
}
