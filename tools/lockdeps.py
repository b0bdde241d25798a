#!/usr/bin/env python3
"""lockdeps.py - lock the app's dependencies for plain Maven.

Maven cannot resolve Gradle-published Android poms transitively, so this script resolves the
roots in tools/deps-roots.txt the way Gradle would (highest version wins, BOM and pom
dependencyManagement entries act as constraints, Kotlin-multiplatform roots are replaced by
their android/jvm variant from the Gradle .module file) and rewrites the block between
<!-- LOCKDEPS BEGIN --> and <!-- LOCKDEPS END --> in pom.xml with a flat, sorted list of
<dependency> elements (explicit version, type and scope, all transitives excluded).

Usage: python3 tools/lockdeps.py [--offline] [path/to/pom.xml]   (stdlib only; poms and
.module files come from ~/.m2/repository, missing ones are downloaded by Maven itself).
"""
import json, re, subprocess, sys, tempfile
import xml.etree.ElementTree as ET
from collections import defaultdict
from functools import cmp_to_key
from pathlib import Path

HERE = Path(__file__).resolve().parent
M2 = Path.home() / ".m2" / "repository"
BEGIN, END = "<!-- LOCKDEPS BEGIN -->", "<!-- LOCKDEPS END -->"
NO_TRANSITIVE = ("<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId>"
                 "</exclusion></exclusions>")
NEVER_EMIT = {("org.robolectric", "android-all")}  # kept by hand outside the block
OFFLINE = False

# ---------------------------------------------------------------- versions
SPECIAL = {"dev": -1, "snapshot": 1, "final": 2, "ga": 3, "release": 4, "sp": 5}

def vkey(v):
    """Gradle-like ordering: numeric parts numerically, qualifiers (alpha < beta < rc, sorted
    alphabetically) below numbers, and a few special words ranked as Gradle ranks them."""
    parts = [p for p in re.split(r"[.\-_+]|(?<=\d)(?=\D)|(?<=\D)(?=\d)", v) if p]
    return [(3, int(p), "") if p.isdigit() else (1, SPECIAL.get(p.lower(), 0), p.lower())
            for p in parts]

def vcmp(a, b):
    ka, kb = vkey(a), vkey(b)
    for x, y in zip(ka, kb):
        if x != y:
            return -1 if x < y else 1
    if len(ka) == len(kb):
        return 0
    longer, sign = (ka, 1) if len(ka) > len(kb) else (kb, -1)
    extra = longer[min(len(ka), len(kb))]  # "1.0.1" > "1.0" but "1.0-rc1" < "1.0"
    return sign if extra[0] == 3 else -sign

def vmax(versions):
    return max(versions, key=cmp_to_key(vcmp)) if versions else None

def plain(v):
    """A range [v,v] is v; other ranges give their lower bound (or their only bound)."""
    v = (v or "").strip()
    if not v or v[0] not in "[(":
        return v or None
    first = re.match(r"[\[(]([^\])]*)[\])]", v).group(1)
    bounds = [b.strip() for b in first.split(",")]
    return bounds[0] or bounds[-1]

# ---------------------------------------------------------------- fetching with Maven
def path(g, a, v, ext):
    return M2 / g.replace(".", "/") / a / v / f"{a}-{v}.{ext}"

def known_missing(g, a, v, ext):
    p = path(g, a, v, ext)
    return not p.exists() and Path(str(p) + ".lastUpdated").exists()

