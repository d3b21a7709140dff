/*
 * Cross-checks the localized texts against the code that reads them. scan runs once before the
 * tests and walks the main sources of each sibling folder named like com.a.b. It records every key
 * reference and each formatting call whose format is built only from keys and string literals.
 * Sources are first stripped of comments and literal contents at unchanged length, so patterns
 * match only code while offsets still index the raw text. The tests then check that keys, fields
 * and both property files agree, that specifiers fit the call's arguments, and that switching
 * language switches the texts.
 */
package com.quanotec.supplychaintwin.common.localization;

import static org.junit.jupiter.api.Assertions.*;

import com.quanotec.localization.MessagesBase;
import com.quanotec.localization.PlatformMessages;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.Stream;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Reads every text key and every formatting call from the program's sources (../com.* /src/main/java) and checks them
 * against Messages.properties (English) and Messages_ru.properties.
 */
class MessagesTest {

	/**
	 * Group 1 is the key in messages().NAME, optionally after Messages. The lookbehind skips names
	 * reached through another dot chain, and the lookahead skips method calls.
	 */
	static final Pattern KEY = compile("(?<![\\w.])(?:Messages\\s*\\.\\s*)?messages\\s*\\(\\s*\\)\\s*\\.\\s*([A-Za-z_]\\w*)\\b(?!\\s*\\()");
	/**
	 * Group 3 is the conversion letter of a specifier such as %1$-8.2f; %% and %n match too and
	 * are dropped later.
	 */
	static final Pattern SPEC = compile("%(\\d+\\$)?[-#+ 0,(]*\\d*(\\.\\d+)?([a-zA-Z%])");
	/** In a file that imports Messages.* statically, a bare name of a String field of Messages is a key too. */
	static final Pattern STATIC_IMPORT = compile("\\bimport\\s+static\\s+com\\.quanotec\\.supplychaintwin\\.common\\.localization\\.Messages\\s*\\.\\s*\\*\\s*;");
	/**
	 * Built by reflection from every public String field of Messages, so the alternation follows
	 * the fields as they change.
	 */
	static final Pattern BARE_KEY = compile("(?<![\\w.])(" + String.join("|", Arrays.stream(Messages.class.getFields())
			.filter(f -> f.getType() == String.class).map(Field::getName).toList()) + ")\\b(?!\\s*\\()");
	/**
	 * Matches argument texts that look like text rather than numbers: a string literal, a getter
	 * such as getName(), a message key, a Formats call or a toString call.
	 */
	static final Pattern STRING_ARG = compile("^\".*|.*\\.(getName|getID|getIdentifier|name|getLabel|getTitle|toString)\\(\\)$|.*\\bmessages\\(\\)\\s*\\.\\s*\\w+$|^Formats\\..*|^(\\w+\\.)?toString\\(.*");

	record Src(String raw, String code) {}
	/**
	 * pos adds fileBase to the offset in the file, so two uses of a key in different files never
	 * share a position.
	 */
	record Use(String key, int pos) {}
	record Call(String where, List<Object> pieces, List<String> args) {
		List<Use> parts() {
			return pieces.stream().filter(Use.class::isInstance).map(Use.class::cast).toList();
		}
	}

	static final Map<String, List<Use>> uses = new TreeMap<>();
	static final List<Call> calls = new ArrayList<>();
	/**
	 * Holds the positions of keys inside format expressions; any use of the same key outside this
	 * set counts as a plain use.
	 */
	static final Set<Integer> formatPositions = new HashSet<>();
	static Properties en, ru;

	@BeforeAll
	static void scan() throws IOException {
		en = load("Messages.properties");
		ru = load("Messages_ru.properties");
		try (Stream<Path> dirs = Files.list(Path.of(".."))) {
			// Sorting fixes the order of files, and with it each file's fileBase, across runs.
			for (Path dir : dirs.filter(d -> d.getFileName().toString().matches("com\\.\\w+\\.[\\w.]+")).sorted().toList()) {
				Path java = dir.resolve("src/main/java");
				if (!Files.isDirectory(java)) continue;
				try (Stream<Path> files = Files.walk(java)) {
					for (Path f : files.filter(p -> p.toString().endsWith(".java")).toList()) scanFile(f);
				}
			}
		}
		// The count is of distinct keys, a floor that an empty or wrong source folder cannot
		// reach.
		assertTrue(uses.size() > 2000, "the program's sources were not found from " + Path.of("").toAbsolutePath());
	}

