#!/usr/bin/env python3
"""Build step run by Maven in generate-sources (pom.xml, exec-maven-plugin).

1. Stages the sources: src/main/java less the files named in excluded-sources.txt, plus stubs/java,
   into target/staged/java (both compilers read from there).
2. Unpacks classes.jar (and libs/*.jar) of every AAR into target/classes (test AARs into target/test-classes),
   giving each META-INF/*.kotlin_module a unique name and concatenating META-INF/services/*.
3. Writes src/main/res/values/public.xml: every resource that exists pinned to the id the committed R files give it.
4. Builds the resource table with Debian's aapt (app res first, each AAR's res after it as an overlay, fixed up
   for aapt v1) into target/resources.ap_, and writes each library's R class from its R.txt with the final ids.
"""
import glob, os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, "target")
STAGED = os.path.join(T, "staged")
JAVA = os.path.join(ROOT, "src", "main", "java")
RES = os.path.join(ROOT, "src", "main", "res")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
# Resources of the stand-ins (stubs/res): compiled after the app's res; their R class is written for this package.
STUB_RES, STUB_RES_PACKAGE = os.path.join(ROOT, "stubs", "res"), "com.ansen.shape"
COMMITTED_R = ["com/norvovia/R.java", "com/vellevik/lib_res/R.java", "com/vellevik/lib_base/R.java",
               "xyz/doikki/norvovia/R.java"]
# Framework attrs that API 29's framework-res lacks but SDK 35 (the runtime) has: ids from android.R.attr.
NEWER_ANDROID_ATTRS = {"lStar": 0x01010647}


def read_list(path):
    if not os.path.exists(path):
        return set()
    return {l.strip() for l in open(path) if l.strip() and not l.startswith("#")}


def stage_sources():
    out = os.path.join(STAGED, "java")
    shutil.rmtree(out, ignore_errors=True)
    excluded = read_list(os.path.join(ROOT, "excluded-sources.txt"))
    for base in (JAVA, os.path.join(ROOT, "stubs", "java")):
        for d, _, files in os.walk(base):
            for f in files:
                rel = os.path.relpath(os.path.join(d, f), base)
                if base == JAVA and rel in excluded:
                    continue
                if not f.endswith((".java", ".kt")):
                    continue
                dst = os.path.join(out, rel)
                os.makedirs(os.path.dirname(dst), exist_ok=True)
                shutil.copy2(os.path.join(d, f), dst)


SUPPORT_TO_ANDROIDX = [  # support-library names that some served AARs (SmartRefreshLayout 2.1.0) still use
    ("annotation/", "androidx/annotation/"),
    ("design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"),
    ("design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"),
    ("v4/app/FragmentActivity", "androidx/fragment/app/FragmentActivity"),
    ("v4/app/FragmentManager", "androidx/fragment/app/FragmentManager"),
    ("v4/app/Fragment", "androidx/fragment/app/Fragment"),
    ("v4/content/ContextCompat", "androidx/core/content/ContextCompat"),
    ("v4/view/animation/FastOutSlowInInterpolator", "androidx/interpolator/view/animation/FastOutSlowInInterpolator"),
    ("v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"),
    ("v4/view/", "androidx/core/view/"),
    ("v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"),
    ("v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"),
]
SUPPORT_RE = re.compile(r"android/support/(%s)(?=[;$<]|$)" % "|".join(
    re.escape(a) + (r"[A-Za-z]+" if a.endswith("/") else "") for a, _ in SUPPORT_TO_ANDROIDX))


def jetify_name(m):
    for old, new in SUPPORT_TO_ANDROIDX:
        if m.group(1).startswith(old):
            return new + m.group(1)[len(old):]


def jetify(data):
    """Rewrites support-library class names in a class file's constant pool to their AndroidX names."""
    out, i = bytearray(data[:10]), 10
    count = int.from_bytes(data[8:10], "big")
    n = 1
    while n < count:
        tag = data[i]
        if tag == 1:
            size = int.from_bytes(data[i + 1:i + 3], "big")
            text = data[i + 3:i + 3 + size]
            if b"android/support/" in text:
                text = SUPPORT_RE.sub(jetify_name, text.decode("utf-8", "surrogatepass")).encode("utf-8", "surrogatepass")
            out += bytes([1]) + len(text).to_bytes(2, "big") + text
            i += 3 + size
        else:
            size = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 16: 2, 19: 2, 20: 2, 15: 3}.get(tag, 4)
            out += data[i:i + 1 + size]
            i += 1 + size
            n += 1 if tag in (5, 6) else 0
        n += 1
    return bytes(out + data[i:])