def fetch(coords, ext):
    """Download the missing .pom/.module files of coords in one Maven run (then one by one)."""
    todo = sorted(c for c in set(coords) if not path(*c, ext).exists() and not known_missing(*c, ext))
    if not todo:
        return
    print(f"lockdeps: fetching {len(todo)} .{ext} files", file=sys.stderr)
    deps = "".join(f"<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}"
                   f"</version><type>{ext}</type>{NO_TRANSITIVE}</dependency>" for g, a, v in todo)
    with tempfile.TemporaryDirectory() as tmp:
        Path(tmp, "pom.xml").write_text(
            "<project><modelVersion>4.0.0</modelVersion><groupId>lockdeps.tmp</groupId>"
            "<artifactId>fetch</artifactId><version>0</version><packaging>pom</packaging>"
            f"<dependencies>{deps}</dependencies></project>")
        mvn = ["mvn", "-q", "-B"] + (["-o"] if OFFLINE else [])
        quiet = dict(cwd=tmp, stdout=subprocess.DEVNULL, stderr=subprocess.DEVNULL)
        subprocess.run(mvn + ["dependency:resolve"], **quiet)
        for g, a, v in todo:  # a batch stops at a failure: retry the rest one by one
            if not path(g, a, v, ext).exists():
                subprocess.run(mvn + ["dependency:get", f"-Dartifact={g}:{a}:{v}:{ext}",
                                      "-Dtransitive=false"], **quiet)

# ---------------------------------------------------------------- poms
def text(el, tag):
    x = el.find(tag) if el is not None else None
    return x.text.strip() if x is not None and x.text else None

_raw = {}
def raw(g, a, v):
    """Parsed pom file (namespace stripped) plus whether Gradle published it, or None."""
    key = (g, a, v)
    if key not in _raw:
        p = path(g, a, v, "pom")
        if not p.exists():
            return None
        src = p.read_text(encoding="utf-8", errors="replace")
        root = ET.fromstring(src.encode())
        for el in root.iter():
            if isinstance(el.tag, str):
                el.tag = el.tag.rsplit("}", 1)[-1]
        _raw[key] = (root, "published-with-gradle-metadata" in src)
    return _raw[key]

def parent_of(root):
    p = root.find("parent")
    return (text(p, "groupId"), text(p, "artifactId"), text(p, "version")) if p is not None else None

def chain(g, a, v):
    """[pom, parent pom, ...] as far as they exist locally, and the first missing coordinate."""
    out, gav = [], (g, a, v)
    while gav:
        r = raw(*gav)
        if r is None:
            return out, gav
        out.append(r[0])
        gav = parent_of(r[0])
    return out, None

def dep_entries(root, section):
    base = root.find(section) if section else root
    return [] if base is None else base.findall("dependencies/dependency")

_eff = {}
def effective(g, a, v):
    """Effective model: dict(packaging, gradle, deps=[(g,a,v,scope,optional)], dm)."""
    key = (g, a, v)
    if key in _eff:
        return _eff[key]
    poms, missing = chain(g, a, v)
    if not poms or missing:
        _eff[key] = None
        return None
    me = poms[0]
    parent = parent_of(me)
    props = {}
    for pom in reversed(poms):  # child properties override the parent's
        for p in pom.findall("properties/*"):
            props[p.tag] = (p.text or "").strip()
    gid = text(me, "groupId") or parent[0]
    ver = text(me, "version") or parent[2]
    for k, val in {"groupId": gid, "artifactId": a, "version": ver}.items():
        props[f"project.{k}"] = props[f"pom.{k}"] = props[k] = val
    if parent:
        props["project.parent.version"] = props["parent.version"] = parent[2]
        props["project.parent.groupId"] = parent[0]

    def interp(s, depth=0):
        if not s or "${" not in s or depth > 10:
            return s
        return interp(re.sub(r"\$\{([^}]+)\}", lambda m: props.get(m.group(1), m.group(0)), s),
                      depth + 1)

    def entry(d):
        return (interp(text(d, "groupId")), interp(text(d, "artifactId")),
                interp(text(d, "version")), interp(text(d, "scope")) or "",
                (interp(text(d, "optional")) or "") == "true", interp(text(d, "type")) or "jar")

    dm, imports = {}, []
    for pom in poms:  # nearest declaration wins
        for e in map(entry, dep_entries(pom, "dependencyManagement")):
            if e[3] == "import" and e[5] == "pom":
                imports.append(e)
            else:
                dm.setdefault(e[:2], e)
    for g2, a2, v2, *_ in imports:  # imported BOMs lose to explicit entries
        bom = effective(g2, a2, plain(v2)) if v2 else None
        for k, e in (bom["dm"] if bom else {}).items():
            dm.setdefault(k, e)
    deps = {}
    for pom in poms:
        for e in map(entry, dep_entries(pom, None)):
            deps.setdefault(e[:2], e)
    resolved = []
    for (g2, a2), e in deps.items():
        m = dm.get((g2, a2))
        ver2, scope = e[2] or (m[2] if m else None), e[3] or (m[3] if m else "") or "compile"
        resolved.append((g2, a2, plain(ver2), scope, e[4]))
    _eff[key] = dict(packaging=text(me, "packaging") or "jar", gradle=raw(g, a, v)[1],
                     deps=resolved, dm=dm)
    return _eff[key]