	static Pattern compile(String regex) {
		return Pattern.compile(regex, Pattern.UNICODE_CHARACTER_CLASS);
	}

	@AfterAll
	static void restoreLocale() {
		MessagesBase.setNL(null);
	}

	static Properties load(String name) throws IOException {
		Properties p = new Properties();
		try (var in = Messages.class.getResourceAsStream(name)) {
			// Read as UTF-8, since Properties.load on a bare stream assumes ISO 8859-1 and would
			// garble the Russian texts.
			p.load(new java.io.InputStreamReader(in, java.nio.charset.StandardCharsets.UTF_8));
		}
		return p;
	}

	static int fileBase;

	static void scanFile(Path f) throws IOException {
		String raw = Files.readString(f);
		String code = strip(raw);
		int base = fileBase;
		fileBase += code.length() + 1;
		// "essages" matches both Messages and messages; a skipped file has still taken its offset
		// range, with 1 extra keeping consecutive ranges apart.
		if (!code.contains("essages")) return;
		List<Pattern> keyRefs = new ArrayList<>(List.of(KEY));
		if (STATIC_IMPORT.matcher(code).find()) keyRefs.add(BARE_KEY);
		// Finds variables holding a Messages object, declared with type Messages or as var x =
		// messages(); each adds a pattern for x.NAME.
		Matcher v = compile("\\bMessages\\s+([a-zA-Z_]\\w*)\\s*[=;,)]|\\bvar\\s+(\\w+)\\s*=\\s*(?:Messages\\s*\\.\\s*)?messages\\s*\\(\\s*\\)\\s*;").matcher(code);
		while (v.find())
			keyRefs.add(compile("(?<![\\w.])(?:this\\s*\\.\\s*)?" + (v.group(1) != null ? v.group(1) : v.group(2)) + "\\s*\\.\\s*([A-Za-z_]\\w*)\\b(?!\\s*\\()"));
		for (Pattern p : keyRefs) {
			Matcher m = p.matcher(code);
			while (m.find()) uses.computeIfAbsent(m.group(1), k -> new ArrayList<>()).add(new Use(f.getFileName() + ":" + line(code, m.start()), base + m.start(1)));
		}
		Map<String, int[]> constants = new HashMap<>(); // NAME = expression;
		// Records the expression range of each simple NAME = expr; so that a format passed by name
		// can be resolved; a later assignment to the same name replaces an earlier one.
		Matcher c = compile("\\b(\\w+)\\s*=\\s*([^;=]+);").matcher(code);
		while (c.find()) constants.put(c.group(1), new int[] {c.start(2), c.end(2)});
		Matcher fm = compile("\\.\\s*formatted\\s*\\(|\\bString\\s*\\.\\s*format\\s*\\(|\\bMessageFormat\\s*\\.\\s*format\\s*\\(").matcher(code);
		while (fm.find()) {
			List<int[]> args = args(code, fm.end() - 1);
			int[] format;
			// For .formatted( the format is the receiver. Within the 300 characters before it, the
			// last key pattern ending there wins; otherwise the identifier just before the dot is
			// used.
			if (fm.group().startsWith(".")) {
				String before = code.substring(Math.max(0, fm.start() - 300), fm.start());
				format = null;
				for (Pattern p : keyRefs) {
					Matcher m = compile("(?:" + p.pattern() + ")\\s*$").matcher(before);
					if (m.find()) format = new int[] {fm.start() - before.length() + m.start(), fm.start()};
				}
				Matcher id = compile("(?<![\\w.])(\\w+)\\s*$").matcher(before);
				if (format == null && id.find()) format = new int[] {fm.start() - before.length() + id.start(1), fm.start() - before.length() + id.end(1)};
			} else {
				// A leading Locale argument is dropped, so the first remaining argument is the
				// format and the rest are the values.
				if (!args.isEmpty() && text(code, args.get(0)).startsWith("Locale")) args.remove(0);
				format = args.isEmpty() ? null : args.remove(0);
			}
			if (format == null) continue;
			String name = text(code, format);
			if (constants.containsKey(name)) format = constants.get(name);
			List<Object> pieces = new ArrayList<>();
			boolean keysAndLiterals = true;
			// Each top-level + operand must be a key reference or a string literal; anything else
			// clears keysAndLiterals and the call is skipped.
			for (int[] piece : splitPlus(code, format)) {
				String t = text(code, piece);
				Use key = null;
				for (Pattern p : keyRefs) {
					Matcher m = p.matcher(t);
					if (m.matches()) key = new Use(m.group(1), base + piece[0] + m.start(1));
				}
				// Literal text is taken from raw, because strip blanked the contents of literals
				// in code at the same offsets.
				if (key != null) pieces.add(key);
				else if (t.startsWith("\"") && t.endsWith("\"")) pieces.add(raw.substring(piece[0] + 1, piece[1] - 1));
				else keysAndLiterals = false;
			}
			Call call = new Call(f.getFileName() + ":" + line(code, fm.start()), pieces, args.stream().map(a -> text(code, a)).toList());
			if (call.parts().isEmpty() || !keysAndLiterals) continue;
			call.parts().forEach(u -> formatPositions.add(u.pos()));
			calls.add(call);
		}
	}

