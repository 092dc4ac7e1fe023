#!/usr/bin/env python3
"""Writes one R class per library package, holding that library's symbols (its R.txt) with the ids
that the app's link gave them. Usage: library-r.py <app R.txt> <out dir> <aar dir> <lib names...>"""
import os, re, sys

app_txt, out, aar_dir, libs = sys.argv[1], sys.argv[2], sys.argv[3], sys.argv[4:]
values = {}
for line in open(app_txt):
    kind, typ, name, val = line.rstrip("\n").split(" ", 3)
    values[(typ, name)] = (kind, val)

done = set()
for lib in libs:
    d = os.path.join(aar_dir, lib)
    manifest = open(os.path.join(d, "AndroidManifest.xml")).read()
    pkg = re.search(r'package="([^"]+)"', manifest).group(1)
    rtxt = os.path.join(d, "R.txt")
    if pkg in done or pkg == "de.lorletec" or not os.path.exists(rtxt):
        continue
    done.add(pkg)
    types = {}
    for line in open(rtxt):
        parts = line.rstrip("\n").split(" ", 3)
        if len(parts) < 4:
            continue
        typ, name = parts[1], parts[2]
        if (typ, name) in values:
            kind, val = values[(typ, name)]
            types.setdefault(typ, []).append((kind, name, val))
    body = [f"package {pkg};", "", "public final class R {"]
    for typ in sorted(types):
        body.append(f"  public static final class {typ} {{")
        for kind, name, val in types[typ]:
            jt = "int[]" if kind == "int[]" else "int"
            body.append(f"    public static {jt} {name} = {val};")
        body.append("  }")
    body.append("}")
    path = os.path.join(out, *pkg.split("."), "R.java")
    os.makedirs(os.path.dirname(path), exist_ok=True)
    open(path, "w").write("\n".join(body) + "\n")