def prefetch(gavs):
    """Make sure poms (with parents and imported BOMs) and Gradle .module files are local."""
    gavs = set(gavs)
    for _ in range(20):
        need = set()
        for gav in gavs:
            poms, missing = chain(*gav)
            if missing and not known_missing(*missing, "pom"):
                need.add(missing)
            for pom in poms:
                for d in dep_entries(pom, "dependencyManagement"):
                    if text(d, "scope") == "import" and "${" not in (text(d, "version") or "${"):
                        imp = (text(d, "groupId"), text(d, "artifactId"), plain(text(d, "version")))
                        if imp not in gavs:
                            need.add(imp)
        if not need - {g for g in need if known_missing(*g, "pom")}:
            break
        fetch(need, "pom")
        gavs |= need
    fetch([gav for gav in gavs if raw(*gav) and raw(*gav)[1]], "module")

def variant_target(g, a, v, platform):
    """available-at module for the wanted Kotlin platform from the .module file, or None."""
    p = path(g, a, v, "module")
    if not p.exists():
        return None
    found = {}
    for var in json.loads(p.read_text()).get("variants", []):
        at, attrs = var.get("available-at"), var.get("attributes", {})
        if at and attrs.get("org.gradle.category", "library") == "library":
            found.setdefault(attrs.get("org.jetbrains.kotlin.platform.type"),
                             (at["group"], at["module"], at["version"]))
    other = "jvm" if platform == "androidJvm" else "androidJvm"
    return found.get(platform) or found.get(other)

# ---------------------------------------------------------------- resolution
def read_roots(file):
    roots, boms, forces, variants = [], [], {}, {}
    for line in Path(file).read_text().splitlines():
        words = line.split("#", 1)[0].split()
        if not words:
            continue
        kind, coord = words[0], words[1].split(":")
        if kind == "bom":
            boms.append(tuple(coord))
        elif kind in ("main", "test"):
            roots.append((kind, coord[0], coord[1], coord[2] if len(coord) > 2 else None))
        elif kind == "force":
            forces[(coord[0], coord[1])] = coord[2]
        elif kind == "variant":
            variants[(coord[0], coord[1])] = words[2]
        else:
            sys.exit(f"lockdeps: bad line in {file}: {line}")
    return roots, boms, forces, variants