	static String text(String code, int[] range) {
		return code.substring(range[0], range[1]);
	}

	@Test
	void everyKeyTheCodeReadsIsAFieldWithATextInBothLanguages() throws Exception {
		List<String> missing = new ArrayList<>();
		for (String key : uses.keySet()) {
			Messages.class.getField(key);
			// getField throws NoSuchFieldException for a key that is not a public field, failing
			// the test; a blank or absent text counts as missing.
			if (en.getProperty(key, "").isBlank()) missing.add("en:" + key);
			if (ru.getProperty(key, "").isBlank()) missing.add("ru:" + key);
		}
		assertEquals(List.of(), missing);
		for (Field field : Messages.class.getFields())
			if (field.getType() == String.class) assertTrue(uses.containsKey(field.getName()), "no code reads " + field.getName());
	}

	@Test
	void eachFormattedTextTakesItsCallsArguments() {
		assertTrue(calls.size() > 90, "formatting calls not found: " + calls.size());
		List<String> faults = new ArrayList<>();
		for (Call call : calls)
			for (Properties texts : List.of(en, ru)) {
				StringBuilder format = new StringBuilder();
				// The format is rebuilt per language, with each key's text put in place of its
				// Use.
				for (Object piece : call.pieces()) format.append(piece instanceof Use u ? texts.getProperty(u.key(), "") : piece);
				List<Character> conversions = new ArrayList<>();
				Matcher m = SPEC.matcher(format);
				while (m.find()) if (!m.group(3).equals("%") && !m.group(3).equals("n")) conversions.add(m.group(3).charAt(0));
				// True when any key of the call is also used outside formatting; fewer specifiers
				// than arguments are accepted only then.
				boolean alsoPlain = call.parts().stream().anyMatch(p -> uses.get(p.key()).stream().anyMatch(u -> !formatPositions.contains(u.pos())));
				int n = call.args().size();
				if (conversions.size() > n || conversions.size() < n && !alsoPlain)
					faults.add(call.where() + " " + call.parts() + ": " + conversions.size() + " specifiers for " + n + " arguments in '" + format + "'");
				Object[] samples = new Object[n];
				for (int i = 0; i < n; i++) {
					char c = i < conversions.size() ? conversions.get(i) : 's';
					String arg = call.args().get(i).replaceAll("\\s+", " ");
					if ("dxofeg".indexOf(c) >= 0 && STRING_ARG.matcher(arg).matches())
						faults.add(call.where() + " %" + c + " takes the text " + arg);
					// Samples fit their conversion: 7 for d, x and o, 7.5 for f, e and g, and text
					// otherwise. String.format then fails only on malformed specifiers or on
					// conversions such as %c that reject the sample.
					samples[i] = "dxo".indexOf(c) >= 0 ? (Object) 7 : "feg".indexOf(c) >= 0 ? (Object) 7.5 : "arg";
				}
				try {
					String.format(format.toString(), samples);
				} catch (IllegalFormatException e) {
					faults.add(call.where() + " " + call.parts() + ": " + e);
				}
			}
		assertEquals(List.of(), faults);
	}

