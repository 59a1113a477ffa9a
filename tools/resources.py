#!/usr/bin/env python3
"""Build step run by Maven at generate-sources (see pom.xml): stages the sources and makes R.

1. Copies src/main/java and stubs/main (stand-ins the app compiles against) into
   target/staged-src/main, leaving out what build-excluded.txt lists.
2. Unpacks res/, assets/, R.txt and the manifest of each AAR on the class path, and rewrites what
   Android 10's aapt rejects in them.
3. Runs Debian's aapt over src/main/res and the libraries' resources, against framework-res.apk and
   a small stub framework package that carries the newer framework resources the libraries use
   (their real ids read from android.R in android-all). It writes target/resources.ap_, the
   app's R.java, and an R class for each library package, built from its R.txt with the app's ids.
4. Writes Robolectric's test_config.properties.
Usage: resources.py <target dir> <class path>
"""
import os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "at.talrerix.ts"
MIN_SDK, TARGET_SDK = "24", "34"


def excluded_paths():
    result = []
    path = os.path.join(ROOT, "build-excluded.txt")
    if os.path.isfile(path):
        for line in open(path, encoding="utf-8"):
            line = line.split("#", 1)[0].strip()
            if line:
                result.append(line)
    return result


def stage_sources(staged):
    excluded = excluded_paths()
    folders = tuple(e for e in excluded if e.endswith("/"))
    files = set(e for e in excluded if not e.endswith("/"))
    shutil.rmtree(staged, ignore_errors=True)
    count = 0
    for src in (os.path.join(ROOT, "src", "main", "java"), os.path.join(ROOT, "stubs", "main")):
        for dirpath, _, names in os.walk(src):
            for name in names:
                full = os.path.join(dirpath, name)
                rel = os.path.relpath(full, ROOT).replace(os.sep, "/")
                if rel in files or rel.startswith(folders):
                    continue
                dest = os.path.join(staged, os.path.relpath(full, src))
                os.makedirs(os.path.dirname(dest), exist_ok=True)
                shutil.copy2(full, dest)
                count += 1
    print(f"resources.py: staged {count} source files")


# ---- library resources -------------------------------------------------------------------------

def fix_values(text):
    text = re.sub(r"<id\b([^>]*?)/>", r'<item type="id"\1/>', text)
    text = re.sub(r"<macro\b[^>]*?(/>|>.*?</macro>)", "", text, flags=re.S)
    text = re.sub(r'<dimen name="([^"]+)">([^<]*%[^<]*)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', text)

    def styleable(m):
        seen, out = set(), []
        for attr in re.finditer(r"<attr\b[^>]*?(?:/>|>.*?</attr>)", m.group(2), flags=re.S):
            a = attr.group(0)
            name = re.search(r'name="([^"]+)"', a).group(1)
            if name in seen:
                continue
            seen.add(name)
            if name.startswith("android:"):
                a = re.sub(r'\s+format="[^"]*"', "", a)
            out.append(a)
        return m.group(1) + "\n".join(out) + "</declare-styleable>"

    return re.sub(r"(<declare-styleable\b[^>]*>)(.*?)</declare-styleable>", styleable, text, flags=re.S)


def fix_res_dir(res):
    macros = {}
    for d in os.listdir(res):
        if d.startswith("values"):
            for f in os.listdir(os.path.join(res, d)):
                text = open(os.path.join(res, d, f), encoding="utf-8").read()
                macros.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text))
    expand = lambda text: re.sub(r"@macro/([\w.]+)", lambda m: expand(macros[m.group(1)].strip()), text)
    for d in sorted(os.listdir(res)):
        full = os.path.join(res, d)
        if d.startswith("navigation"):
            target = os.path.join(res, "xml" + d[len("navigation"):])
            os.makedirs(target, exist_ok=True)
            for f in os.listdir(full):
                shutil.move(os.path.join(full, f), os.path.join(target, f))
            os.rmdir(full)
    for d in os.listdir(res):
        full = os.path.join(res, d)
        for f in os.listdir(full):
            if not f.endswith(".xml"):
                continue
            p = os.path.join(full, f)
            text = open(p, encoding="utf-8").read()
            new = expand(fix_values(text) if d.startswith("values") else text.replace('"@id/', '"@+id/'))
            if new != text:
                open(p, "w", encoding="utf-8").write(new)


