import java.io.*;
import java.nio.file.*;
import java.util.*;

/**
 * Writes an R class for each AAR package (read from its AndroidManifest.xml) holding only the symbols of its R.txt,
 * with the ids that aapt gave the app (from the app's R.txt). Fields are not final: library bytecode reads them by name.
 * Usage: java LibR.java app/R.txt aarDir outDir pkg1:pkg2 (packages that already have a full R)
 */
public class LibR {
    public static void main(String[] a) throws IOException {
        Map<String, String> app = new HashMap<>();
        for (String l : Files.readAllLines(Paths.get(a[0]))) {
            String[] p = l.split(" ", 4);
            if (p.length == 4) app.put(p[1] + " " + p[2], l);
        }
        Set<String> skip = new HashSet<>(Arrays.asList(a[3].split(":")));
        File[] aars = new File(a[1]).listFiles();
        Arrays.sort(aars);
        Map<String, Set<String>> byPkg = new TreeMap<>();
        for (File aar : aars) {
            File rtxt = new File(aar, "R.txt"), man = new File(aar, "AndroidManifest.xml");
            if (!rtxt.isFile() || rtxt.length() == 0 || !man.isFile()) continue;
            String m = new String(Files.readAllBytes(man.toPath()));
            int i = m.indexOf("package=\"");
            if (i < 0) continue;
            String pkg = m.substring(i + 9, m.indexOf('"', i + 9));
            if (skip.contains(pkg)) continue;
            Set<String> keys = byPkg.computeIfAbsent(pkg, k -> new TreeSet<>());
            for (String l : Files.readAllLines(rtxt.toPath())) {
                String[] p = l.split(" ", 4);
                if (p.length == 4) keys.add(p[1] + " " + p[2]);
            }
        }
        for (Map.Entry<String, Set<String>> e : byPkg.entrySet()) {
            Map<String, StringBuilder> types = new TreeMap<>();
            for (String k : e.getValue()) {
                String l = app.get(k);
                if (l == null) continue;
                String[] p = l.split(" ", 4);
                String t = p[0].equals("int[]") ? "int[]" : "int";
                types.computeIfAbsent(p[1], x -> new StringBuilder())
                        .append("        public static ").append(t).append(' ').append(p[2]).append(" = ")
                        .append(p[3]).append(";\n");
            }
            StringBuilder sb = new StringBuilder("package " + e.getKey() + ";\n\npublic final class R {\n");
            for (Map.Entry<String, StringBuilder> t : types.entrySet())
                sb.append("    public static final class ").append(t.getKey()).append(" {\n").append(t.getValue()).append("    }\n");
            sb.append("}\n");
            Path out = Paths.get(a[2], e.getKey().replace('.', '/'), "R.java");
            Files.createDirectories(out.getParent());
            Files.write(out, sb.toString().getBytes());
        }
    }
}
