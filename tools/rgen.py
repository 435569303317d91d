#!/usr/bin/env python3
"""Writes each library's R class, as the Android build does: the names in the AAR's R.txt,
with the ids aapt gave the merged resources (the app's R.txt).
Usage: rgen.py APP_R_TXT AAR_DIR OUT_DIR"""
import os, re, sys

app_txt, aar_dir, out = sys.argv[1:4]
ids = {}
for line in open(app_txt):
    parts = line.rstrip("\n").split(" ", 3)
    if len(parts) == 4:
        ids[(parts[1], parts[2])] = (parts[0], parts[3])

for lib in sorted(os.listdir(aar_dir)):
    r_txt = os.path.join(aar_dir, lib, "R.txt")
    manifest = os.path.join(aar_dir, lib, "AndroidManifest.xml")
    if not os.path.isfile(r_txt) or not os.path.isfile(manifest):
        continue
    pkg = re.search(r'package="([^"]+)"', open(manifest).read()).group(1)
    types = {}
    for line in open(r_txt):
        parts = line.rstrip("\n").split(" ", 3)
        if len(parts) != 4:
            continue
        jtype, rtype, name = parts[0], parts[1], parts[2]
        value = ids.get((rtype, name), (jtype, parts[3]))[1]
        types.setdefault(rtype, []).append("    public static %s %s = %s;" % (jtype, name, value.strip()))
    if not types:
        continue
    path = os.path.join(out, *pkg.split("."))
    os.makedirs(path, exist_ok=True)
    with open(os.path.join(path, "R.java"), "w") as f:
        f.write("package %s;\n\npublic final class R {\n" % pkg)
        for rtype, fields in sorted(types.items()):
            f.write("  public static final class %s {\n%s\n  }\n" % (rtype, "\n".join(sorted(set(fields)))))
        f.write("}\n")
