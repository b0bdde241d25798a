#!/usr/bin/env bash
# Run by Maven (generate-sources): prepares what an Android build needs without Gradle.
#  1. target/src: src/main/java less the files named in tools/left-out.txt (the compilers read it).
#  2. Unzips each AAR's classes into target/classes (test-only AARs into target/test-classes) and patches
#     its res/ for aapt v1, when the set of AARs changed.
#  3. target/android/AndroidManifest.xml: the app manifest plus the <activity> elements of test-only AARs.
#  4. aapt: R.java for the app and every AAR package with resources, and resources.ap_ for Robolectric.
#  5. test_config.properties, so Robolectric reads that manifest and those resources.
set -euo pipefail
BASE="$1"; TARGET="$2"; PKG="$3"
AARS="$TARGET/aars"; X="$AARS/x"

# 1. compiled sources
rm -rf "$TARGET/src"; mkdir -p "$TARGET"
cp -al "$BASE/src/main/java" "$TARGET/src"
{ grep -vE '^\s*(#|$)' "$BASE/tools/left-out.txt" || true; } | awk '{print $1}' | while read -r p; do
  rm -f "$TARGET/src/${p#src/main/java/}"
done

# 2. AARs
sig() { (cd "$1" 2>/dev/null && ls -l *.aar 2>/dev/null | awk '{print $5, $9}') | md5sum | cut -d' ' -f1; }
SIG="$(sig "$AARS/main")-$(sig "$AARS/all")"
if [ ! -f "$X/.sig" ] || [ "$(cat "$X/.sig")" != "$SIG" ]; then
  rm -rf "$X" "$TARGET/classes" "$TARGET/test-classes"
  mkdir -p "$X" "$TARGET/classes" "$TARGET/test-classes"
  for aar in "$AARS"/all/*.aar; do
    name="$(basename "$aar" .aar)"
    dest="$TARGET/test-classes"; [ -f "$AARS/main/$name.aar" ] && dest="$TARGET/classes"
    d="$X/$name"; mkdir -p "$d"; unzip -qo "$aar" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d "$dest"
    done
    [ "$dest" = "$TARGET/test-classes" ] && touch "$d/.test"
    if [ -d "$d/res" ]; then
      # aapt v1 against the API 29 framework: drop -v30+ qualifiers, old-style ids, android:lStar.
      find "$d/res" -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])(-.*)?$' -exec rm -rf {} +
      find "$d/res" -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr name="android:lStar"[[:space:]]*/>#<attr name="android_lStar" format="float"/>#g' {} +
    fi
  done
  echo "$SIG" > "$X/.sig"
  rm -f "$AARS"/main/*.aar "$AARS"/all/*.aar
fi

# 3. manifest
mkdir -p "$TARGET/android"
ACTS=""
for d in "$X"/*/; do
  if [ -f "$d/.test" ] && [ -f "$d/AndroidManifest.xml" ]; then
    ACTS+="$(tr '\n' ' ' < "$d/AndroidManifest.xml" | grep -oE '<activity[^>]*(/>|>.*</activity>)' || true)"
  fi
done
awk -v acts="$ACTS" '/<\/application>/ { print acts } { print }' "$BASE/src/main/AndroidManifest.xml" > "$TARGET/android/AndroidManifest.xml"

# 4. aapt
RES=(); PKGS=()
[ -d "$BASE/src/main/res" ] && RES+=(-S "$BASE/src/main/res")
for d in "$X"/*/; do
  if [ -d "$d/res" ] && [ -s "$d/R.txt" ]; then
    RES+=(-S "${d%/}/res")
    PKGS+=("$(grep -oE 'package="[^"]+"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
ASSETS=(); [ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")
rm -rf "$TARGET/generated-sources/aapt"; mkdir -p "$TARGET/generated-sources/aapt"
EXTRA="$(printf '%s\n' "${PKGS[@]}" | sort -u | grep -v "^$PKG\$" | paste -sd: -)"
aapt package -f -m --auto-add-overlay -M "$TARGET/android/AndroidManifest.xml" "${RES[@]}" "${ASSETS[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$TARGET/generated-sources/aapt" \
  --extra-packages "$EXTRA" -F "$TARGET/android/resources.ap_"

# 5. Robolectric's config
mkdir -p "$TARGET/test-classes/com/android/tools"
cat > "$TARGET/test-classes/com/android/tools/test_config.properties" <<CFG
android_merged_manifest=$TARGET/android/AndroidManifest.xml
android_merged_resources=$BASE/src/main/res
android_merged_assets=$BASE/src/main/assets
android_resource_apk=$TARGET/android/resources.ap_
android_custom_package=$PKG
CFG
