#!/usr/bin/env python3
"""Prepares Maven's local repository so that Maven can build against Android libraries (AARs).

Maven resolves Google's AARs but puts none on a class path, and AndroidX POMs name AAR
dependencies without <type>aar</type> and pin each other with exact ranges. This step, run
before Maven, walks the dependency graph of pom.xml the way Gradle does (highest version wins,
"[x]" read as x, the project's own dependencyManagement forced) and then, in the local repository:
  - writes <artifact>-<version>.jar beside each .aar (its classes.jar plus libs/*.jar);
  - writes an empty jar for modules that publish no jar (POM-only modules);
  - installs a BOM pinning every version of the walk (local.prep:deps-bom:1.0), imported by pom.xml;
  - installs a one-file build extension (local.prep:aar-handler:1.0) mapping type aar to extension jar.
Usage: python3 tools/prep.py [pom.xml]
"""
import concurrent.futures, io, os, re, sys, urllib.error, urllib.request, zipfile
import xml.etree.ElementTree as ET

REPOS = ["https://repo.maven.apache.org/maven2", "https://dl.google.com/dl/android/maven2"]
LOCAL = os.environ.get("MAVEN_REPO_LOCAL") or os.path.expanduser("~/.m2/repository")
PREP_GROUP = "local.prep"
SKIP_SCOPES = {"test", "provided", "system", "import"}


def path_of(g, a, v, ext, classifier=None):
    name = f"{a}-{v}" + (f"-{classifier}" if classifier else "") + f".{ext}"
    return os.path.join(LOCAL, *g.split("."), a, v, name)


def fetch(g, a, v, ext):
    """Returns the local path of the file, downloading it when missing, or None when no repository has it."""
    dest = path_of(g, a, v, ext)
    if os.path.isfile(dest):
        return dest
    rel = "/".join([*g.split("."), a, v, os.path.basename(dest)])
    for repo in REPOS:
        try:
            with urllib.request.urlopen(f"{repo}/{rel}", timeout=120) as r:
                data = r.read()
        except urllib.error.HTTPError:
            continue
        os.makedirs(os.path.dirname(dest), exist_ok=True)
        tmp = dest + ".part"
        with open(tmp, "wb") as f:
            f.write(data)
        os.replace(tmp, dest)
        return dest
    return None


def version_key(v):
    parts = []
    for p in re.split(r"[.\-]", v):
        if p.isdigit():
            parts.append((2, int(p), ""))
        else:
            rank = {"alpha": -5, "a": -5, "beta": -4, "b": -4, "milestone": -3, "m": -3, "rc": -2, "cr": -2,
                    "snapshot": -1, "": 0, "final": 0, "ga": 0, "release": 0}.get(re.sub(r"\d+$", "", p.lower()), 1)
            num = re.search(r"(\d+)$", p)
            parts.append((rank, int(num.group(1)) if num else 0, p))
    while parts and parts[-1] == (2, 0, ""):
        parts.pop()
    return [(p[0] if p[0] != 2 else 3, p[1], p[2]) for p in parts] or [(0, 0, "")]


def cmp_versions(a, b):
    ka, kb = version_key(a), version_key(b)
    n = max(len(ka), len(kb))
    ka += [(0, 0, "")] * (n - len(ka))
    kb += [(0, 0, "")] * (n - len(kb))
    return (ka > kb) - (ka < kb)


def plain_version(v):
    """"[1.2]" -> "1.2"; a range gives its lower bound (or upper, when open below)."""
    v = v.strip()
    if v[:1] in "[(":
        bounds = [b.strip() for b in v.strip("[]()").split(",")]
        return next((b for b in bounds if b), v)
    return v


def strip_ns(root):
    for el in root.iter():
        if isinstance(el.tag, str) and "}" in el.tag:
            el.tag = el.tag.split("}", 1)[1]
    return root