	@Test
	void setNLSwitchesEveryTextToTheOtherLanguage() throws Exception {
		MessagesBase.setNL("en_US");
		Messages english = Messages.messages();
		assertEquals(en.getProperty("RULE_TYPE_MTO"), english.RULE_TYPE_MTO);
		assertEquals("Cancel", PlatformMessages.messages().button_cancel);
		MessagesBase.setNL("ru");
		Messages russian = Messages.messages();
		assertEquals(ru.getProperty("COMPARE_SCENARIOS"), russian.COMPARE_SCENARIOS);
		// The static tooltip field is read through the class, so setNL has to switch static fields
		// as well.
		assertEquals(ru.getProperty("tooltip_RULE_ORDERING_FREQUENCY"), Messages.tooltip_RULE_ORDERING_FREQUENCY);
		assertNotEquals(english.COMPARE_SCENARIOS, russian.COMPARE_SCENARIOS);
		assertEquals(english.LOGGING_SETTINGS_LOGGING, russian.LOGGING_SETTINGS_LOGGING, "LoggingSettings keeps the settings under this name");
		assertEquals("Отмена", PlatformMessages.messages().button_cancel);
		for (Messages m : List.of(english, russian))
			for (Field field : Messages.class.getFields())
				if (field.getType() == String.class) assertNotNull(field.get(m), field.getName());
	}

	/** The code with comments blanked and string/char literals emptied to spaces, same length and line breaks. */
	static String strip(String s) {
		// Output keeps the input's length and line breaks, so offsets and line numbers found in it
		// apply to the raw text too.
		char[] out = s.toCharArray();
		int i = 0, n = s.length();
		while (i < n) {
			int end;
			if (s.startsWith("//", i)) end = s.indexOf('\n', i) < 0 ? n : s.indexOf('\n', i);
			else if (s.startsWith("/*", i)) end = s.indexOf("*/", i + 2) < 0 ? n : s.indexOf("*/", i + 2) + 2;
			else if (s.startsWith("\"\"\"", i)) {
				end = s.indexOf("\"\"\"", i + 3) + 3;
				// The first and last quote characters of a text block stay, and only what lies
				// between them is blanked.
				blank(out, i + 1, end - 1);
				i = end;
				continue;
			} else if (s.charAt(i) == '"' || s.charAt(i) == '\'') {
				char q = s.charAt(i);
				int j = i + 1;
				while (j < n && s.charAt(j) != q) j += s.charAt(j) == '\\' ? 2 : 1;
				// The quotes themselves stay, which is how scanFile recognizes a literal operand.
				blank(out, i + 1, j);
				i = j + 1;
				continue;
			} else {
				i++;
				continue;
			}
			blank(out, i, end);
			i = end;
		}
		return new String(out);
	}

	static void blank(char[] out, int from, int to) {
		for (int k = from; k < to; k++) if (out[k] != '\n') out[k] = ' ';
	}

	static int line(String code, int pos) {
		return (int) code.substring(0, pos).chars().filter(ch -> ch == '\n').count() + 1;
	}

	/** Trimmed ranges of the comma-separated arguments of the call whose '(' is at open. */
	static List<int[]> args(String code, int open) {
		List<int[]> result = new ArrayList<>();
		int depth = 0, start = open + 1;
		// Starting at the '(' with depth 0, commas at depth 1 split arguments, and the bracket
		// that brings depth back to 0 ends the call. "(a, g(b, c))" gives a and g(b, c), and an
		// empty call "()" gives no ranges.
		for (int i = open; ; i++) {
			char ch = code.charAt(i);
			if ("([{".indexOf(ch) >= 0) depth++;
			else if (")]}".indexOf(ch) >= 0 && --depth == 0 || ch == ',' && depth == 1) {
				int[] range = trim(code, start, i);
				if (range[0] < range[1]) result.add(range);
				if (depth == 0) return result;
				start = i + 1;
			}
		}
	}

	/** Trimmed ranges of the operands of the '+' chain in range, at bracket depth 0. */
	static List<int[]> splitPlus(String code, int[] range) {
		List<int[]> parts = new ArrayList<>();
		// "K + \"x\" + f(a + b)" splits into three operands: the inner + sits at depth 1, and a +
		// inside a literal was already blanked by strip.
		int depth = 0, start = range[0];
		for (int i = range[0]; i < range[1]; i++) {
			char ch = code.charAt(i);
			if ("([{".indexOf(ch) >= 0) depth++;
			else if (")]}".indexOf(ch) >= 0) depth--;
			else if (ch == '+' && depth == 0) {
				parts.add(trim(code, start, i));
				start = i + 1;
			}
		}
		parts.add(trim(code, start, range[1]));
		return parts;
	}

	static int[] trim(String code, int from, int to) {
		while (from < to && Character.isWhitespace(code.charAt(from))) from++;
		while (to > from && Character.isWhitespace(code.charAt(to - 1))) to--;
		return new int[] {from, to};
	}
}
