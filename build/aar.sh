#!/usr/bin/env bash
# Build step run by Maven in generate-sources: puts the AARs' classes on the class paths and runs
# Debian's aapt over the app's and the AARs' resources, giving R classes and the resources apk
# that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
fw=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f "$fw" ] || ! command -v unzip >/dev/null; then
  apt-get update -qq && apt-get install -y -qq aapt android-framework-res unzip >/dev/null
fi

res=(); assets=(); pkgs=()
for kind in aar aar-test; do
  out=$t/classes; [ "$kind" = aar-test ] && out=$t/test-classes
  mkdir -p "$out"
  for a in "$t/$kind"/*.aar; do
    [ -e "$a" ] || continue
    d=${a%.aar}
    if [ ! -f "$d/.done" ]; then
      rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$a" -d "$d"
      for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] || continue
        unzip -q -o "$j" -x 'META-INF/*' -d "$out" || [ $? -eq 11 ]
      done
      touch "$d/.done"
    fi
    [ "$kind" = aar ] || continue
    p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$p" ] && pkgs+=("$p")
    [ -n "$(ls -A "$d/res" 2>/dev/null)" ] && res+=(-S "$d/res")
    [ -n "$(ls -A "$d/assets" 2>/dev/null)" ] && assets+=(-A "$d/assets")
  done
done

mkdir -p "$t/generated-sources/r"
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" "${assets[@]}" \
  -I "$fw" -J "$t/generated-sources/r" --extra-packages "$extra" -F "$t/resources.ap_"
