#!/usr/bin/env bash
# Build step for Android parts Maven does not know: unpacks the AARs that copy-dependencies left in
# target/aars, compiles and links all resources with aapt2, writes R classes and Robolectric's
# test_config.properties. Usage: android-res.sh <target dir> <framework-res.apk>
set -euo pipefail
T=$(realpath -m "$1"); FW=$2
ROOT=$(cd "$(dirname "$0")/.." && pwd)
AAPT2=${AAPT2:-aapt2}
CACHE=${AAR_FLAT_CACHE:-$T/aar-flat}
mkdir -p "$T/aar" "$CACHE" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r" "$T/res-work"

unpack() { # <aar> <classes dir>
  local aar=$1 out=$2 name; name=$(basename "$aar" .aar)
  local dir="$T/aar/$name"
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"; touch "$dir/.done"
  fi
  for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d "$out" -x 'META-INF/MANIFEST.MF' 'module-info.class' 2>/dev/null || true
  done
}

LIBS=()
for aar in "$T"/aars/main/*.aar; do
  [ -f "$aar" ] || continue
  unpack "$aar" "$T/classes"
  name=$(basename "$aar" .aar); dir="$T/aar/$name"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    find "$dir/res" -maxdepth 1 -type d -regex '.*-v\(3[1-9]\|[4-9][0-9]\)$' -exec rm -rf {} +
    if [ ! -f "$CACHE/$name.zip" ]; then
      "$AAPT2" compile --dir "$dir/res" -o "$CACHE/$name.zip.tmp" && mv "$CACHE/$name.zip.tmp" "$CACHE/$name.zip"
    fi
    LIBS+=("$name")
  fi
done
for aar in "$T"/aars/test/*.aar; do
  [ -f "$aar" ] && unpack "$aar" "$T/test-classes"
done

# Framework attributes newer than API 29 that library resources use, with their real ids.
EXTRA="$T/res-work/framework-extra.apk"
if [ ! -f "$EXTRA" ]; then
  mkdir -p "$T/res-work/fx"
  printf '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n' > "$T/res-work/fx/AndroidManifest.xml"
  "$AAPT2" compile "$ROOT/tools/framework-extra/values/attrs.xml" -o "$T/res-work/fx"
  "$AAPT2" link -x -o "$EXTRA" --manifest "$T/res-work/fx/AndroidManifest.xml" "$T/res-work/fx"/*.flat
fi

APPRES="$T/res-work/app.zip"
rm -f "$APPRES"
"$AAPT2" compile --dir "$ROOT/src/main/res" -o "$APPRES"

OVERLAYS=()
for n in "${LIBS[@]}"; do OVERLAYS+=(-R "$CACHE/$n.zip"); done
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
"$AAPT2" link -I "$FW" -I "$EXTRA" --manifest "$ROOT/src/main/AndroidManifest.xml" \
  -o "$T/resources.apk" --java "$T/generated-sources/r" --output-text-symbols "$T/R.txt" \
  --auto-add-overlay --no-version-vectors -A "$ROOT/src/main/assets" "${OVERLAYS[@]}" -R "$APPRES"

python3 "$ROOT/tools/library-r.py" "$T/R.txt" "$T/generated-sources/r" "$T/aar" "${LIBS[@]}"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.apk
android_custom_package=de.lorletec
PROPS