def unpack_aars(aar_dir, classes_dir, skip_dir=None):
    skip = {os.path.basename(a) for a in glob.glob(os.path.join(skip_dir, "*.aar"))} if skip_dir else set()
    aars = sorted(a for a in glob.glob(os.path.join(aar_dir, "*.aar")) + glob.glob(os.path.join(aar_dir, "*.jar"))
                  if os.path.basename(a) not in skip)
    stamp = os.path.join(classes_dir, ".%s-classes-stamp" % os.path.basename(aar_dir))
    names = "\n".join(os.path.basename(a) for a in aars)
    if os.path.exists(stamp) and open(stamp).read() == names:
        return
    services = {}
    for aar in aars:
        tag = os.path.basename(aar)[:-4]
        with zipfile.ZipFile(aar) as z:
            jars = [n for n in z.namelist() if n == "classes.jar" or (n.startswith("libs/") and n.endswith(".jar"))]
            for j in jars if aar.endswith(".aar") else [None]:
                import io
                with (zipfile.ZipFile(io.BytesIO(z.read(j))) if j else zipfile.ZipFile(aar)) as cj:
                    for n in cj.namelist():
                        if n.endswith("/"):
                            continue
                        data = cj.read(n)
                        if n.startswith("META-INF/services/"):
                            services.setdefault(n, []).append(data)
                            continue
                        if n.startswith("META-INF/") and n.endswith(".kotlin_module"):
                            n = "META-INF/%s-%s" % (tag, os.path.basename(n))
                        if n.endswith(".class") and b"android/support/" in data:
                            data = jetify(data)
                        dst = os.path.join(classes_dir, n)
                        os.makedirs(os.path.dirname(dst), exist_ok=True)
                        with open(dst, "wb") as f:
                            f.write(data)
    for n, parts in services.items():
        dst = os.path.join(classes_dir, n)
        os.makedirs(os.path.dirname(dst), exist_ok=True)
        with open(dst, "wb") as f:
            f.write(b"\n".join(p.rstrip(b"\n") for p in parts) + b"\n")
    os.makedirs(classes_dir, exist_ok=True)
    open(stamp, "w").write(names)


def committed_ids():
    """(type, name) -> id from the committed R files; ViewIds/id_2 are the id type; attr and anim stay unpinned."""
    ids = {}
    for f in COMMITTED_R:
        cur = None
        for line in open(os.path.join(JAVA, f)):
            m = re.search(r"class (\w+)\s*\{", line)
            if m and m.group(1) != "R":
                cur = {"ViewIds": "id", "id_2": "id"}.get(m.group(1), m.group(1))
            m = re.search(r"int (\w+) = (0x[0-9a-fA-F]+|\d+);", line)
            if m and cur not in (None, "attr", "anim", "styleable"):
                ids[(cur, m.group(1))] = int(m.group(2), 0)
    return ids


VALUE_TAGS = {"string": "string", "color": "color", "dimen": "dimen", "integer": "integer", "bool": "bool",
              "style": "style", "array": "array", "string-array": "array", "integer-array": "array",
              "plurals": "plurals", "fraction": "fraction", "drawable": "drawable"}


def defined_resources():
    found = set()
    if not os.path.isdir(RES):
        return found
    for d in os.listdir(RES):
        typ = d.split("-")[0]
        for f in os.listdir(os.path.join(RES, d)):
            if typ != "values":
                found.add((typ, f.split(".")[0]))
                continue
            if f == "public.xml":
                continue
            text = open(os.path.join(RES, d, f), encoding="utf-8").read()
            for tag, name in re.findall(r"<([\w-]+)\s+name=\"([^\"]+)\"", text):
                if tag in VALUE_TAGS:
                    found.add((VALUE_TAGS[tag], name.replace(".", "_")))
            for attrs in re.findall(r"<item\s([^>]*)>", text):
                t = re.search(r'type="(\w+)"', attrs)
                n = re.search(r'name="([^"]+)"', attrs)
                if t and n:
                    found.add((t.group(1), n.group(1)))
    return found