def unpack_aars(classpath, out):
    libs = []
    for entry in classpath.split(os.pathsep):
        aar = entry[:-4] + ".aar" if entry.endswith(".jar") else None
        if not aar or not os.path.isfile(aar):
            continue
        dest = os.path.join(out, os.path.basename(aar)[:-4])
        marker = os.path.join(dest, ".done")
        if not os.path.isfile(marker):
            shutil.rmtree(dest, ignore_errors=True)
            os.makedirs(dest)
            with zipfile.ZipFile(aar) as z:
                for n in z.namelist():
                    if n.startswith(("res/", "assets/")) or n in ("R.txt", "AndroidManifest.xml"):
                        z.extract(n, dest)
            if os.path.isdir(os.path.join(dest, "res")):
                fix_res_dir(os.path.join(dest, "res"))
            open(marker, "w").close()
        manifest = open(os.path.join(dest, "AndroidManifest.xml"), encoding="utf-8").read()
        package = re.search(r'package="([^"]+)"', manifest).group(1)
        libs.append((package, dest))
    return libs


# ---- stub framework package ---------------------------------------------------------------------

def framework_names():
    out = subprocess.run(["aapt", "dump", "resources", FRAMEWORK], capture_output=True, text=True).stdout
    return set(re.findall(r"spec resource 0x[0-9a-f]+ android:(\w+/[\w.]+)", out))


def android_r(classpath, cache):
    if os.path.isfile(cache):
        return dict(line.split() for line in open(cache) if line.strip())
    jar = next(e for e in classpath.split(os.pathsep) if "android-all" in e)
    with zipfile.ZipFile(jar) as z:
        classes = [n[:-6].replace("/", ".") for n in z.namelist() if re.fullmatch(r"android/R\$\w+\.class", n)]
    out = subprocess.run(["javap", "-constants", "-cp", jar] + classes, capture_output=True, text=True).stdout
    ids, current = {}, None
    for line in out.splitlines():
        m = re.match(r".*class android\.R\$(\w+)", line)
        if m:
            current = m.group(1)
            continue
        m = re.match(r"\s*public static final int (\w+) = (-?\d+);", line)
        if m and current:
            ids[f"{current}/{m.group(1)}"] = str(int(m.group(2)) & 0xffffffff)
    with open(cache, "w") as f:
        f.writelines(f"{k} {v}\n" for k, v in sorted(ids.items()))
    return ids


def used_framework_names(res_dirs):
    used = set()
    for res in res_dirs:
        for dirpath, _, names in os.walk(res):
            for name in names:
                if not name.endswith(".xml"):
                    continue
                text = open(os.path.join(dirpath, name), encoding="utf-8", errors="replace").read()
                used.update(f"{t}/{n}" for t, n in re.findall(r"[@?]android:(\w+)/([\w.]+)", text))
                used.update(f"attr/{n}" for n in re.findall(r"\?android:(\w+)(?![\w/])", text))
                used.update(f"attr/{n}" for n in re.findall(r"\bandroid:(\w+)\s*=", text))
                used.update(f"attr/{n}" for n in re.findall(r'name="android:(\w+)"', text))
    return used


def build_stub(res_dirs, classpath, work):
    ids = android_r(classpath, os.path.join(work, "android-R.txt"))
    missing = sorted(n for n in used_framework_names(res_dirs) - framework_names() if n in ids)
    stub = os.path.join(work, "android-stub")
    shutil.rmtree(stub, ignore_errors=True)
    os.makedirs(os.path.join(stub, "res", "values"))
    items, public = [], []
    for full in missing:
        t, n = full.split("/")
        public.append(f'  <public type="{t}" name="{n}" id="0x{int(ids[full]):08x}"/>')
        if t == "attr":
            items.append(f'  <attr name="{n}" format="reference|string|integer|boolean|color|float|dimension|fraction"/>')
        elif t == "color":
            items.append(f'  <color name="{n}">#ff808080</color>')
        elif t == "dimen":
            items.append(f'  <dimen name="{n}">0dp</dimen>')
        elif t == "style":
            items.append(f'  <style name="{n}"/>')
        elif t == "string":
            items.append(f'  <string name="{n}">{n}</string>')
        elif t == "id":
            items.append(f'  <item type="id" name="{n}"/>')
        else:
            items.append(f'  <item type="{t}" name="{n}">#ff808080</item>')
    with open(os.path.join(stub, "res", "values", "values.xml"), "w") as f:
        f.write("<resources>\n" + "\n".join(items) + "\n</resources>\n")
    with open(os.path.join(stub, "res", "values", "public.xml"), "w") as f:
        f.write("<resources>\n" + "\n".join(public) + "\n</resources>\n")
    with open(os.path.join(stub, "AndroidManifest.xml"), "w") as f:
        f.write('<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n')
    apk = os.path.join(work, "android-stub.apk")
    run(["aapt", "package", "-f", "-x", "-M", os.path.join(stub, "AndroidManifest.xml"),
         "-S", os.path.join(stub, "res"), "-F", apk])
    return apk