class Pom:
    def __init__(self, g, a, v, resolver):
        path = fetch(g, a, v, "pom")
        if path is None:
            raise FileNotFoundError(f"{g}:{a}:{v}")
        root = strip_ns(ET.parse(path).getroot())
        self.packaging = (root.findtext("packaging") or "jar").strip()
        parent = root.find("parent")
        self.parent = None
        if parent is not None:
            self.parent = resolver.pom(parent.findtext("groupId").strip(), parent.findtext("artifactId").strip(),
                                       parent.findtext("version").strip())
        self.props = dict(self.parent.props) if self.parent else {}
        for el in (root.find("properties") or []):
            if isinstance(el.tag, str):
                self.props[el.tag] = (el.text or "").strip()
        self.props.update({"project.groupId": g, "project.artifactId": a, "project.version": v,
                           "pom.groupId": g, "pom.version": v, "version": v, "groupId": g})
        if self.parent:
            self.props.update({"project.parent.version": self.parent.version, "parent.version": self.parent.version,
                               "project.parent.groupId": self.parent.group})
        self.group, self.artifact, self.version = g, a, v
        # dependencyManagement: own first, then imported BOMs, then the parent's
        self.managed = {}
        for d in root.findall("dependencyManagement/dependencies/dependency"):
            dg, da, dv = self.sub(d.findtext("groupId")), self.sub(d.findtext("artifactId")), self.sub(d.findtext("version"))
            if (d.findtext("scope") or "").strip() == "import":
                try:
                    bom = resolver.pom(dg, da, plain_version(dv))
                    for k, val in bom.managed.items():
                        self.managed.setdefault(k, val)
                except FileNotFoundError:
                    print(f"prep: missing BOM {dg}:{da}:{dv}", file=sys.stderr)
            elif dv:
                self.managed.setdefault((dg, da), dv)
        if self.parent:
            for k, val in self.parent.managed.items():
                self.managed.setdefault(k, val)
        self.deps = []
        for d in root.findall("dependencies/dependency"):
            scope = (d.findtext("scope") or "compile").strip()
            if scope in SKIP_SCOPES or (d.findtext("optional") or "").strip() == "true":
                continue
            dg, da = self.sub(d.findtext("groupId")), self.sub(d.findtext("artifactId"))
            dv = self.sub(d.findtext("version")) or self.managed.get((dg, da))
            if dv:
                self.deps.append((dg, da, plain_version(dv)))
            else:
                print(f"prep: no version for {dg}:{da} in {g}:{a}:{v}", file=sys.stderr)
        if self.parent:
            self.deps += self.parent.deps

    def sub(self, text):
        if text is None:
            return None
        text = text.strip()
        for _ in range(5):
            new = re.sub(r"\$\{([^}]+)\}", lambda m: self.props.get(m.group(1), m.group(0)), text)
            if new == text:
                break
            text = new
        return text


class Resolver:
    def __init__(self):
        self.poms = {}

    def pom(self, g, a, v):
        key = (g, a, v)
        if key not in self.poms:
            self.poms[key] = Pom(g, a, v, self)
        return self.poms[key]

    def walk(self, roots, forced):
        best = {}
        todo = list(roots)
        pool = concurrent.futures.ThreadPoolExecutor(16)
        while todo:
            level = []
            for g, a, v in todo:
                v = forced.get((g, a), v)
                if (g, a) in best and cmp_versions(best[(g, a)], v) >= 0:
                    continue
                best[(g, a)] = v
                level.append((g, a, v))
            list(pool.map(lambda c: fetch(*c, "pom"), level))
            todo = []
            for g, a, v in level:
                if best[(g, a)] != v:
                    continue
                try:
                    todo += self.pom(g, a, v).deps
                except FileNotFoundError:
                    print(f"prep: no POM for {g}:{a}:{v}", file=sys.stderr)
        pool.shutdown()
        return best


def jar_from_aar(aar, jar):
    with zipfile.ZipFile(aar) as z, zipfile.ZipFile(jar + ".part", "w", zipfile.ZIP_DEFLATED) as out:
        seen = set()
        inner = [n for n in z.namelist() if n == "classes.jar" or (n.startswith("libs/") and n.endswith(".jar"))]
        for name in inner:
            with zipfile.ZipFile(io.BytesIO(z.read(name))) as cj:
                for entry in cj.infolist():
                    if entry.filename in seen or entry.is_dir():
                        continue
                    seen.add(entry.filename)
                    out.writestr(entry.filename, cj.read(entry))
        if not seen:
            out.writestr("META-INF/MANIFEST.MF", "Manifest-Version: 1.0\n")
    os.replace(jar + ".part", jar)


