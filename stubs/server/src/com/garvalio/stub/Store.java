// Part of the stand-in for the app's HTTP backend: keeps in memory what the app sends, per table.
package com.garvalio.stub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class Store {
    private final Map<String, List<Map<String, Object>>> tables = new LinkedHashMap<>();
    private final AtomicLong ids = new AtomicLong();

    /** the live rows of a table (created empty on first use) */
    public synchronized List<Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, k -> java.util.Collections.synchronizedList(new ArrayList<>()));
    }

    /** adds row (a copy) with a new "Id" (a string of digits, unless the row brings its own) and returns it */
    public Map<String, Object> insert(String table, Map<String, ?> row) {
        Map<String, Object> r = new LinkedHashMap<>(row);
        if (r.get("Id") == null) r.put("Id", String.valueOf(ids.incrementAndGet()));
        table(table).add(r);
        return r;
    }

    /** first row whose key equals value (compared as strings), or null */
    public Map<String, Object> find(String table, String key, Object value) {
        List<Map<String, Object>> all = findAll(table, key, value);
        return all.isEmpty() ? null : all.get(0);
    }

    /** every row whose key equals value (compared as strings) */
    public List<Map<String, Object>> findAll(String table, String key, Object value) {
        List<Map<String, Object>> out = new ArrayList<>();
        List<Map<String, Object>> rows = table(table);
        synchronized (rows) {
            for (Map<String, Object> r : rows) {
                if (same(r.get(key), value)) out.add(r);
            }
        }
        return out;
    }

    /** puts the given fields into every row whose key equals value; returns how many rows changed */
    public int update(String table, String key, Object value, Map<String, ?> fields) {
        List<Map<String, Object>> found = findAll(table, key, value);
        for (Map<String, Object> r : found) r.putAll(fields);
        return found.size();
    }

    /** removes every row whose key equals value; returns how many */
    public int delete(String table, String key, Object value) {
        List<Map<String, Object>> rows = table(table);
        synchronized (rows) {
            int before = rows.size();
            rows.removeIf(r -> same(r.get(key), value));
            return before - rows.size();
        }
    }

    public synchronized void clear() {
        tables.clear();
    }

    /** a fresh id, for rows kept outside insert */
    public String nextId() {
        return String.valueOf(ids.incrementAndGet());
    }

    private static boolean same(Object a, Object b) {
        return a == null ? b == null : b != null && String.valueOf(a).equals(String.valueOf(b));
    }
}