# ---- R classes --------------------------------------------------------------------------------

def parse_r_java(path):
    values, current = {}, None
    for line in open(path, encoding="utf-8"):
        m = re.match(r"\s*public static final class (\w+)", line)
        if m:
            current = m.group(1)
            continue
        m = re.match(r"\s*public static final int(\[\])? (\w+)\s*=\s*(.*?);?\s*$", line)
        if m and current:
            values[(current, m.group(2))] = (bool(m.group(1)), m.group(3).rstrip(";"))
    # styleable arrays span several lines
    text = open(path, encoding="utf-8").read()
    for name, body in re.findall(r"public static final int\[\] (\w+)\s*=\s*\{(.*?)\};", text, flags=re.S):
        values[("styleable", name)] = (True, "{" + " ".join(body.split()) + "}")
    return values


def write_library_r(package, rtxts, values, staged):
    by_type = {}
    for rtxt in rtxts:
        for line in open(rtxt, encoding="utf-8"):
            parts = line.split(None, 3)
            if len(parts) < 3:
                continue
            t, name = parts[1], parts[2]
            v = values.get((t, name))
            if v is not None:
                by_type.setdefault(t, {})[name] = v
    out = [f"package {package};", "", "public final class R {"]
    for t in sorted(by_type):
        out.append(f"  public static final class {t} {{")
        for name, (is_array, val) in sorted(by_type[t].items()):
            out.append(f"    public static final int{'[]' if is_array else ''} {name} = {val};")
        out.append("  }")
    out.append("}")
    dest = os.path.join(staged, *package.split("."), "R.java")
    os.makedirs(os.path.dirname(dest), exist_ok=True)
    with open(dest, "w", encoding="utf-8") as f:
        f.write("\n".join(out) + "\n")


def run(cmd):
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit(f"resources.py: {cmd[0]} failed")


def main():
    target, classpath = sys.argv[1], sys.argv[2] if len(sys.argv) > 2 else ""
    staged = os.path.join(target, "staged-src", "main")
    stage_sources(staged)
    work = os.path.join(target, "aars")
    os.makedirs(work, exist_ok=True)
    libs = unpack_aars(classpath, work)
    app_res = os.path.join(ROOT, "src", "main", "res")
    lib_res = [os.path.join(d, "res") for _, d in libs if os.path.isdir(os.path.join(d, "res"))]
    stub = build_stub([app_res] + lib_res, classpath, work)
    assets = os.path.join(target, "merged-assets")
    shutil.rmtree(assets, ignore_errors=True)
    os.makedirs(assets)
    for src in [os.path.join(ROOT, "src", "main", "assets")] + [os.path.join(d, "assets") for _, d in libs]:
        if os.path.isdir(src):
            shutil.copytree(src, assets, dirs_exist_ok=True)
    gen = os.path.join(target, "r-gen")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    manifest = os.path.join(ROOT, "src", "main", "AndroidManifest.xml")
    apk = os.path.join(target, "resources.ap_")
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "--min-sdk-version", MIN_SDK, "--target-sdk-version", TARGET_SDK,
           "-M", manifest, "-I", FRAMEWORK, "-I", stub, "-F", apk, "-J", gen, "-A", assets]
    for res in [app_res] + lib_res:
        if os.path.isdir(res):
            cmd += ["-S", res]
    run(cmd)
    r_java = os.path.join(gen, *APP_PACKAGE.split("."), "R.java")
    dest = os.path.join(staged, *APP_PACKAGE.split("."), "R.java")
    os.makedirs(os.path.dirname(dest), exist_ok=True)
    shutil.copy(r_java, dest)
    values = parse_r_java(r_java)
    packages = {}
    for package, d in libs:
        rtxt = os.path.join(d, "R.txt")
        if os.path.isfile(rtxt) and package != APP_PACKAGE:
            packages.setdefault(package, []).append(rtxt)
    for package, rtxts in packages.items():
        write_library_r(package, rtxts, values, staged)
    config = os.path.join(target, "test-classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write(f"android_merged_manifest={manifest}\nandroid_merged_assets={assets}\n"
                f"android_resource_apk={apk}\nandroid_custom_package={APP_PACKAGE}\n")
    print(f"resources.py: R for {APP_PACKAGE} and {len(libs)} libraries")


if __name__ == "__main__":
    main()