def empty_jar(jar):
    os.makedirs(os.path.dirname(jar), exist_ok=True)
    with zipfile.ZipFile(jar, "w") as out:
        out.writestr("META-INF/MANIFEST.MF", "Manifest-Version: 1.0\n")


def materialize(resolver, g, a, v):
    jar = path_of(g, a, v, "jar")
    try:
        packaging = resolver.pom(g, a, v).packaging
    except FileNotFoundError:
        return
    if packaging == "aar" or (not os.path.isfile(jar) and fetch(g, a, v, "jar") is None):
        if os.path.isfile(jar) and os.path.isfile(path_of(g, a, v, "aar")):
            return
        aar = fetch(g, a, v, "aar")
        if aar:
            jar_from_aar(aar, jar)
        elif not os.path.isfile(jar):
            empty_jar(jar)


def install(a, v, ext, data):
    dest = path_of(PREP_GROUP, a, v, ext)
    os.makedirs(os.path.dirname(dest), exist_ok=True)
    with open(dest, "wb") as f:
        f.write(data)


def write_bom(best):
    deps = "\n".join(f"      <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version></dependency>"
                     for (g, a), v in sorted(best.items()))
    install("deps-bom", "1.0", "pom", f"""<?xml version="1.0" encoding="UTF-8"?>
<project xmlns="http://maven.apache.org/POM/4.0.0">
  <modelVersion>4.0.0</modelVersion>
  <groupId>{PREP_GROUP}</groupId><artifactId>deps-bom</artifactId><version>1.0</version><packaging>pom</packaging>
  <dependencyManagement>
    <dependencies>
{deps}
    </dependencies>
  </dependencyManagement>
</project>
""".encode())


def write_extension():
    components = """<component-set><components><component>
  <role>org.apache.maven.artifact.handler.ArtifactHandler</role>
  <role-hint>aar</role-hint>
  <implementation>org.apache.maven.artifact.handler.DefaultArtifactHandler</implementation>
  <configuration><type>aar</type><extension>jar</extension><language>java</language><addedToClasspath>true</addedToClasspath></configuration>
</component></components></component-set>
"""
    buf = io.BytesIO()
    with zipfile.ZipFile(buf, "w") as z:
        z.writestr("META-INF/MANIFEST.MF", "Manifest-Version: 1.0\n")
        z.writestr("META-INF/plexus/components.xml", components)
    install("aar-handler", "1.0", "jar", buf.getvalue())
    install("aar-handler", "1.0", "pom", f"""<?xml version="1.0" encoding="UTF-8"?>
<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>
<groupId>{PREP_GROUP}</groupId><artifactId>aar-handler</artifactId><version>1.0</version></project>
""".encode())


def project_deps(pom_path):
    root = strip_ns(ET.parse(pom_path).getroot())
    props = {el.tag: (el.text or "").strip() for el in (root.find("properties") or []) if isinstance(el.tag, str)}
    sub = lambda t: re.sub(r"\$\{([^}]+)\}", lambda m: props.get(m.group(1), m.group(0)), (t or "").strip())
    roots, forced = [], {}
    for d in root.findall("dependencies/dependency"):
        if (d.findtext("scope") or "").strip() == "provided":
            continue
        roots.append((sub(d.findtext("groupId")), sub(d.findtext("artifactId")), plain_version(sub(d.findtext("version")))))
    for d in root.findall("dependencyManagement/dependencies/dependency"):
        g = sub(d.findtext("groupId"))
        if g != PREP_GROUP:
            forced[(g, sub(d.findtext("artifactId")))] = sub(d.findtext("version"))
    return roots, forced


def main():
    pom_path = sys.argv[1] if len(sys.argv) > 1 else os.path.join(os.path.dirname(__file__), "..", "pom.xml")
    roots, forced = project_deps(pom_path)
    resolver = Resolver()
    best = resolver.walk(roots, forced)
    with concurrent.futures.ThreadPoolExecutor(16) as pool:
        list(pool.map(lambda k: materialize(resolver, k[0], k[1], best[k]), list(best)))
    write_bom(best)
    write_extension()
    print(f"prep: {len(best)} modules pinned in {PREP_GROUP}:deps-bom:1.0")


if __name__ == "__main__":
    main()
