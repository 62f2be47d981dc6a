#!/usr/bin/env python3
"""Builds the app's resources with Debian's aapt (aapt 1), run by Maven at generate-sources.

Unpacks the AARs that maven-dependency-plugin copied to target/aars (their classes go to
target/classes), rewrites the AARs' aapt2-only resource syntax into aapt 1's, packages the app's
res with theirs into target/resources.ap_, writes R.java for the app and an R per library package,
and writes the test_config.properties through which Robolectric finds the manifest and resources.
kotlin-maven-plugin has no excludes, so the build's source root is target/sources: links to
src/main/java's files less those that maven-compiler-plugin's excludes in pom.xml leave out.
"""
import glob, os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, "target")
PACKAGE = "com.melralor.white.noise.lullabies"
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
MANIFEST = os.path.join(ROOT, "src/main/AndroidManifest.xml")
APP_RES = os.path.join(ROOT, "src/main/res")
GEN = os.path.join(TARGET, "generated-sources/r")
APK = os.path.join(TARGET, "resources.ap_")


def unpack_aars():
    """Unpacks each AAR once; returns [(library package, res dir or None)]."""
    libs = []
    for aar in sorted(glob.glob(os.path.join(TARGET, "aars/*.aar"))):
        name = os.path.basename(aar)[:-4]
        out = os.path.join(TARGET, "aar-unpacked", name)
        if not os.path.isdir(out):
            with zipfile.ZipFile(aar) as z:
                z.extractall(out)
            jars = [os.path.join(out, "classes.jar")] + glob.glob(os.path.join(out, "libs/*.jar"))
            for jar in jars:
                if os.path.isfile(jar):
                    with zipfile.ZipFile(jar) as z:
                        for member in z.namelist():
                            if not member.startswith("META-INF/") or member.startswith("META-INF/services") or member.endswith(".kotlin_module"):
                                z.extract(member, os.path.join(TARGET, "classes"))
        manifest = open(os.path.join(out, "AndroidManifest.xml"), encoding="utf-8").read()
        package = re.search(r'package="([^"]+)"', manifest).group(1)
        res = os.path.join(out, "res")
        libs.append((package, res if os.path.isdir(res) and os.listdir(res) else None))
    return libs


def api_level(folder):
    match = re.search(r"-v(\d+)(?:-|$)", folder)
    return int(match.group(1)) if match else 0


def fixed_res(libs):
    """Copies each library's res with aapt2-only syntax rewritten; returns the copies' dirs."""
    macros = {}
    for _, res in libs:
        for path in glob.glob(os.path.join(res or "/nonexistent", "values*/*.xml")):
            for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(path, encoding="utf-8").read()):
                macros[name] = value.strip()
    dirs = []
    for package, res in libs:
        if res is None:
            continue
        out = os.path.join(TARGET, "aar-res", package)
        shutil.rmtree(out, ignore_errors=True)
        for folder in sorted(os.listdir(res)):
            if api_level(folder) >= 30:
                continue
            os.makedirs(os.path.join(out, folder))
            for file in os.listdir(os.path.join(res, folder)):
                src, dst = os.path.join(res, folder, file), os.path.join(out, folder, file)
                if not file.endswith(".xml"):
                    shutil.copy(src, dst)
                    continue
                text = open(src, encoding="utf-8").read()
                text = re.sub(r'<macro name="[^"]+">[^<]*</macro>', "", text)
                text = re.sub(r"@macro/([A-Za-z0-9_]+)", lambda m: macros[m.group(1)], text)
                text = re.sub(r'\s*android:lStar="[^"]*"', "", text)
                text = re.sub(r'\s*<attr name="android:lStar"\s*/>', "", text)
                text = re.sub(r'\s*<item name="android:lStar">[^<]*</item>', "", text)
                if folder.startswith("values"):
                    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
                    text = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
                    text = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r"\1", text)
                    text = re.sub(r'<attr format="[^"]*" (name="android:[^"]+")', r"<attr \1", text)
                    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>',
                                  r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
                else:
                    text = text.replace('"@id/', '"@+id/')
                open(dst, "w", encoding="utf-8").write(text)
        dirs.append(out)
    return dirs


def write_library_r(libs):
    """Each library's R extends the app's R classes, so its getstatic finds the app's ids."""
    app_r = os.path.join(GEN, *PACKAGE.split("."), "R.java")
    text = open(app_r, encoding="utf-8").read()
    text = text.replace("public static final class", "public static class")
    # android:lStar is newer than the framework-res here, so it was dropped from the styleables;
    # the library reads it under its own name, which then means the app attribute lStar.
    text = re.sub(r"( +)public static final int (\w+)_lStar = (\d+);",
                  r"\g<0>\n\1public static final int \2_android_lStar = \3;", text)
    open(app_r, "w", encoding="utf-8").write(text)
    kinds = re.findall(r"public static class (\w+) \{", text)
    for package in sorted({p for p, _ in libs} - {PACKAGE}):
        folder = os.path.join(GEN, *package.split("."))
        os.makedirs(folder, exist_ok=True)
        body = "".join(f"    public static final class {k} extends {PACKAGE}.R.{k} {{}}\n" for k in kinds)
        open(os.path.join(folder, "R.java"), "w", encoding="utf-8").write(
            f"package {package};\n\npublic final class R {{\n{body}}}\n")


def mirror_sources():
    pom = open(os.path.join(ROOT, "pom.xml"), encoding="utf-8").read()
    excluded = re.findall(r"<exclude>\*\*/([^<]+)</exclude>", pom)
    src, out = os.path.join(ROOT, "src/main/java"), os.path.join(TARGET, "sources")
    shutil.rmtree(out, ignore_errors=True)
    for folder, _, files in os.walk(src):
        for file in files:
            relative = os.path.relpath(os.path.join(folder, file), src)
            if relative not in excluded:
                os.makedirs(os.path.dirname(os.path.join(out, relative)), exist_ok=True)
                os.symlink(os.path.join(folder, file), os.path.join(out, relative))


def main():
    mirror_sources()
    libs = unpack_aars()
    res_dirs = fixed_res(libs)
    shutil.rmtree(GEN, ignore_errors=True)
    os.makedirs(GEN)
    command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-I", FRAMEWORK, "-M", MANIFEST,
               "-S", APP_RES] + [a for d in res_dirs for a in ("-S", d)] + ["-J", GEN, "-F", APK]
    result = subprocess.run(command, capture_output=True, text=True)
    if result.returncode != 0:
        sys.stderr.write(result.stdout + result.stderr)
        sys.exit(result.returncode)
    write_library_r(libs)
    config = os.path.join(TARGET, "test-classes/com/android/tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w", encoding="utf-8") as f:
        f.write(f"android_merged_manifest={MANIFEST}\nandroid_resource_apk={APK}\n"
                f"android_custom_package={PACKAGE}\n")


if __name__ == "__main__":
    main()
