// Stands in for the backend's query engine: Directus-style filters ({field: {_eq: v}}, _and, _or,
// relational filters), sort lists ("-date_created"), offset/limit paging and groupBy aggregates,
// plus Typesense-style filter_by / sort_by expressions for the search routes.
package stubs.backend;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

final class Filters {
    private Filters() {
    }

    /** (collection, field) -> the related collection, or null for a plain field. */
    interface Relations extends BiFunction<String, String, String> {
    }

    static String text(Object value) {
        if (value instanceof Number n && n.doubleValue() == Math.rint(n.doubleValue()) && !Double.isInfinite(n.doubleValue())) {
            return String.valueOf(n.longValue());
        }
        return value == null ? null : String.valueOf(value);
    }

    @SuppressWarnings("unchecked")
    static boolean matches(DataSet data, Relations relations, String collection, Map<String, Object> row, Object filter) {
        if (!(filter instanceof Map<?, ?> map)) return true;
        for (Map.Entry<String, Object> e : ((Map<String, Object>) map).entrySet()) {
            String key = e.getKey();
            Object condition = e.getValue();
            boolean ok;
            if (key.equals("_and")) {
                ok = ((List<Object>) condition).stream().allMatch(f -> matches(data, relations, collection, row, f));
            } else if (key.equals("_or")) {
                ok = ((List<Object>) condition).stream().anyMatch(f -> matches(data, relations, collection, row, f));
            } else {
                String related = relations.apply(collection, key);
                Object value = row == null ? null : row.get(key);
                if (related != null && condition instanceof Map<?, ?> c && c.keySet().stream().noneMatch(k -> ((String) k).startsWith("_"))) {
                    ok = value instanceof Collection<?> list
                            ? list.stream().anyMatch(id -> matches(data, relations, related, data.find(related, id), condition))
                            : matches(data, relations, related, value == null ? Map.of() : data.find(related, value), condition);
                } else {
                    ok = operators(value, (Map<String, Object>) condition);
                }
            }
            if (!ok) return false;
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    private static boolean operators(Object value, Map<String, Object> ops) {
        for (Map.Entry<String, Object> op : ops.entrySet()) {
            Object arg = op.getValue();
            boolean ok = switch (op.getKey()) {
                case "_eq" -> arg == null || equal(value, arg);
                case "_neq" -> arg == null || !equal(value, arg);
                case "_in" -> arg == null || ((Collection<Object>) arg).stream().anyMatch(a -> equal(value, a));
                case "_nin" -> arg == null || ((Collection<Object>) arg).stream().noneMatch(a -> equal(value, a));
                case "_null" -> Boolean.TRUE.equals(arg) == (value == null);
                case "_nnull" -> Boolean.TRUE.equals(arg) == (value != null);
                case "_empty" -> Boolean.TRUE.equals(arg) == empty(value);
                case "_nempty" -> Boolean.TRUE.equals(arg) != empty(value);
                case "_gt" -> arg == null || value != null && compare(value, arg) > 0;
                case "_gte" -> arg == null || value != null && compare(value, arg) >= 0;
                case "_lt" -> arg == null || value != null && compare(value, arg) < 0;
                case "_lte" -> arg == null || value != null && compare(value, arg) <= 0;
                case "_contains" -> value != null && String.valueOf(value).contains(String.valueOf(arg));
                case "_icontains" -> value != null && String.valueOf(value).toLowerCase().contains(String.valueOf(arg).toLowerCase());
                case "_starts_with" -> value != null && String.valueOf(value).startsWith(String.valueOf(arg));
                case "_between" -> value != null && compare(value, ((List<Object>) arg).get(0)) >= 0 && compare(value, ((List<Object>) arg).get(1)) <= 0;
                default -> throw new IllegalArgumentException("Unknown filter operator " + op.getKey());
            };
            if (!ok) return false;
        }
        return true;
    }

    private static boolean empty(Object value) {
        return value == null || "".equals(value) || value instanceof Collection<?> c && c.isEmpty();
    }

    static boolean equal(Object value, Object arg) {
        if (value instanceof Collection<?> list) return list.stream().anyMatch(v -> equal(v, arg));
        if (value instanceof Number && arg instanceof Number) return ((Number) value).doubleValue() == ((Number) arg).doubleValue();
        return value != null && text(value).equals(text(arg));
    }

    static int compare(Object a, Object b) {
        if (a instanceof Number x && b instanceof Number y) return Double.compare(x.doubleValue(), y.doubleValue());
        try {
            if (a instanceof Number || b instanceof Number) return Double.compare(Double.parseDouble(text(a)), Double.parseDouble(text(b)));
        } catch (NumberFormatException ignored) {
            // fall back to text order
        }
        return text(a).compareTo(text(b));
    }

    /** Sorts by fields such as "-date_created" or "name" (a leading "-" is descending); nulls last. */
    static List<Map<String, Object>> sort(List<Map<String, Object>> rows, List<String> fields) {
        if (fields == null || fields.isEmpty()) return rows;
        Comparator<Map<String, Object>> order = null;
        for (String spec : fields) {
            boolean desc = spec.startsWith("-");
            String field = desc ? spec.substring(1) : spec;
            Comparator<Map<String, Object>> one = (x, y) -> {
                Object a = x.get(field), b = y.get(field);
                if (a == null || b == null) return a == b ? 0 : a == null ? 1 : -1;
                int c = compare(a, b);
                return desc ? -c : c;
            };
            order = order == null ? one : order.thenComparing(one);
        }
        List<Map<String, Object>> sorted = new ArrayList<>(rows);
        sorted.sort(order);
        return sorted;
    }

    /** Offset/limit paging; a page number (1-based) counts in limit-sized pages; limit -1 or null means all. */
    static List<Map<String, Object>> page(List<Map<String, Object>> rows, Integer offset, Integer limit, Integer page) {
        int size = limit == null || limit < 0 ? rows.size() : limit;
        int from = offset != null ? offset : page != null && page > 0 ? (page - 1) * size : 0;
        from = Math.max(0, Math.min(from, rows.size()));
        return rows.subList(from, Math.min(rows.size(), from + size));
    }

    /** groupBy aggregate: one entry per group with count { id } and countDistinct { id }. */
    static List<Map<String, Object>> aggregate(List<Map<String, Object>> rows, List<String> groupBy) {
        Map<Map<String, Object>, List<Map<String, Object>>> groups = new LinkedHashMap<>();
        for (Map<String, Object> row : rows) {
            Map<String, Object> key = new LinkedHashMap<>();
            if (groupBy != null) for (String field : groupBy) key.put(field, row.get(field));
            groups.computeIfAbsent(key, k -> new ArrayList<>()).add(row);
        }
        if (groups.isEmpty() && (groupBy == null || groupBy.isEmpty())) groups.put(new LinkedHashMap<>(), List.of());
        List<Map<String, Object>> out = new ArrayList<>();
        groups.forEach((key, members) -> {
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("group", groupBy == null || groupBy.isEmpty() ? null : key);
            int count = (int) members.stream().filter(m -> m.get("id") != null).count();
            int distinct = (int) members.stream().map(m -> m.get("id")).filter(v -> v != null).distinct().count();
            entry.put("count", Map.of("id", count));
            entry.put("countDistinct", Map.of("id", distinct));
            out.add(entry);
        });
        return out;
    }

    /** Typesense filter_by: clauses joined by "&&" (or a "(… || …)" group), each field:=value, field:=[a,b], field:>n, field:<=n ... */
    static boolean matchesFilterBy(Map<String, Object> doc, String filterBy) {
        if (filterBy == null || filterBy.isBlank()) return true;
        for (String clause : filterBy.split("&&")) {
            String c = clause.trim();
            // A parenthesised group "(a || b)" holds when one of its clauses does.
            if (c.startsWith("(") && c.endsWith(")")) {
                if (List.of(c.substring(1, c.length() - 1).split("\\|\\|")).stream().noneMatch(part -> matchesFilterBy(doc, part))) return false;
                continue;
            }
            int colon = c.indexOf(':');
            String field = c.substring(0, colon).trim();
            String rest = c.substring(colon + 1).trim();
            String op = rest.startsWith(">=") || rest.startsWith("<=") || rest.startsWith("!=") ? rest.substring(0, 2)
                    : rest.startsWith("=") || rest.startsWith(">") || rest.startsWith("<") ? rest.substring(0, 1) : "=";
            String raw = rest.substring(rest.startsWith(op) ? op.length() : 0).trim();
            List<String> values = new ArrayList<>();
            if (raw.startsWith("[") && raw.endsWith("]")) {
                for (String v : raw.substring(1, raw.length() - 1).split(",")) values.add(unquote(v));
            } else {
                values.add(unquote(raw));
            }
            Object value = doc.get(field);
            boolean ok = switch (op) {
                case "=" -> values.stream().anyMatch(v -> equal(value, v));
                case "!=" -> values.stream().noneMatch(v -> equal(value, v));
                case ">" -> value != null && compare(value, values.get(0)) > 0;
                case ">=" -> value != null && compare(value, values.get(0)) >= 0;
                case "<" -> value != null && compare(value, values.get(0)) < 0;
                default -> value != null && compare(value, values.get(0)) <= 0;
            };
            if (!ok) return false;
        }
        return true;
    }

    private static String unquote(String v) {
        String t = v.trim();
        if (t.length() >= 2 && t.startsWith("`") && t.endsWith("`")) t = t.substring(1, t.length() - 1).replace("\\`", "`").replace("\\\\", "\\");
        return t;
    }

    /** Typesense sort_by: "field:asc,other:desc"; _text_match is ignored (matches keep their order). */
    static List<Map<String, Object>> sortBy(List<Map<String, Object>> docs, String sortBy) {
        List<String> fields = new ArrayList<>();
        if (sortBy != null) {
            for (String part : sortBy.split(",")) {
                String[] p = part.trim().split(":");
                if (p[0].isEmpty() || p[0].startsWith("_")) continue;
                fields.add((p.length > 1 && p[1].trim().equalsIgnoreCase("desc") ? "-" : "") + p[0].trim());
            }
        }
        return sort(docs, fields);
    }
}