def write_public_xml():
    if not os.path.isdir(RES):
        return
    ids = committed_ids()
    have = defined_resources()
    style_names = {}
    for d in glob.glob(os.path.join(RES, "values*")):
        for f in glob.glob(os.path.join(d, "*.xml")):
            for n in re.findall(r"<style\s+name=\"([^\"]+)\"", open(f, encoding="utf-8").read()):
                style_names[n.replace(".", "_")] = n
    lines = ['<?xml version="1.0" encoding="utf-8"?>',
             "<!-- Written by build/prepare.py: each resource that exists, pinned to the id of the committed R files. -->",
             "<resources>"]
    for (typ, name), rid in sorted(ids.items(), key=lambda kv: kv[1]):
        if typ == "id":
            lines.append('    <item type="id" name="%s"/>' % name)
        elif (typ, name) not in have:
            continue
        if typ == "style":
            name = style_names.get(name, name)
        lines.append('    <public type="%s" name="%s" id="0x%08x"/>' % (typ, name, rid))
    lines.append("</resources>\n")
    path = os.path.join(RES, "values", "public.xml")
    os.makedirs(os.path.dirname(path), exist_ok=True)
    text = "\n".join(lines)
    if not os.path.exists(path) or open(path).read() != text:
        open(path, "w").write(text)


def framework_attrs():
    out = subprocess.run(["aapt", "dump", "resources", FRAMEWORK], capture_output=True, text=True).stdout
    return set(re.findall(r"android:attr/(\w+)", out))


def fix_library_res(src, dst, macros, known):
    """Copies one AAR's res/ into dst in a form aapt v1 accepts."""
    for d in os.listdir(src):
        q = re.search(r"-v(\d+)(-|$)", d)
        if q and int(q.group(1)) >= 30:
            continue
        os.makedirs(os.path.join(dst, d), exist_ok=True)
        for f in os.listdir(os.path.join(src, d)):
            p = os.path.join(src, d, f)
            if not f.endswith(".xml"):
                shutil.copy2(p, os.path.join(dst, d, f))
                continue
            t = open(p, encoding="utf-8").read()
            t = re.sub(r"<id\s+name=\"([^\"]+)\"\s*/>", r'<item type="id" name="\1"/>', t)
            t = re.sub(r"<id\s+name=\"([^\"]+)\"\s*>\s*</id>", r'<item type="id" name="\1"/>', t)
            t = re.sub(r"\s*<macro\s+name=\"[^\"]+\"\s*>[^<]*</macro>", "", t)
            t = re.sub(r"@macro/(\w+)", lambda m: macros.get(m.group(1), m.group(0)), t)
            t = re.sub(r"<attr\s+format=\"[^\"]*\"\s+(name=\"android:)", r"<attr \1", t)
            t = re.sub(r"(<attr\s+name=\"android:\w+\")\s+format=\"[^\"]*\"", r"\1", t)
            t = re.sub(r"<dimen\s+name=\"([^\"]+)\">([^<]*%)</dimen>",
                       r'<item type="dimen" format="fraction" name="\1">\2</item>', t)
            t = t.replace('"@id/', '"@+id/')
            unknown = lambda a: a not in known
            t = re.sub(r"\s*<attr\s+name=\"android:(\w+)\"\s*/>",
                       lambda m: "" if unknown(m.group(1)) else m.group(0), t)
            t = re.sub(r"\s*<item\s+name=\"android:(\w+)\"[^>]*>[^<]*</item>",
                       lambda m: "" if unknown(m.group(1)) else m.group(0), t)
            t = re.sub(r"\s+android:(\w+)=\"[^\"]*\"", lambda m: "" if unknown(m.group(1)) else m.group(0), t)
            open(os.path.join(dst, d, f), "w", encoding="utf-8").write(t)


def aar_package(z):
    m = re.search(r'package="([^"]+)"', z.read("AndroidManifest.xml").decode("utf-8", "replace"))
    return m.group(1) if m else None


