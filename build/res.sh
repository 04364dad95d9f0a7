#!/bin/bash
# res.sh TARGET_DIR : sources minus build/excluded.txt -> TARGET/app-src; unpacked AARs (TARGET/aar/*) -> classes
# into TARGET/classes; aapt over app (+ stubs/res) + AAR res -> R classes and the resource table for Robolectric
set -euo pipefail
T="$1"; B="$(cd "$(dirname "$0")" && pwd)"; P="$(dirname "$B")"
rm -rf "$T/classes"  # no stale classes of files since left out
mkdir -p "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
# 1) sources that compile: src/main/java and stubs/ (without stubs/res), less the files still kept out
rm -rf "$T/app-src"; mkdir -p "$T/app-src"
cp -r "$P/src/main/java/." "$T/app-src/"
[ -d "$P/stubs" ] && tar -C "$P/stubs" --exclude=./res -cf - . | tar -C "$T/app-src" -xf -
sed -E -e '/^\s*(#|$)/d' -e 's#^(src/main/java|stubs)/##' "$B/excluded.txt" | while read -r f; do rm -f "$T/app-src/$f"; done
# 2) AARs
for f in "$T"/aar-files/*.aar; do n=$(basename "$f" .aar); [ -d "$T/aar/$n" ] || { mkdir -p "$T/aar/$n"; unzip -qo "$f" -d "$T/aar/$n"; }; done
bash "$B/fix-aar-res.sh" "$T/aar"
S=(); PK=()
for d in "$T"/aar/*/; do
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/classes"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$T/classes"; done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then  # only AARs with res get an R (others never reference one)
    S+=(-S "$d/res"); PK+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
[ -d "$P/stubs/res" ] && S=(-S "$P/stubs/res" "${S[@]}")
A=(); [ -d "$P/src/main/assets" ] && A=(-A "$P/src/main/assets")
X=$(printf '%s\n' "${PK[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$P/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk -S "$P/src/main/res" "${S[@]}" "${A[@]}" \
  --extra-packages "$X" -J "$T/generated-sources/r" -F "$T/app.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_resource_apk=$T/app.ap_
android_merged_manifest=$P/src/main/AndroidManifest.xml
android_custom_package=com.bravolor.model
P
