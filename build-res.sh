#!/usr/bin/env bash
# Unpacks the AARs that Maven resolved (argument: their paths, colon-separated): each one's
# classes go into target/classes, and its res/ goes to aapt beside the app's own, which writes
# R for the app and for each AAR's package, and the resource table that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")"
aars=target/aar gen=target/generated-sources/r
mkdir -p "$aars" "$gen" target/classes
res=() pkgs=()
IFS=: read -ra paths <<< "${1:-}"
for aar in "${paths[@]}"; do
  [ -f "$aar" ] || continue
  dir="$aars/$(basename "$aar" .aar)"
  rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -d target/classes; fi
  done
  if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
    res+=(-S "$dir/res")
    pkgs+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -n 1 | cut -d'"' -f2)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$gen" -F target/resources.ap_ \
  ${extra:+--extra-packages "$extra"}