def resolve(roots, boms, forces, variants):
    prefetch(boms)
    bom_dm = {}
    for bom in boms:
        for k, e in effective(*bom)["dm"].items():
            bom_dm.setdefault(k, plain(e[2]))
    starts = []
    for kind, g, a, v in roots:
        v = v or bom_dm.get((g, a)) or sys.exit(f"lockdeps: no version for root {g}:{a}")
        starts.append((kind, g, a, v))

    missing = set()

    def node(g, a, v):
        """Outgoing edges, constraints and packaging of one module version."""
        m = effective(g, a, v)
        if m is None:  # not served (or a parent is missing): reported, never emitted
            missing.add(f"{g}:{a}:{v}")
            return [], [], "pom"
        if m["gradle"]:
            target = variant_target(g, a, v, variants.get((g, a), "androidJvm"))
            if target and target[:2] != (g, a):
                return [target], [], "pom"  # a shell: only its platform variant counts
        edges = [(g2, a2, v2) for g2, a2, v2, scope, opt in m["deps"]
                 if scope in ("compile", "runtime") and not opt and v2]
        # Gradle publishes constraints and platform() dependencies as dependencyManagement
        constraints = [(*k, plain(e[2])) for k, e in m["dm"].items() if m["gradle"] and e[2]]
        return edges, constraints, m["packaging"]

    def walk(selected, kinds):
        """Walk the graph from the roots of the given kinds using the selected versions."""
        reqs, cons, info = defaultdict(set), defaultdict(set), {}
        wave = []
        for kind, g, a, v in starts:
            if kind in kinds:
                reqs[(g, a)].add(v)
                wave.append((g, a))
        seen = set(wave)
        while wave:
            chosen = {ga: forces.get(ga) or selected.get(ga) or vmax(reqs[ga]) for ga in wave}
            prefetch((*ga, v) for ga, v in chosen.items())
            nxt = []
            for ga, v in chosen.items():
                edges, constraints, packaging = node(*ga, v)
                info[ga] = (v, packaging)
                for g2, a2, v2 in edges:
                    reqs[(g2, a2)].add(v2)
                    if (g2, a2) not in seen:
                        seen.add((g2, a2))
                        nxt.append((g2, a2))
                for g2, a2, v2 in constraints:
                    cons[(g2, a2)].add(v2)
            wave = nxt
        for ga in info:  # BOM entries and published constraints only touch modules in the graph
            if ga in bom_dm:
                cons[ga].add(bom_dm[ga])
        return {ga: forces.get(ga) or vmax(reqs[ga] | cons[ga]) for ga in info}, info

    selected = {}
    for _ in range(50):  # repeat until the chosen versions no longer change
        new, info = walk(selected, {"main", "test"})
        if new == selected:
            break
        selected = new
    else:
        sys.exit("lockdeps: versions did not settle")
    _, main_info = walk(selected, {"main"})
    for gav in sorted(missing):
        print(f"lockdeps: WARNING: no pom for {gav} in the Maven repository; left out", file=sys.stderr)
    result = {}
    for ga, (v, packaging) in info.items():
        if packaging != "pom" and ga not in NEVER_EMIT:
            result[ga] = (v, "aar" if packaging == "aar" else "jar", ga in main_info)
    for (g, a), (v, typ, main) in list(result.items()):  # KMP: -android beats -jvm
        android = (g, a[:-4] + "-android") if a.endswith("-jvm") else None
        if android in result:
            av, atyp, amain = result[android]
            result[android] = (av, atyp, amain or main)
            del result[(g, a)]
    return result

# ---------------------------------------------------------------- output
def main(argv):
    global OFFLINE
    OFFLINE = "--offline" in argv
    args = [x for x in argv if x != "--offline"]
    pom = Path(args[0]) if args else HERE.parent / "pom.xml"
    result = resolve(*read_roots(HERE / "deps-roots.txt"))
    lines = pom.read_text().split("\n")
    starts = [i for i, l in enumerate(lines) if re.match(r"\s*<!--\s*LOCKDEPS BEGIN\b.*-->\s*$", l)]
    ends = [i for i, l in enumerate(lines) if re.match(r"\s*<!--\s*LOCKDEPS END\b.*-->\s*$", l)]
    if len(starts) != 1 or len(ends) != 1 or ends[0] < starts[0]:
        sys.exit(f"lockdeps: {pom} needs exactly one '{BEGIN}' line and one '{END}' line after it")
    b, e = starts[0], ends[0]
    indent = lines[b][:len(lines[b]) - len(lines[b].lstrip())]
    block = [f"{indent}<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId>"
             f"<version>{v}</version><type>{typ}</type>{'' if main else '<scope>test</scope>'}"
             f"{NO_TRANSITIVE}</dependency>" for (g, a), (v, typ, main) in sorted(result.items())]
    pom.write_text("\n".join(lines[:b + 1] + block + lines[e:]))
    aars = sum(1 for v in result.values() if v[1] == "aar")
    tests = sum(1 for v in result.values() if not v[2])
    print(f"lockdeps: wrote {len(result)} artifacts ({aars} aar, {tests} test-only) to {pom}")

if __name__ == "__main__":
    main(sys.argv[1:])