def build_resources():
    aars = sorted(glob.glob(os.path.join(T, "aars", "main", "*.aar")))
    res_root = os.path.join(STAGED, "res")
    stamp = os.path.join(T, "resources.stamp")
    inputs = [os.path.join(ROOT, "src", "main", "AndroidManifest.xml")] + aars
    for r in (RES, STUB_RES):
        for d, _, files in os.walk(r):
            inputs += [os.path.join(d, f) for f in files]
    newest = max(os.path.getmtime(p) for p in inputs if os.path.exists(p))
    key = "\n".join(inputs)
    if os.path.exists(stamp) and os.path.getmtime(stamp) >= newest and open(stamp).read() == key:
        return
    shutil.rmtree(res_root, ignore_errors=True)
    known = framework_attrs()
    macros, libs = {}, []
    for aar in aars:
        with zipfile.ZipFile(aar) as z:
            for n in z.namelist():
                if n.startswith("res/values") and n.endswith(".xml"):
                    for k, v in re.findall(r"<macro\s+name=\"([^\"]+)\"\s*>([^<]*)</macro>", z.read(n).decode()):
                        macros[k] = v.strip()
    for aar in aars:
        tag = os.path.basename(aar)[:-4]
        with zipfile.ZipFile(aar) as z:
            names = z.namelist()
            rtxt = z.read("R.txt").decode() if "R.txt" in names else ""
            pkg = aar_package(z) if "AndroidManifest.xml" in names else None
            if any(n.startswith("res/") and not n.endswith("/") for n in names):
                raw = os.path.join(T, "aars", "res-raw", tag)
                shutil.rmtree(raw, ignore_errors=True)
                z.extractall(raw, [n for n in names if n.startswith("res/")])
                fix_library_res(os.path.join(raw, "res"), os.path.join(res_root, tag), macros, known)
        libs.append((tag, pkg, rtxt))
    assets = os.path.join(ROOT, "src", "main", "assets")
    os.makedirs(os.path.join(STAGED, "empty-assets"), exist_ok=True)
    gen = os.path.join(T, "aapt-gen")
    os.makedirs(gen, exist_ok=True)
    cmd = ["aapt", "package", "-f", "--auto-add-overlay", "-M", os.path.join(ROOT, "src", "main", "AndroidManifest.xml"),
           "-I", FRAMEWORK, "-F", os.path.join(T, "resources.ap_"), "-J", gen, "--output-text-symbols", gen,
           "-A", assets if os.path.isdir(assets) else os.path.join(STAGED, "empty-assets")]
    if os.path.isdir(RES):
        cmd += ["-S", RES]
    if os.path.isdir(STUB_RES):
        cmd += ["-S", STUB_RES]
    for tag, _, _ in libs:
        if os.path.isdir(os.path.join(res_root, tag)):
            cmd += ["-S", os.path.join(res_root, tag)]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit("aapt failed")
    final = parse_rtxt(open(os.path.join(gen, "R.txt")).read())
    write_library_r(libs + [("stubs", STUB_RES_PACKAGE, stub_rtxt(final))], final)
    write_package_r("vzan.live.chuan_shan_jia", JAVA, final)
    open(stamp, "w").write(key)


def parse_rtxt(text):
    table = {}
    for line in text.splitlines():
        p = line.split(" ", 3)
        if len(p) == 4:
            table[(p[1], p[2])] = (p[0], p[3])
    return table


def write_package_r(pkg, src_dir, final):
    """An R class of the app's table for a package that has none committed: the resources its files read."""
    used = set()
    for d, _, files in os.walk(src_dir):
        for f in files:
            text = open(os.path.join(d, f), encoding="utf-8", errors="ignore").read()
            if pkg in text:
                used |= set(re.findall(r"\bR\.(\w+)\.(\w+)", text))
    classes = {}
    for typ, name in sorted(used):
        if (typ, name) in final:
            kind, v = final[(typ, name)]
            classes.setdefault(typ, []).append(("int[]" if kind == "int[]" else "int", name,
                                                "new int[] " + v if kind == "int[]" else v))
    write_r_class(pkg, classes)


