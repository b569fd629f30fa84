// Stand-in for the app's servers (not the real service): a small JSON reader and writer (maps, lists, strings, numbers, booleans, null).
package standin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Json {
	private final String s;
	private int i;

	private Json(String s) {
		this.s = s;
	}

	/** Objects become LinkedHashMaps, arrays Lists, integers Longs, other numbers Doubles. */
	public static Object parse(String text) {
		Json p = new Json(text);
		Object v = p.value();
		p.ws();
		if (p.i < p.s.length()) {
			throw p.err();
		}
		return v;
	}

	public static String write(Object v) {
		StringBuilder sb = new StringBuilder();
		write(sb, v);
		return sb.toString();
	}

	private IllegalArgumentException err() {
		return new IllegalArgumentException("bad JSON at " + i);
	}

	private void ws() {
		while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
			i++;
		}
	}

	private Object value() {
		ws();
		if (i >= s.length()) {
			throw err();
		}
		char c = s.charAt(i);
		if (c == '{') {
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			i++;
			ws();
			if (s.charAt(i) == '}') {
				i++;
				return m;
			}
			while (true) {
				ws();
				if (s.charAt(i) != '"') {
					throw err();
				}
				String k = string();
				ws();
				if (s.charAt(i++) != ':') {
					throw err();
				}
				m.put(k, value());
				ws();
				c = s.charAt(i++);
				if (c == '}') {
					return m;
				}
				if (c != ',') {
					throw err();
				}
			}
		}
		if (c == '[') {
			List<Object> l = new ArrayList<Object>();
			i++;
			ws();
			if (s.charAt(i) == ']') {
				i++;
				return l;
			}
			while (true) {
				l.add(value());
				ws();
				c = s.charAt(i++);
				if (c == ']') {
					return l;
				}
				if (c != ',') {
					throw err();
				}
			}
		}
		if (c == '"') {
			return string();
		}
		for (String w : new String[] {"true", "false", "null"}) {
			if (s.startsWith(w, i)) {
				i += w.length();
				return w.equals("null") ? null : Boolean.valueOf(w.equals("true"));
			}
		}
		int st = i;
		while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) {
			i++;
		}
		String n = s.substring(st, i);
		if (n.isEmpty()) {
			throw err();
		}
		if (n.indexOf('.') < 0 && n.indexOf('e') < 0 && n.indexOf('E') < 0) {
			return Long.valueOf(n);
		}
		return Double.valueOf(n);
	}

	private String string() {
		StringBuilder sb = new StringBuilder();
		i++;
		while (true) {
			char c = s.charAt(i++);
			if (c == '"') {
				return sb.toString();
			}
			if (c != '\\') {
				sb.append(c);
				continue;
			}
			c = s.charAt(i++);
			switch (c) {
			case 'n': sb.append('\n'); break;
			case 't': sb.append('\t'); break;
			case 'r': sb.append('\r'); break;
			case 'b': sb.append('\b'); break;
			case 'f': sb.append('\f'); break;
			case 'u': sb.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; break;
			default: sb.append(c);
			}
		}
	}

	private static void write(StringBuilder sb, Object v) {
		if (v == null) {
			sb.append("null");
		} else if (v instanceof Map) {
			sb.append('{');
			boolean first = true;
			for (Object o : ((Map<?, ?>) v).entrySet()) {
				Map.Entry<?, ?> e = (Map.Entry<?, ?>) o;
				if (!first) {
					sb.append(',');
				}
				first = false;
				quote(sb, String.valueOf(e.getKey()));
				sb.append(':');
				write(sb, e.getValue());
			}
			sb.append('}');
		} else if (v instanceof Collection) {
			sb.append('[');
			boolean first = true;
			for (Object o : (Collection<?>) v) {
				if (!first) {
					sb.append(',');
				}
				first = false;
				write(sb, o);
			}
			sb.append(']');
		} else if (v instanceof Number || v instanceof Boolean) {
			sb.append(v);
		} else {
			quote(sb, v.toString());
		}
	}

	private static void quote(StringBuilder sb, String t) {
		sb.append('"');
		for (int k = 0; k < t.length(); k++) {
			char c = t.charAt(k);
			if (c == '"' || c == '\\') {
				sb.append('\\').append(c);
			} else if (c < 0x20) {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		sb.append('"');
	}
}
