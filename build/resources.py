#!/usr/bin/env python3
"""Packages the app's resources with Debian's aapt, as Maven's generate-sources step.

  resources.py <project dir> <build dir>

1. Unpacks each AAR of target/aars, mends what aapt 1 cannot read in it, and puts its classes into
   target/classes.
2. Pins the ids of the first commit's R.java files: every resource that src/main/res defines and
   those files name gets its id in a generated public.xml; every other type gets one pinned entry
   so that aapt gives it a type id that no given type has.
3. Runs aapt over the project's and the AARs' resources: target/app.ap_ and the AARs' R classes.
4. Writes com/android/tools/test_config.properties, which points Robolectric at them.
"""
import glob, os, re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
GIVEN_R = ["com/example/app", "com/example/KIWI", "com/example/nmcore", "com/example/nmreaderlib",
           "com/example/nmstoryboard3", "com/jaldatix/storyboard5"]
VALUE_TAGS = {"string": "string", "color": "color", "dimen": "dimen", "bool": "bool", "integer": "integer",
              "style": "style", "string-array": "array", "integer-array": "array", "array": "array",
              "plurals": "plurals", "attr": "attr", "fraction": "fraction", "drawable": "drawable"}
# aapt 1 keeps attr at type 0x01, where the given files have anim: neither keeps its given ids.
NOT_KEPT = {"attr", "anim"}


def given_ids(src):
    ids = {}
    for pkg in GIVEN_R:
        text = open(os.path.join(src, pkg, "R.java"), encoding="utf-8").read()
        kind = None
        for line in text.splitlines():
            m = re.search(r"class (\w+)", line) or re.search(r"static (?:final )?int (\w+) = (0x[0-9a-fA-F]+|\d+);", line)
            if m and m.lastindex == 1:
                kind = m.group(1)
            elif m:
                ids[(kind, m.group(1))] = int(m.group(2), 0)
    return ids


def defined(res_dirs):
    """(type, name) of each resource defined in the given res folders."""
    out = set()
    for res in res_dirs:
        for folder in sorted(os.listdir(res)):
            kind = folder.split("-")[0]
            for path in glob.glob(os.path.join(res, folder, "*")):
                if kind != "values":
                    out.add((kind, os.path.basename(path).split(".")[0]))
                    if path.endswith(".xml"):
                        out.update(("id", i) for i in re.findall(r"@\+id/(\w+)", open(path, encoding="utf-8").read()))
                    continue
                try:
                    root = ET.parse(path).getroot()
                except ET.ParseError:
                    continue
                for el in root:
                    name = el.get("name")
                    if not name:
                        continue
                    value_type = el.get("type") if el.tag == "item" else VALUE_TAGS.get(el.tag)
                    if value_type:
                        out.add((value_type, name.replace(".", "_").replace(":", "_")))
                    if el.tag == "declare-styleable":
                        out.update(("attr", a.get("name")) for a in el if a.tag == "attr" and ":" not in a.get("name"))
    return out


def unpack_aars(build):
    res_dirs, packages = [], []
    classes = os.path.join(build, "classes")
    os.makedirs(classes, exist_ok=True)
    for aar in sorted(glob.glob(os.path.join(build, "aars", "*.aar"))):
        out = os.path.join(build, "aar", os.path.basename(aar)[:-4])
        if not os.path.isdir(out):
            with zipfile.ZipFile(aar) as z:
                z.extractall(out)
            for values in glob.glob(os.path.join(out, "res", "values*", "*.xml")):
                text = open(values, encoding="utf-8").read()
                text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
                text = text.replace('<attr name="android:lStar"/>', '<attr format="float" name="android_lStar"/>')
                open(values, "w", encoding="utf-8").write(text)
        for jar in [os.path.join(out, "classes.jar")] + glob.glob(os.path.join(out, "libs", "*.jar")):
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    z.extractall(classes)
        res = os.path.join(out, "res")
        if os.path.isdir(res) and os.listdir(res):
            res_dirs.append(res)
        manifest = os.path.join(out, "AndroidManifest.xml")
        if os.path.exists(manifest):
            packages.append(ET.parse(manifest).getroot().get("package"))
    return res_dirs, packages


def public_xml(project_res, aar_res, ids):
    mine = defined([project_res])
    everything = mine | defined(aar_res)
    pinned = {(t, n): v for (t, n), v in ids.items() if (t, n) in mine and t not in NOT_KEPT}
    given_types = {t: v >> 16 for (t, n), v in ids.items()}
    used_type_ids = set(given_types.values()) - {given_types["anim"]}
    pinned_types = {t for t, n in pinned}
    free = (t for t in range(0x7f02, 0x7fff) if t not in used_type_ids)
    for kind in sorted({t for t, n in everything} - pinned_types - {"styleable"}):
        name = sorted(n for t, n in everything if t == kind)[0]
        if kind == "attr":
            pinned[(kind, name)] = 0x7f010000
        elif kind in given_types and kind not in NOT_KEPT:
            top = max(v & 0xffff for (t, n), v in ids.items() if t == kind)
            pinned[(kind, name)] = (given_types[kind] << 16) | (top + 1)
        else:
            pinned[(kind, name)] = next(free) << 16
    lines = ['<?xml version="1.0" encoding="utf-8"?>', "<resources>"]
    for (kind, name), value in sorted(pinned.items()):
        if kind == "id":
            lines.append('    <item type="id" name="%s"/>' % name)
        lines.append('    <public type="%s" name="%s" id="0x%08x"/>' % (kind, name, value))
    lines.append("</resources>")
    return "\n".join(lines) + "\n"


def main():
    project, build = sys.argv[1], sys.argv[2]
    main_dir = os.path.join(project, "src", "main")
    aar_res, packages = unpack_aars(build)
    ids = given_ids(os.path.join(main_dir, "java"))

    res = os.path.join(build, "res")
    shutil.rmtree(res, ignore_errors=True)
    shutil.copytree(os.path.join(main_dir, "res"), res)
    with open(os.path.join(res, "values", "zz_public.xml"), "w", encoding="utf-8") as f:
        f.write(public_xml(os.path.join(main_dir, "res"), aar_res, ids))

    gen = os.path.join(build, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    manifest = os.path.join(main_dir, "AndroidManifest.xml")
    apk = os.path.join(build, "app.ap_")
    cmd = ["aapt", "package", "-f", "-m", "-M", manifest, "-S", res]
    for r in aar_res:
        cmd += ["-S", r]
    cmd += ["--auto-add-overlay", "-I", FRAMEWORK, "-F", apk, "-J", gen, "--non-constant-id",
            "--extra-packages", ":".join(sorted(set(packages)))]
    subprocess.run(cmd, check=True)
    own = ET.parse(manifest).getroot().get("package")
    os.remove(os.path.join(gen, *own.split("."), "R.java"))  # the given R.java stays the one compiled

    config = os.path.join(build, "test-classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write("android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=%s\n"
                % (os.path.abspath(apk), os.path.abspath(manifest), own))


if __name__ == "__main__":
    main()