def write_r_class(pkg, classes):
    lines = ["package %s;" % pkg, "", "public final class R {"]
    for typ, fields in sorted(classes.items()):
        lines.append("  public static final class %s {" % typ)
        lines += ["    public static %s %s = %s;" % f for f in fields]
        lines.append("  }")
    lines.append("}")
    path = os.path.join(STAGED, "r", pkg.replace(".", "/"), "R.java")
    os.makedirs(os.path.dirname(path), exist_ok=True)
    open(path, "w").write("\n".join(lines) + "\n")


def stub_rtxt(final):
    """R.txt lines of the attrs and styleables declared in stubs/res, with their final ids."""
    text = "".join(open(f, encoding="utf-8").read() for f in glob.glob(os.path.join(STUB_RES, "values", "*.xml")))
    attrs = set(re.findall(r'<attr\s+name="(\w+)"', text))
    styleables = re.findall(r'<declare-styleable\s+name="(\w+)"', text)
    return "\n".join("%s %s %s %s" % (k, t, n, v) for (t, n), (k, v) in final.items()
                     if (t == "attr" and n in attrs) or
                     (t == "styleable" and any(n == s or n.startswith(s + "_") for s in styleables)))


def write_library_r(libs, final):
    out = os.path.join(STAGED, "r")
    shutil.rmtree(out, ignore_errors=True)
    skip = {os.path.dirname(f).replace("/", ".") for f in COMMITTED_R}
    per_pkg = {}
    for tag, pkg, rtxt in libs:
        if pkg and pkg not in skip and rtxt:
            per_pkg.setdefault(pkg, {}).update(parse_rtxt(rtxt))
    for pkg, entries in per_pkg.items():
        classes = {}
        arrays = {}
        for (typ, name), (kind, value) in entries.items():
            if kind == "int[]":
                arrays[name] = final.get((typ, name), (kind, value))[1]
        for (typ, name), (kind, value) in sorted(entries.items()):
            if kind == "int[]":
                v = "new int[] " + arrays[name]
                decl = "int[]"
            else:
                decl = "int"
                if (typ, name) in final:
                    v = final[(typ, name)][1]
                elif typ == "styleable":
                    # an attr aapt v1 does not know (newer than API 29): appended to its array with the runtime's id
                    owner = max((a for a in arrays if name.startswith(a + "_android_")), key=len, default=None)
                    attr = name[len(owner) + len("_android_"):] if owner else None
                    if attr not in NEWER_ANDROID_ATTRS:
                        continue
                    body = arrays[owner].strip().strip("{}").strip()
                    count = len([x for x in body.split(",") if x.strip()])
                    arrays[owner] = "{ %s }" % ", ".join(
                        [x.strip() for x in body.split(",") if x.strip()] + ["0x%08x" % NEWER_ANDROID_ATTRS[attr]])
                    v = str(count)
                else:
                    v = value
            classes.setdefault(typ, []).append((decl, name, v))
        for typ in classes:  # arrays may have grown above
            classes[typ] = [(d, n, "new int[] " + arrays[n] if d == "int[]" else v) for d, n, v in classes[typ]]
        write_r_class(pkg, classes)


def build_native():
    """The stand-in JNI signer of stubs/native, built for this machine into target/native."""
    src = os.path.join(ROOT, "stubs", "native", "signutils.c")
    out = os.path.join(T, "native", "libsignutils.so")
    if os.path.exists(out) and os.path.getmtime(out) >= os.path.getmtime(src):
        return
    jdk = os.path.dirname(os.path.dirname(os.path.realpath(shutil.which("javac"))))
    os.makedirs(os.path.dirname(out), exist_ok=True)
    subprocess.run(["gcc", "-shared", "-fPIC", "-O2", "-I" + os.path.join(jdk, "include"),
                    "-I" + os.path.join(jdk, "include", "linux"), src, "-o", out], check=True)


if __name__ == "__main__":
    stage_sources()
    unpack_aars(os.path.join(T, "aars", "main"), os.path.join(T, "classes"))
    unpack_aars(os.path.join(T, "aars", "jars"), os.path.join(T, "classes"))
    unpack_aars(os.path.join(T, "aars", "test"), os.path.join(T, "test-classes"), os.path.join(T, "aars", "main"))
    write_public_xml()
    build_resources()
    build_native()
